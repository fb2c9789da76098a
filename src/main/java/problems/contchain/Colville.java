/*
 * Scores a fixed four-variable real vector with the Colville formula, a weighted sum of squared
 * and cross terms, and returns it negated. Only the limits are configurable. The dimension 4 is
 * set in defineIndividuals and matches the indexes 0 to 3 that evaluate reads.
 */
package problems.contchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.ContChain;
import lio.individuals.ContChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

public class Colville extends LiOTask {

    /**
     * Applies to all four variables alike; the default range is -5.12 to 5.11.
     */
    private double lowerLimit = -5.12;

    private double upperLimit = 5.11;

    @Override
    public LiOBounds defineIndividuals() {
        // Dimension stays 4 regardless of settings, because evaluate reads elements[0] through
        // elements[3].
        ContChainBounds bounds = new ContChainBounds( 4, lowerLimit, upperLimit);
        return bounds;
    }

    @Override
    public double evaluate(Individual individual) {
        double fitness = 0;
        ContChain contChain = (ContChain) individual;
        double[] elements = contChain.getElements();

        // At x = (1,1,1,1) every bracket vanishes: x1 - x0^2 = 0, 1 - x0 = 0, and both (x - 1)
        // factors are 0, so fitness is 0, matching optimum.
        fitness = 100 * Math.pow(elements[1] - Math.pow(elements[0], 2), 2) + Math.pow(1 - elements[0], 2) +
                90 * Math.pow(elements[3] - Math.pow(elements[2], 2), 2) + Math.pow(1 - elements[2], 2) +
                10.1 * (Math.pow(elements[1] - 1, 2) + Math.pow(elements[3] - 1, 2)) +
                19.8 * (elements[1] - 1) * (elements[3] - 1);

        // Negating makes a smaller formula value rank higher.
        return fitness * (-1);
    }

    @Override
    public double optimum() {
        return 0;
    }

    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask", "problems.contchain.Colville",
                "Implements the Colville function");
        def.addMember("lowerLimit", "Lower limit for each variable");
        def.addMember("upperLimit", "Upper limit for each variable");
        def.setKindOfIndividuals("lio.individuals.ContChain");
        return def;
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
