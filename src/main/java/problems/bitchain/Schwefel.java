/*
 * Scores bit-string individuals by decoding the chain into size doubles between lowerLimit and
 * upperLimit, the same way as the bit-chain Rosenbrock task. For each variable it then adds a
 * squared gap between the first variable and that variable's square, plus the squared distance of
 * that variable from 1. The chain length in defineIndividuals and the slicing in evaluate both
 * depend on size and bitsPerNumber, so these should stay fixed between building the bounds and
 * scoring. The total is negated, and optimum reports 0.
 */
package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;
import lio.util.Utils;

public class Schwefel extends LiOTask {

    private int size = 10;

    private int bitsPerNumber = 10;

    private boolean gray = false;

    /**
     * Decoding range for every variable; both limits go to the Utils decoder for each bit group.
     */
    private double lowerLimit = -512;

    private double upperLimit = 511;

    @Override
    public LiOBounds defineIndividuals() {
        // With the defaults, 10 variables of 10 bits give a 100-bit chain, which evaluate slices
        // by the same product.
        BitChainBounds bounds = new BitChainBounds(size * bitsPerNumber);
        return bounds;
    }

    @Override
    public double evaluate(Individual individual) {
        BitChain bitChain = (BitChain) individual;
        int[] ind = bitChain.getElements();
        double fitness = 0;
        double[] elements = new double[size];
        int[] number = new int[bitsPerNumber];
        for (int i = 0; i < size; i++) {
            // Copies the bitsPerNumber bits of variable i, starting at index bitsPerNumber*i, into
            // the reused number buffer.
            for (int j = 0; j < bitsPerNumber; j++) {
                //Put bits to number
                number[j] = ind[bitsPerNumber * i + j];
            }
            // gray picks the Utils decoder; the limits passed are the same either way.
            if (gray) {
                elements[i] = Utils.grayToDouble(number, lowerLimit, upperLimit);
            } else {
                elements[i] = Utils.binaryToDouble(number, lowerLimit, upperLimit);
            }
        }

        // Every term is measured against elements[0]. With x0 = 2, the i = 0 term is (2-4)^2 +
        // (2-1)^2 = 4 + 1 = 5.
        for (int i = 0; i < size; i++) {
            fitness += (elements[0] - elements[i] * elements[i])*(elements[0] - elements[i] * elements[i]) +
                    (elements[i] - 1) * (elements[i] - 1);
        }
        // Negated so a smaller sum gives a larger return; all variables at 1 make every term 0,
        // matching optimum.
        return -1 * fitness;
    }

    @Override
    public double optimum() {
        return 0;
    }


    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask", "problems.bitchain.Schwefel",
                "Implements the Schwefel function for binary encodings.");
        def.addMember("size", "Number of variables");
        def.addMember("bitsPerNumber", "Number of bits used to code each double value");
        def.addMember("gray", "Whether to use gray encoding for the numbers.");
        def.addMember("lowerLimit", "Lower limit for each variable");
        def.addMember("upperLimit", "Upper limit for each variable");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getBitsPerNumber() {
        return bitsPerNumber;
    }

    public void setBitsPerNumber(int bitsPerNumber) {
        this.bitsPerNumber = bitsPerNumber;
    }

    public boolean isGray() {
        return gray;
    }

    public void setGray(boolean gray) {
        this.gray = gray;
    }

    public double getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }
}
