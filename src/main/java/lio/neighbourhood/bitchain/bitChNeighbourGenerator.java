package lio.neighbourhood.bitchain;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.Individual;
import lio.neighbourhood.Neighbourhood;
import lio.util.Utils;

import problems.bitchain.CheckerBoard;

/**
 * This neighbourhood class generates neighbours from a chain of bits.
 */

public class bitChNeighbourGenerator implements Neighbourhood {
    /**
     * One neighbour is built per bit, each with a single bit flipped. numNeighbours above the bit
     * count makes ordered[size-i-1] index below 0 and throws.
     */
    public Individual[] getBestNeighbours(Individual individual, int numNeighbours) {

        //We create a array of BitChain with the same dimension of the initial individual
        int[] refElements = ((BitChain)individual).getElements();
        int size = refElements.length;
        BitChain[] allNeighbours = new BitChain[size];
        //And array to return the BestNeighbours
        BitChain[] returnedNeighbours = new BitChain[numNeighbours];

        //Create a "size" number of neighbours
        for (int i = 0; i < size; i++){            
            refElements[i] = (refElements[i]-1)*(refElements[i]-1);
            allNeighbours[i] = new BitChain(refElements);
            // Because the flip is its own inverse on 0 and 1, this restores bit i before the next
            // position is flipped.
            refElements[i] = (refElements[i]-1)*(refElements[i]-1);
        }

        //We verify the value of each neighbour in order to take the numNeighbours bestNeighbours.
        double[] fitnesses = new double[size];
        for (int i = 0; i < size; i++) fitnesses[i] = allNeighbours[i].value();
        int[] ordered = Utils.sort(fitnesses);
        // Entries are read from the end of ordered, so the last index returned by Utils.sort comes
        // first.
        for (int i = 0; i < numNeighbours; i++) returnedNeighbours[i] = allNeighbours[ordered[size-i-1]];

        return returnedNeighbours;

    }

    /**
     * Flips one random bit of the individual and returns the result as a new individual.
     * @param individual, the individual which will be processed.
     * @return the random neighbour.
     * @see Individual
     */

    public Individual getRandomNeighbour(Individual individual) {

		//Extract the elements of the individual
		int [] elements = ((BitChain)individual).getElements();

        //Generate the neighbour
		int pos= (int) (LiOEnv.random()*elements.length);
        // Flips a single bit chosen at random, using the same map as BinaryMutation.
        elements[pos] = (elements[pos]-1)*(elements[pos]-1);

		//Create the individual from the new elements
		return new BitChain(elements);
    }

    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition ("lio.neighbourhood.Neighbourhood",
                                                                 "lio.neighbourhood.bitchain.bitChNeighbourGenerator",
                                                                 "lio.individuals.BitChain",
                                                                 "Generates neighbours from a chain of bits."
        );
        return (def);
     }

    /**
     * value() is printed for each BitChain, so a CheckerBoard task is placed in LiOEnv before any
     * individual is built.
     */
    public static void main (String[] args){
        //Create a task
        LiOEnv.task = new CheckerBoard();
        ((CheckerBoard)LiOEnv.task).setSize(4);

        //Create an individual
        int [] elements = {0,1,0,1,0,1,1,1,1,1,0,1,0,1,0,1};
        BitChain individual = new BitChain(elements);
        //Create our neighbour function
        bitChNeighbourGenerator nbh = new bitChNeighbourGenerator();

        //First show the individual and its fitness
        System.out.println("Individual: ");
        System.out.println(individual + " -> "+individual.value());

        //Then we generate one RandomNeighbour
        System.out.println("Random Neighbour:");
        BitChain RandomNeighbour = (BitChain)nbh.getRandomNeighbour(individual);
        System.out.println(RandomNeighbour + " -> "+RandomNeighbour.value());

        //Then look for the best Neighbours
        BitChain[] bestNeighbours = (BitChain[])nbh.getBestNeighbours(individual, 3);
        System.out.println("Best Neighbours: ");
        // The loop bound 3 must match the count passed to getBestNeighbours.
        for (int i=0; i<3; i++) System.out.println(bestNeighbours[i] + " -> "+bestNeighbours[i].value());
    }

    /**
     * Builds the same single-flip neighbours as getBestNeighbours and returns all of them in the
     * same order.
     */
    public Individual[] getAllNeighbours(Individual individual) {
        //We create a array of BitChain with the same dimension of the initial individual
        int[] refElements = ((BitChain)individual).getElements();
        int size = refElements.length;
        BitChain[] allNeighbours = new BitChain[size];
        //And array to return the NewNeighbours
        BitChain[] returnedNeighbours = new BitChain[size];

        //Create a "size" number of neighbours
        for (int i = 0; i < size; i++){

            refElements[i] = (refElements[i]-1)*(refElements[i]-1);
            allNeighbours[i] = new BitChain(refElements);
            refElements[i] = (refElements[i]-1)*(refElements[i]-1);
        }

        //We verify the value of each neighbour in order to order them from best to worst.
        double[] fitnesses = new double[size];
        for (int i = 0; i < size; i++) fitnesses[i] = allNeighbours[i].value();
        int[] ordered = Utils.sort(fitnesses);
        for (int i = 0; i < size; i++) returnedNeighbours[i] = allNeighbours[ordered[size-i-1]];

        return returnedNeighbours;
    }
}
