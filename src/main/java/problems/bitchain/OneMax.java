package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

/**
 *
 * Implements the One Max problem
 *
 */
public class OneMax extends LiOTask {

    /**
     * Unlike the other settings in these classes, this field is package-private.
     */
    int size = 100;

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
     * 
     * @return the evaluation value
     */
    @Override
    public double evaluate(Individual i) {
        double fitness = 0;
        BitChain ind = (BitChain) i;
        int[] elements = ind.getElements();
        // Counts over elements.length rather than size. Adding raw elements relies on each bit
        // being 0 or 1.
        for (int i1 = 0; i1 < elements.length; i1++) {
            fitness += elements[i1];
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
        // Setting every bit gives a fitness equal to size.
        return size;
    }

    /**
     * Informs the LiO Framework about how to configure the problem
     *
     * @return the LiOResourceDefinition of this class
     */
    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask",
                "problems.bitchain.OneMax",
                "Implements the One Max problem.");
        def.addMember("size", "Size of the problem");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
    }

    /**
     * Retrieves the size of the problem
     *
     * @return the size of the problem
     */
    public int getSize() {
        return size;
    }

    /**
     * Sets the size of the problem
     *
     * @param size the new size
     */
    public void setSize(int size) {
        this.size = size;
    }
}
