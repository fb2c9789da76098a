/*
 * Scores a real vector of size values in [0, 1] by their plain sum. Higher is better without
 * negation, and optimum returns size, the sum when every value is 1.
 */
package problems.contchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.ContChain;
import lio.individuals.ContChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

public class OneMax extends LiOTask {

    int size = 100;

    @Override
    public LiOBounds defineIndividuals() {
        // Limits are fixed at 0.0 and 1.0; only size is configurable.
        ContChainBounds bounds = new ContChainBounds(size, 0.0, 1.0);
        return bounds;
    }

    @Override
    public double evaluate(Individual individual) {
        double fitness = 0;
        ContChain contChain = (ContChain) individual;
        double[] elements = contChain.getElements();

        // Sums over elements.length rather than size, so every element the chain holds is added;
        // values 0.2, 0.5 and 1.0 give 1.7.
        for (int i = 0; i < elements.length; i++) {
            fitness += elements[i];
        }

        return fitness;
    }

    @Override
    public double optimum() {
        // Equals the sum only when the chain length matches size and every value is 1.
        return size;
    }

    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask", "problems.contchain.OneMax",
                "Implements the One Max problem for continuous domains.");
        def.addMember("size", "Size of the problem");
        def.setKindOfIndividuals("lio.individuals.ContChain");
        return def;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
