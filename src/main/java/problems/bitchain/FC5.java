package problems.bitchain;

import java.math.BigDecimal;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

/**
 *
 * Implements Fc5, a deceptive problem from Muhlenbein.
 *
 */
public class FC5 extends LiOTask {

    private int numSubProblems = 15;

    /**
     * Creates a new instance of the spaces in which the individuals of the
     * algorithm will let
     *
     * @return a new instance of LiOBounds
     */
    @Override
    public LiOBounds defineIndividuals() {
        // Same layout as FC4: five-bit blocks start four bits apart and share one bit, so the
        // chain needs 4n + 1 bits.
        BitChainBounds bounds = new BitChainBounds(4 * numSubProblems + 1);
        return bounds;
    }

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
     * Same five-bit block as in FC4. It returns 0 when ind.length is below index + 4.
     */
    private double F5Cuban1(int[] ind, int index) {
        if (ind.length < index + 4) {
            return 0.0;
        }
        if ((ind[index + 1] == ind[index + 3]) && (ind[index + 2] == ind[index + 4])) {
            return 4.0 * F3Cuban1(ind, index);
        } else {
            return 0.0;
        }
    }

    /**
     * Second block type, scored from the count of ones. A block ending in 0 scores that count, so
     * 1,1,1,1,0 gives 4. A block starting and ending in 1 scores the count minus 2, so all ones
     * give 3.
     */
    private double F5Cuban2(int[] ind, int index) {
        int suma = 0;

        if (ind[index] == 0 && ind[index + 4] == 1) {
            return 0.0;
        }

        for (int i = index; i < index + 5; i++) {
            suma += ind[i];
        }
        if (ind[index + 4] == 0) {
            return (double) suma;
        } else if ((ind[index] == 1) && (ind[index + 4] == 1)) {
            return (double) (suma - 2);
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
        BitChain ind = (BitChain) i;
        int[] elements = ind.getElements();
        // Block 0 is always of the first type. The sum is kept in BigDecimal built from decimal
        // strings, so the block scores add without binary rounding until the final conversion.
        BigDecimal fitness = new BigDecimal(String.valueOf(F5Cuban1(elements, 0)));
        double tmp;
        // Each pass adds a second-type block and then a first-type block. Together with block 0,
        // the numSubProblems / 2 passes cover numSubProblems blocks when it is odd; with 15, seven
        // passes cover blocks 1 through 14.
        for (int i1 = 0; i1 < numSubProblems / 2; i1++) {
            tmp = F5Cuban2(elements, (2 * i1 + 1) * 4);
            fitness = fitness.add(new BigDecimal(String.valueOf(tmp)));
            tmp = F5Cuban1(elements, (2 * i1 + 2) * 4);
            fitness = fitness.add(new BigDecimal(String.valueOf(tmp)));
        }

        return fitness.doubleValue();
    }

    /**
     * Informs the LiO Framework about how to configure the problem
     *
     * @return the LiOResourceDefinition of this class
     */
    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask",
                "problems.bitchain.FC5",
                "Implements the Fc5 deceptive problem from Muhlenbein.");
        def.addMember("numSubProblems", "Number of subproblems, must be odd and grater or equal than 3");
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

    /**
     * Get the theoretical optimum of this problem given the problem size
     */
    @Override
    public double optimum() {
        // The closed form depends on the residue of numSubProblems. 15 satisfies (15 + 1) % 4 ==
        // 0, giving 2.7 * 15 + 1.28 = 41.78.
        if ((numSubProblems + 1) % 4 == 0) {
            return 2.7 * numSubProblems + 1.28;
        } else if (numSubProblems % 2 != 0) {
            return 2.7 * numSubProblems + 1.3;
        } else if (numSubProblems % 4 == 0) {
            return 2.7 * numSubProblems + 1.58;
        }
        return 2.7 * numSubProblems + 1.6;
    }
}
