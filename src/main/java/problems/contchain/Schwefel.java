/*
 * Scores a real vector of size variables. For each variable it adds the squared gap between the
 * first variable and that variable's square, plus the squared distance of that variable from 1,
 * then negates the sum. It is the continuous counterpart of the bit-chain Schwefel task and takes
 * values directly instead of decoding bits. optimum reports 0, reached when every variable is 1.
 */
package problems.contchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.ContChain;
import lio.individuals.ContChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

public class Schwefel extends LiOTask {

    int size = 100;

    private double lowerLimit = -512;

    private double upperLimit = 511;

    @Override
    public LiOBounds defineIndividuals() {
        // size and both limits shape each individual; evaluate then reads the first size elements.
        ContChainBounds bounds = new ContChainBounds(size, lowerLimit, upperLimit);
        return bounds;
    }

    @Override
    public double evaluate(Individual individual) {
        double fitness = 0;
        ContChain contChain = (ContChain) individual;
        double[] elements = contChain.getElements();

        // Every term refers to elements[0]. For x = (1, 2), i = 0 gives (1-1)^2 + 0 = 0 and i = 1
        // gives (1-4)^2 + (2-1)^2 = 10, so the return is -10.
        for (int i = 0; i < size; i++) {
            fitness += (elements[0] - elements[i] * elements[i])*(elements[0] - elements[i] * elements[i]) +
                        (elements[i] - 1) * (elements[i] - 1);
        }
        return -1 * fitness;
    }

    @Override
    public double optimum() {
        return 0;
    }


    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask", "problems.contchain.Schwefel",
                "Implements the Schwefel function");
        def.addMember("size", "Size of the problem");
        def.addMember("lowerLimit", "Lower limit for each variable");
        def.addMember("upperLimit", "Upper limit for each variable");
        def.setKindOfIndividuals("lio.individuals.ContChain");
        return def;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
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
