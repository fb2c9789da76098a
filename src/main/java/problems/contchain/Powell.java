/*
 * Scores a fixed four-variable real vector with the Powell formula, a sum of two squared terms and
 * two fourth-power terms. It returns the sum negated, so the best value is 0, matching optimum.
 * The limits are configurable, but the dimension is fixed at 4 in defineIndividuals to match the
 * indexes 0 to 3 used in evaluate.
 */
package problems.contchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.ContChain;
import lio.individuals.ContChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

public class Powell extends LiOTask {

    private double lowerLimit = -512;

    private double upperLimit = 511;

    @Override
    public LiOBounds defineIndividuals() {
        // The dimension 4 stays fixed whatever the limits are, since evaluate reads exactly
        // elements[0] to elements[3].
        ContChainBounds bounds = new ContChainBounds(4, lowerLimit, upperLimit);
        return bounds;
    }

    @Override
    public double evaluate(Individual individual) {
        double fitness = 0;
        ContChain contChain = (ContChain) individual;
        double[] elements = contChain.getElements();

        // Every term is an even power, so the sum is never negative; it reaches 0 at x =
        // (0,0,0,0), where each inner expression vanishes.
        fitness = Math.pow(elements[0] + 10.0 * elements[1], 2) +
                Math.pow(elements[1] - 2.0 * elements[2], 4) +
                Math.pow(Math.sqrt(5.0) * (elements[2] - elements[3]), 2) +
                10.0 * Math.pow(elements[0] - elements[3], 4);

        return -1 * fitness;
    }

    @Override
    public double optimum() {
        return 0;
    }

    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask", "problems.contchain.Powell",
                "Implements the Powell function.");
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
