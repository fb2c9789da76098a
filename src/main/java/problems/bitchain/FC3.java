package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

/**
 *
 * Implements Fc3, a deceptive problem from Muhlenbein.
 *
 */
public class FC3 extends LiOTask {

    /**
     * Each subproblem covers five consecutive bits, so the chain length is five times this value.
     */
    private int numSubProblems = 15;

    /**
     * Creates a new instance of the spaces in which the individuals of the
     * algorithm will let
     *
     * @return a new instance of LiOBounds
     */
    @Override
    public LiOBounds defineIndividuals() {
        BitChainBounds bounds = new BitChainBounds(numSubProblems * 5);
        return bounds;
    }

    /**
     * Scores the five bits starting at index. An odd count of ones earns two extra, so three ones
     * give 5 and five ones give 7, while four ones give only 4. Requires index + 5 <= ind.length.
     */
    private double F5Multimodal(int[] ind, int index) {
        int num1s = 0;
        for (int i = index; i < index + 5; i++) {
            if (ind[i] == 1) {
                num1s++;
            }
        }
        if (num1s % 2 != 0) {
            return num1s + 2;
        }
        return num1s;
    }

    /**
     * Evaluates the adaptation value of the given individual
     *
     * @param i the individual to evaluate
     * 
     * @return the evaluation value
     */
    @Override
    public double evaluate(Individual i) {
        double fitness = 0;
        BitChain ind = (BitChain) i;
        int[] elements = ind.getElements();

        // Blocks do not overlap: block i1 starts at bit 5 * i1.
        for (int i1 = 0; i1 < numSubProblems; i1++) {
            fitness += F5Multimodal(elements, i1 * 5);
        }

        return fitness;
    }

    /**
     * Informs the LiO Framework about how to configure the problem
     *
     * @return the LiOResourceDefinition of this class
     */
    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask",
                "problems.bitchain.FC3",
                "Implements the Fc3 deceptive problem from Muhlenbein.");
        def.addMember("numSubProblems", "Number of subproblems of size 5");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
    }

    /**
     * Returns the global optimum of this problem
     *
     * @return a double value
     */
    @Override
    public double optimum() {
        // Every block peaks at 7 when all five bits are set, so 15 blocks give 105.
        return numSubProblems * 7;
    }

    /**
     * Retrieves the number of subproblems
     *
     * @return the number of subproblems
     */
    public int getNumSubProblems() {
        return numSubProblems;
    }

    /**
     * Sets the number of subproblems of size 5
     *
     * @param numSubProblems the number of subproblems
     */
    public void setNumSubProblems(int numSubProblems) {
        this.numSubProblems = numSubProblems;
    }
}
