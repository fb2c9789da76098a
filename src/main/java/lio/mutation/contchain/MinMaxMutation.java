package lio.mutation.contchain;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiODependentResource;
import lio.core.LiOResourceDefinition;
import lio.individuals.ContChain;
import lio.individuals.ContChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;
import lio.mutation.Mutation;

/**
 * Implements the MinMax mutation for real coded individuals.
 * When a gen is selected for mutation, it is set to the higher or lower value
 * of the range of that gen value. There is a 50% probability of select the
 * higher o lower value wheter a gen is mutated.
 * Works together with
 * @see lio.individuals.ContChain
 */

public class MinMaxMutation implements Mutation, LiODependentResource {
    /**
     * Row 0 holds the lower limit of each gene and row 1 the upper limit. Both rows are null until
     * setBounds runs, so calling mutate first throws NullPointerException.
     */
    private double[][] limits = new double[2][];

    /**
  	 * Get the information that LiO send to the resource when it is declared.
  	 * Information about value range of the individuals is neccesary
  	 * to the correct working of this mutation.
     * @param task
  	 */
  	 public void getTaskInformation (LiOTask task) {
      // The bounds defined by the task must be ContChainBounds, or the cast in setBounds fails.
      setBounds (task.defineIndividuals());
     } // getTaskInformatino

     /**
   	 * Set the bounds of ContChain range.
     * @param bounds
   	 */
    public void setBounds(LiOBounds bounds) {
        // The limit arrays are kept as returned, with no copy made here.
        limits[0]=((ContChainBounds)bounds).getLowerLimits();
        limits[1]=((ContChainBounds)bounds).getUpperLimits();
    } // setBounds

    /**
     * Mutation having a probability of mutation to mutate each gene.
     * @param ind The individual to be mutated. Is modified.
     * @param prob Must me a value beetwen 0 and 1 (probability to mutate each gen).
     * @return void
     */
    public void mutate(Individual ind, double prob) {
        double [] elements = ((ContChain) ind).getElements();
        // Each limit row needs at least elements.length entries. A draw strictly above 0.5 picks
        // the upper limit, so a draw of exactly 0.5 picks the lower one.
        for (int i=0; i<elements.length; i++)
          if (LiOEnv.random() < prob)
            if (LiOEnv.random() > 0.5) elements [i] = limits[1][i];
            else elements [i] = limits[0][i];
        ((ContChain) ind).setElements(elements);
    } // mutate

    /**
     * Mutation. Mutate only one gene.
     * @param ind The individual to be mutated. Is modified.
     * @return void
     */
    public void mutate(Individual ind) {
      double [] elements = ((ContChain) ind).getElements();
      // Only one gene changes. It always lands on a range end, never between the ends.
      int pos = (int) (LiOEnv.random() * ind.getSize());
      if (LiOEnv.random() > 0.5) elements [pos] = limits[1][pos];
      else elements [pos] = limits[0][pos];
      ((ContChain) ind).setElements(elements);
    } // mutate

    /**
     * Returns the definition of the mutation
     * @return <code>LiOResourceDefinition</code>
     */
    public LiOResourceDefinition getDefinition (){
       LiOResourceDefinition def = new LiOResourceDefinition(
         "lio.mutation.Mutation",
         "lio.mutation.contchain.MinMaxMutation",
         "lio.individuals.ContChain",
         "Implements the MinMax mutation for real coded problems.");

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

    	MinMaxMutation mut = new MinMaxMutation();
    	// Eight genes in [-10, 10], so every mutated gene prints as -10.0 or 10.0.
    	mut.setBounds(new ContChainBounds(8,-10.0,10.0));
    	System.out.println("Initial individual:");
        System.out.println(ind1);
    	mut.mutate(ind1);
        System.out.println("Simple Mutation:");
    	System.out.println(ind1);
        mut.mutate(ind1,0.5);
        System.out.println("Mutation (p=0.5):");
    	System.out.println(ind1);
    } // main
} // class
