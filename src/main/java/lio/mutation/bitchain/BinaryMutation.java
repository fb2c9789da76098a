package lio.mutation.bitchain;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.Individual;
import lio.mutation.Mutation;

/**
 * Implements the binary mutation: if the gene mutation process
 * selects one allele of a gene, the value is inverted.
 * That is, if a gene has value 1 --> 0
 * and if a gene has value 0 --> 1
 *
 * Works together with
 * @see lio.individuals.BitChain
 */

public class BinaryMutation implements Mutation {

    /**
   	 * Mutation having a probability of mutation to mutate each gene.
   	 * @param ind The individual to be mutated. Is modified.
   	 * @param prob Must me a value beetwen 0 and 1 (probability to mutate each gen).
   	 * @return void
   	 */
    public void mutate(Individual ind, double prob) {
		// Genes are written back with setElements below, so the result does not depend on whether
		// getElements hands out the stored array.
		int [] elements = ((BitChain) ind).getElements();
		// (e-1)*(e-1) maps 0 to 1 and 1 to 0. Other values are squared instead of flipped; for
		// example, 2 becomes 1. Each gene is tested on its own draw, so several genes, or none,
		// may flip in one call.
		for (int i=0; i<elements.length; i++)
      if (LiOEnv.random() < prob)
        elements [i] = (elements[i]-1)*(elements[i]-1);

        ((BitChain) ind).setElements(elements);
    } // mutate

    /**
   	 * Mutation. Mutate only one gene.
   	 * @param ind The individual to be mutated. Is modified.
   	 * @return void
   	 */
    public void mutate(Individual ind) {
        int [] elements = ((BitChain) ind).getElements();
        // pos stays within 0..size-1 only while LiOEnv.random() is below 1 and getSize() equals
        // the element count.
        int pos = (int) (LiOEnv.random() * ind.getSize());
        elements[pos] = (elements[pos]-1)*(elements[pos]-1);
        ((BitChain) ind).setElements(elements);
    } // mutate

    /**
   	 * Returns the definition of the mutation
   	 * @return <code>LiOResourceDefinition</code>
   	 */
    public LiOResourceDefinition getDefinition (){
       LiOResourceDefinition def = new LiOResourceDefinition(
         "lio.mutation.Mutation",
         "lio.mutation.bitchain.BinaryMutation",
         "lio.individuals.BitChain",
         "Implements the binary mutation.");
       return (def);
    } // getDefinition

    /**
   	 * Test Main
   	 * @param args[]
   	 * @return void
   	 */
    public static void main(String args[]){
         int[] elements1 = new int[]{0,0,0,0,0,0,0,0};
         Individual ind1 = new BitChain(elements1);

         Mutation mutator = new BinaryMutation();
         System.out.println("Initial individual:");
         System.out.println(ind1);
         mutator.mutate(ind1, 0.1);
         System.out.println("Mutation (p=0.1):");
         System.out.println(ind1);
         mutator.mutate(ind1);
         System.out.println("Simple mutation:");
         System.out.println(ind1);
    } // main
} // class
