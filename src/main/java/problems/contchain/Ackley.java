/*
 * Scores a real-valued vector of size variables with the Ackley formula. It combines a term from
 * the root mean square of the values with a term from the mean cosine of 2*pi times each value,
 * and negates the result. defineIndividuals uses size and the two limits to shape individuals, and
 * evaluate reads the first size elements, so size has to match the chain it is given.
 */
package problems.contchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.ContChain;
import lio.individuals.ContChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

public class Ackley extends LiOTask {

    int size = 100;

    private double lowerLimit = -512;

    private double upperLimit = 511;

    @Override
    public LiOBounds defineIndividuals() {
        ContChainBounds bounds = new ContChainBounds(size, lowerLimit, upperLimit);
        return bounds;
    }

    @Override
    public double evaluate(Individual individual) {
        double fitness = 0;
        ContChain contChain = (ContChain) individual;
        double[] elements = contChain.getElements();

        double s1 = 0.0, s2 = 0.0;

        // One pass adds up the squares in s1 and cos(2*pi*x) in s2.
        for (int i = 0; i < size; i++) {
            s1 += Math.pow(elements[i], 2);
            s2 += Math.cos(elements[i] * 2 * Math.PI);
        }
        // s1 and s2 are reused: afterwards s1 holds -0.2 times the root mean square and s2 holds
        // the mean cosine.
        s1 = -0.2 * Math.sqrt(s1 / size);
        s2 = s2 / size;
        // At the all-zero vector s1 = 0 and s2 = 1, so -20*1 - e + 20 + e = 0, matching optimum.
        fitness = -20 * Math.exp(s1) - Math.exp(s2) + 20 + Math.exp(1.0);
        // Negated so lower Ackley values give higher returned fitness.
        return -1 * fitness;
    }

    @Override
    public double optimum() {
        return 0;
    }


    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask", "problems.contchain.Ackley",
                "Implements the Ackley function");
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
