package lio.mutation.permutations;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.individuals.Individual;
import lio.individuals.Permutation;
import lio.mutation.Mutation;

/**
 * Implements the displacement (cut) mutation for permutations.
 * Selects an individual and cuts a subtour of <code>cutLong</code> long,
 * then chooses a random position and inserts the subtour in this new position.
 * @see lio.individuals.Permutation
 */

public class DisplacementMutation implements Mutation {
    /** Long of the subtour to cut in this mutation*/
    private int cutLong;
    /** Individual size */
    private int size;

    /**
     * Default costructor.
     * Subtour long is choosen randomly
     */
    public DisplacementMutation(){
        // Zero means a new subtour length is drawn on every mutation.
        this.cutLong = 0;
    } // Default costructor.

    /**
   	* Cuts a subtour and inserts it in a random position.
   	* @param individual The individual to mutate
   	*/
    public void mutate(Individual individual) {
        size = individual.getSize();
        // The local copy keeps a redrawn length from overwriting the configured cutLong. A drawn
        // length lies in 0..size-1, and 0 leaves the permutation unchanged.
        int cutLong = this.cutLong; //If 0, a random long is drawn for each mutation

        //Verify the correct value of cutLong
        if (cutLong==0 || cutLong >= size)
            cutLong = (int) Math.round(LiOEnv.random()*(size-1));

        //Genetion of the random numbers (positions in the permutations)
        int cutPoint = (int) Math.round(LiOEnv.random()*(size-1));
        // insertPoint is the last index of interElements at most. The subtour goes after
        // interElements[insertPoint], so it is never placed first.
        int insertPoint =(int) Math.round(LiOEnv.random()*(size-cutLong-1));

        //Control Variables
        int index = 0;

        //We create an array for store the individual
        int oldElements[] = ((Permutation)individual).getElements();

        //We create first a new array to store all the elements minus the cut part.
        int [] interElements = new int[size - cutLong];
        int [] newElements = new int[size];

        //Explore the elements that are going to change its position.
        //Two cases: cutPoint is in frontier or not
        if (cutPoint + cutLong < size && cutPoint != 0){
            for(index=0; index < cutPoint; index++)
                interElements[index] = oldElements[index];
            for(; index < interElements.length; index++)
                interElements[index] = oldElements[index + cutLong];
        } else { //cutPoint is in frontier
            // The cut starts at 0 or wraps past the end, so the kept part is one run starting just
            // after the cut. Example: size 8, cutPoint 6, cutLong 3 cuts indices 6, 7 and 0 and
            // keeps indices 1..5.
            for (index=0; index < interElements.length; index++)
                interElements[index]=oldElements[(cutPoint+cutLong)%size+index];
        }

        //Create the new elements array (with the insertion)
        for (index=0; index <= insertPoint; index++)
            newElements[index] = interElements[index];
        // % size keeps a wrapping subtour in its original order.
        for (index=0; index < cutLong; index++)
            newElements[index + insertPoint + 1] = oldElements[(cutPoint + index) % size];
        // The remaining kept elements move right by cutLong to make room for the subtour.
        for (index=insertPoint + 1; index < interElements.length; index++)
            newElements[index + cutLong] = interElements[index];

        ((Permutation)individual).setElements(newElements);

    } // mutate

    /**
   	* Mutates the individual with the given probability.
   	* @param individual The individual to mutate
   	* @param pMutationProbability The probability of mutate the individual
   	*/
    public void mutate(Individual individual, double pMutationProbability) {
        // The probability is applied once per individual, not per gene.
        if (LiOEnv.random() < pMutationProbability) {
            mutate(individual);
        } //if mutation
    } // mutate


    /**
  	 * Returns the definition of the mutationn
  	 * @return <code>LiOResourceDefinition</code>
  	 */
    public LiOResourceDefinition getDefinition (){
       LiOResourceDefinition def= new LiOResourceDefinition(
           "lio.mutation.Mutation",
           "lio.mutation.permutations.DisplacementMutation",
           "lio.individuals.Permutation",
           "Implements the Displacement or Cut Mutation for permutations.");
       // Documents that a cutLong of 0 means a random length.
       def.addMember("cutLong",
       "Long of the subtour. If 0, it is choosen randomly (0)"
       );

       return (def);
    } // getDefinition

    /**
   	 * Set the cutting long of the subtour.
   	 * @param pCutLong - long of the subtour
   	 * @return void
   	 */
    public void setCutLong(int pCutLong){
        cutLong = pCutLong;
    } // setCutLong

    /**
   	 * Returns cutting long of the subtour
   	 * @return int
   	 */
    public int getCutLong(){
        return(cutLong);
    } // getCutLong

    /**
   	 * Test Main
   	 * @param args[]
   	 * @return void
   	 */
    public static void main(String args[]){
        int[] elements1 = new int[] {1,2,3,4,5,6,7,8};
        Individual ind1 = new Permutation(elements1);
        Mutation mut = new DisplacementMutation();
 		System.out.println("Initial individuals:");
        System.out.println(ind1);
        mut.mutate(ind1,0.5);
        System.out.println("Result individuals:");
        System.out.println(ind1);
    }
} // class
