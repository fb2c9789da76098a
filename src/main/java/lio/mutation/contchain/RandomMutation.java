package lio.mutation.contchain;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiODependentResource;
import lio.core.LiOResourceDefinition;
import lio.individuals.ContChain;
import lio.individuals.ContChainBounds;
import lio.individuals.Individual;
import lio.mutation.Mutation;

/**
 * Implements the Random mutation for real coded individuals.
 * In this mutation (or reset mutation), a gen is set to a new random value inside the
 * corresponding range for that gene.
 *
 * Works together with
 * @see lio.individuals.ContChain
 */

public class RandomMutation implements Mutation, LiODependentResource {
    /**
     * Row 0 holds the lower limits and row 1 the upper limits. Both rows stay null until
     * setBounds, so mutating earlier throws NullPointerException.
     */
    private double[][] limits = new double[2][];

    /**
      * Get the information that LiO send to the resource when it is declared.
      * Information about value range of the individuals is neccesary
      * to the correct working of this mutation.
      * @param task
      */
      public void getTaskInformation (LiOTask task) {
      // The cast happens before setBounds, so other bound types fail here.
      setBounds ((ContChainBounds) task.defineIndividuals());
     } // getTaskInformatino

     /**
   	 * Set the bounds of ContChain range.
     * @param bounds
   	 */
    public void setBounds(ContChainBounds bounds) {
        limits[0]=bounds.getLowerLimits();
        limits[1]=bounds.getUpperLimits();
    } // setBounds

    /**
     * Mutation. Mutate only one gene.
     * @param ind The individual to be mutated. Is modified.
     * @return void
     */
    public void mutate(Individual ind) {
    	double [] elements = ((ContChain) ind).getElements();
    	int pos = (int) (LiOEnv.random() * ind.getSize());
    	// The new value is low + r*(high-low). With bounds -10 and 10 and r = 0.25, that gives -10
    	// + 0.25*20 = -5. The upper limit is reached only if r can equal 1.
    	elements[pos] = limits[0][pos]+LiOEnv.random()*(limits[1][pos]-limits[0][pos]);
    	((ContChain) ind).setElements(elements);
    } // mutate

    /**
     * Mutation having a probability of mutation to mutate each gene.
     * @param ind The individual to be mutated. Is modified.
     * @param prob Must me a value beetwen 0 and 1 (probability to mutate each gen).
     * @return void
     */
    public void mutate(Individual ind, double prob) {
        double [] elements = ((ContChain) ind).getElements();
        // The selection draw and the value draw are separate calls to LiOEnv.random().
        for (int i=0; i<elements.length; i++)
          if (LiOEnv.random() < prob)
            elements [i] = limits[0][i]+LiOEnv.random()*(limits[1][i]-limits[0][i]);

        ((ContChain) ind).setElements(elements);
    } // mutate

    /**
  	 * Returns the definition of the mutation
  	 * @return <code>LiOResourceDefinition</code>
  	 */
    public LiOResourceDefinition getDefinition (){
       LiOResourceDefinition def = new LiOResourceDefinition(
         "lio.mutation.Mutation",
         "lio.mutation.contchain.RandomMutation",
         "lio.individuals.ContChain",
         "Implements the Random mutation for real coded problems.");
       return (def);
    } // getDefinition

    /**
   	 * Test Main
   	 * @param args[]
   	 * @return void
   	 */
    public static void main(String args[]){
    	double[] elements1 = new double[]{0,0,0,0,0,0,0,0};
    	Individual ind1 = new ContChain(elements1);

    	RandomMutation mut = new RandomMutation();
    	// All eight genes share the range [-10, 10].
    	mut.setBounds(new ContChainBounds(8,-10.0,10.0));
    	System.out.println("Initial individuals:");
    	System.out.println(ind1);
    	mut.mutate(ind1,0.5);
    	System.out.println("Result individuals:");
    	System.out.println(ind1);
    } // main
} // class
