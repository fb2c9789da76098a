package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

/**
 *
 * Implements Fc4, a deceptive problem from Muhlenbein.
 *
 */
public class FC4 extends LiOTask {

    @Override
    public double optimum(){
        // Odd and even counts use separate closed forms. With the default 15 this gives 14 * 2.4 +
        // 4.0 = 37.6. In the even form, (numSubProblems - 2) / 2 is integer division, so 4 gives 1
        // * 4.8 + 6.38 = 11.18.
        if( numSubProblems%2 != 0 )
            return (numSubProblems-1)*2.4+4.0;
        return ((numSubProblems-2)/2)*4.8+6.38;
    }

    private int numSubProblems = 15;

    /**
     * Creates a new instance of the spaces in which the individuals of the
     * algorithm will let
     *
     * @return a new instance of LiOBounds
     */
    @Override
    public LiOBounds defineIndividuals() {
        // Blocks are five bits wide but start four bits apart, sharing their last bit with the
        // next block's first bit. That gives 4n + 1 bits, so 15 subproblems need 61.
        BitChainBounds bounds = new BitChainBounds(numSubProblems * 4 + 1);
        return bounds;
    }

    /**
     * Maps the bits at index, index + 1 and index + 2 to a fixed score. Only the pattern 1,0,0
     * reaches the top value of 1.0.
     */
    private double F3Cuban1(int[] ind, int index) {

        if (ind[index] == 0) {
            if (ind[index + 1] == 0) {
                if (ind[index + 2] == 0) {
                    return 0.595;
                } else {
                    return 0.2;
                }
            } else {
                if (ind[index + 2] == 0) {
                    return 0.595;
                } else {
                    return 0.1;
                }
            }
        } else {
            if (ind[index + 1] == 0) {
                if (ind[index + 2] == 0) {
                    return 1.0;
                } else {
                    return 0.05;
                }
            } else {
                if (ind[index + 2] == 0) {
                    return 0.09;
                } else {
                    return 0.15;
                }
            }
        }
    }

    /**
     * A block counts only when bits 3 and 4 repeat bits 1 and 2. It is then worth four times the
     * three-bit score, at most 4.0; otherwise it scores 0.
     */
    private double F5Cuban1(int[] ind, int index) {
        if ((ind[index + 1] == ind[index + 3]) && (ind[index + 2] == ind[index + 4])) {
            return 4.0 * F3Cuban1(ind, index);
        } else {
            return 0.0;
        }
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
        for (int i1 = 0; i1 < numSubProblems; i1++) {
            // Block i1 reads bits 4 * i1 through 4 * i1 + 4, so neighbouring blocks overlap by one
            // bit.
            fitness += F5Cuban1(elements, i1 * 4);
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
                "problems.bitchain.FC4",
                "Implements the Fc4 deceptive problem from Muhlenbein.");
        def.addMember("numSubProblems", "Number of subproblems");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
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
     * Sets the number of subproblems
     *
     * @param numSubProblems the number of subproblems
     */
    public void setNumSubProblems(int numSubProblems) {
        this.numSubProblems = numSubProblems;
    }
}
