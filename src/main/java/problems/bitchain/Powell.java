package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;
import lio.util.Utils;

/**
 *
 * Implements the Powell problem minimization function
 *
 */
public class Powell extends LiOTask {

    /**
     * The fitness reads exactly values[0] through values[3], so size must be at least 4. Any
     * variables past the fourth are decoded but never used.
     */
    private int size = 4;
    private int bitsPerNumber = 20;
    private boolean gray = false;
    private double lowerLimit = -512.0;
    private double upperLimit = 511.0;

    /**
     * Creates a new instance of the spaces in which the individuals of the
     * algorithm will let
     *
     * @return a new instance of LiOBounds
     */
    @Override
    public LiOBounds defineIndividuals() {
        BitChainBounds bounds = new BitChainBounds(size * bitsPerNumber);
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
        BitChain ind = (BitChain) i;
        int[] elements = ind.getElements();
        double fitness = 0;

        double[] values = new double[size];
        // This buffer is reused for every variable. Each pass overwrites all bitsPerNumber entries
        // before decoding.
        int[] number = new int[bitsPerNumber];

        // Variable i1 occupies bits bitsPerNumber * i1 through bitsPerNumber * (i1 + 1) - 1. With
        // the defaults, variable 1 reads bits 20 to 39.
        for (int i1 = 0; i1 < size; i1++) {
            for (int j = 0; j < bitsPerNumber; j++) {
                number[j] = elements[bitsPerNumber * i1 + j];
            }
            if (gray == true) {
                values[i1] = Utils.grayToDouble(number, lowerLimit, upperLimit);
            } else {
                values[i1] = Utils.binaryToDouble(number, lowerLimit, upperLimit);
            }
        }

        // Powell's function is the sum of four non-negative terms, which are squares and fourth
        // powers. All four vanish when every variable is 0, giving 0.
        fitness = Math.pow(values[0] + 10.0 * values[1], 2.0) + Math.pow(values[1] - 2.0 * values[2], 4.0) + Math.pow(Math.sqrt(5.0) * (values[2] - values[3]), 2.0) + 10.0 * Math.pow(values[0] - values[3], 4.0);

        // Negated so that a smaller Powell value is a larger fitness; the best fitness, 0, matches
        // optimum().
        return -1.0 * fitness;
    }

    /**
     * Returns the global optimum of this problem
     *
     * @return a double value
     */
    @Override
    public double optimum() {
        return 0.0;
    }

    /**
     * Informs the LiO Framework about how to configure the problem
     *
     * @return the LiOResourceDefinition of this class
     */
    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask",
                "problems.bitchain.Powell",
                "Implements the Powell function for binary encodings.");
        def.addMember("bitsPerNumber", "Number of bits used to code each double value");
        def.addMember("gray", "Whether to use gray encoding for the numbers.");
        def.addMember("lowerLimit", "Lower limit for each variable");
        def.addMember("upperLimit", "Upper limit for each variable");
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
     * @param size
     */
    public void setSize(int size) {
        // The fitness indexes values[0] through values[3], so values below 4 leave it without
        // those variables.
        this.size = size;
    }

    /**
     * Retrieves the number of bits used to represent each real value of the
     * solution
     *
     * @return the number of bits per number
     */
    public int getBitsPerNumber() {
        return bitsPerNumber;
    }

    /**
     * Sets the number of bits used to represent each real value of the solution
     *
     * @param bitsPerNumber
     */
    public void setBitsPerNumber(int bitsPerNumber) {
        this.bitsPerNumber = bitsPerNumber;
    }

    /**
     * Informs if the problem is using Gray codification
     *
     * @return true if the problem uses gray codification
     */
    public boolean isGray() {
        return gray;
    }

    /**
     * Sets the problem to use the binary-reflected Gray code
     *
     * @param gray
     */
    public void setGray(boolean gray) {
        this.gray = gray;
    }

    /**
     * Retrieves the lower limit of each variable, which is the same for each
     *
     * @return the lower limit
     */
    public double getLowerLimit() {
        return lowerLimit;
    }

    /**
     * Sets the lower limit of each variable, which is the same for each
     *
     * @param lowerLimit
     */
    public void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    /**
     * Retrieves the upper limit of each variable, which is the same for each
     *
     * @return the upper limit
     */
    public double getUpperLimit() {
        return upperLimit;
    }

    /**
     * Sets the upper limit of each variable, which is the same for each
     *
     * @param upperLimit
     */
    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }
}
