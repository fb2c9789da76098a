package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

/**
 *
 * Implements the Plateau problem
 *
 */
public class Plateau extends LiOTask {

    private int groups = 33;

    /**
     * Creates a new instance of the spaces in which the individuals of the
     * algorithm will let
     *
     * @return a new instance of LiOBounds
     */
    @Override
    public LiOBounds defineIndividuals() {
        // Each group holds three bits.
        BitChainBounds bounds = new BitChainBounds(groups * 3);
        return bounds;
    }

    /**
     * Evaluates the adaptation value of the given individual
     *
     * @param i the individual to evaluate
     * 
     * 
     * @return the evaluation value
     */
    @Override
    public double evaluate(Individual i) {
        double fitness = 0;
        BitChain ind = (BitChain) i;
        int[] elements = ind.getElements();
        // Steps through disjoint groups of three. The chain length must be a multiple of three, or
        // the last group reads past the end.
        for (int i1 = 0; i1 < elements.length; i1 += 3) {
            // A group scores 1 only when all three bits are set. Every other pattern scores 0, so
            // the fitness stays flat until a whole group is complete.
            if (elements[i1] == 1 && elements[i1 + 1] == 1 && elements[i1 + 2] == 1) {
                fitness += 1;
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
        // One point per group when every bit is set.
        return groups;
    }

    /**
     * Informs the LiO Framework about how to configure the problem
     *
     * @return the LiOResourceDefinition of this class
     */
    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask",
                "problems.bitchain.Plateau",
                "Implements the Plateau problem.");
        def.addMember("groups", "Number of groups of three of the problem");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
    }

    /**
     * Retrieves the number of groups of three of the problem
     *
     * @return the number of groups
     */
    public int getGroups() {
        return groups;
    }

    /**
     * Sets the number of groups of three of the problem
     *
     * @param groups the new number of groups
     */
    public void setGroups(int groups) {
        this.groups = groups;
    }
}
