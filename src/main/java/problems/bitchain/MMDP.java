package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

/**
 *
 * Implements the MMDP, a deceptive problem with several global optima.
 *
 */
public class MMDP extends LiOTask {

    /**
     * size stays six times numSubProblems only through setNumSubProblems. The defaults, 90 and 15,
     * already agree.
     */
    private int size = 90;
    private int numSubProblems = 15;

    /**
     * Creates a new instance of the spaces in which the individuals of the
     * algorithm will let
     *
     * @return a new instance of LiOBounds
     */
    @Override
    public LiOBounds defineIndividuals() {
        BitChainBounds bounds = new BitChainBounds(size);
        return bounds;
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

        int num1s = 0;
        // The block count comes from size, not numSubProblems. Bits past the last full multiple of
        // six are ignored.
        int subproblems = size / 6;

        for (int i1 = 0; i1 < subproblems; i1++) {
            num1s = 0;
            for (int j = 0; j < 6; j++) {
                if (elements[i1 * 6 + j] == 1) {
                    num1s++;
                }
            }
            // Each six-bit block scores by its count of ones alone: 0 or 6 give 1.0, 1 or 5 give
            // 0, 2 or 4 give 0.360384, and 3 gives 0.640576. The two best patterns sit at opposite
            // extremes.
            if (num1s == 0 || num1s == 6) {
                fitness += 1.0;
            }
            if (num1s == 1 || num1s == 5) {
                fitness += 0.0;
            }
            if (num1s == 2 || num1s == 4) {
                fitness += 0.360384;
            }
            if (num1s == 3) {
                fitness += 0.640576;
            }
        }
        return fitness;
    }

    /**
     * Returns the global optimum of this problem
     *
     * @return a double value
     */
    @Override
    public double optimum() {
        // This is integer division: 90 bits give 15, one point per block at its best.
        return size / 6;
    }

    /**
     * Informs the LiO Framework about how to configure the problem
     *
     * @return the LiOResourceDefinition of this class
     */
    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask",
                "problems.bitchain.MMDP",
                "Implements the multiple massive deceptive problem.");
        def.addMember("numSubProblems", "Number of subproblems of size 6");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
    }

    /**
     * Retrieves the number of subproblems of size 6
     *
     * @return the number of subproblems
     */
    public int getNumSubProblems() {
        return numSubProblems;
    }

    /**
     * Sets the number of subproblems of size 6
     *
     * @param numSubProblems the number of subproblems
     */
    public void setNumSubProblems(int numSubProblems) {
        this.numSubProblems = numSubProblems;
        // Updates size as well, so that the chain length matches the new block count.
        this.size = numSubProblems * 6;
    }
}
