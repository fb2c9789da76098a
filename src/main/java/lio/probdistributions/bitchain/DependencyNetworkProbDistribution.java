package lio.probdistributions.bitchain;

import lio.LiOEnv;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.BitChain;
import lio.individuals.Individual;
import lio.probdistributions.ProbDistribution;

/**
 * Common behavior of all distribution models that are represented
 * as a dependency network
 *
 */
public abstract class DependencyNetworkProbDistribution implements ProbDistribution{

    /**
     * The wrapped dependency network
     */
    protected MultivariateModel network;

    /**
     * whether laplace estimation is used on probabilities estimation
     */
    protected boolean laplace;

    /**
     * Gibbs sampling starting from one random configuration. Each sweep redraws every bit given
     * the current values of the others.
     */
    @Override
    public Individual[] sample(int nIndividuals) {
        BitChain[] pop = new BitChain[nIndividuals];

        // Warm-up of 2 sweeps per node before any sample is kept.
        int burninSamples = 2*this.network.getNumNodes();
        int latency = 1;

        RandomGenerator rndGenerator = new RandomGenerator();
        rndGenerator.setSize(this.network.getNumNodes());

        BitChain conf = (BitChain) rndGenerator.generate(1)[0];

        //first execute the chain for warm up
        for (int i = 0; i < burninSamples; i++) {
            for (int j = 0; j < this.network.getNumNodes(); j++) {

                // The bit is set to 0 before the query. The returned value is then used as the
                // probability that the bit stays 0; otherwise it becomes 1.
                conf.set(j, 0);
                double prob = this.network.getProbability(j, conf);
                if (!(LiOEnv.random() < prob))
                    conf.set(j, 1);
            }
        }

        //sampling a number of instances from the burning chain
        for (int i = 0; i < nIndividuals; i++) {
            // k runs from 0 to latency inclusive, so latency 1 means 2 sweeps between kept
            // samples.
            for (int k = 0; k <= latency; k++)
                for (int j = 0; j < this.network.getNumNodes(); j++) {
                    conf.set(j, 0);
                    double prob = this.network.getProbability(j, conf);
                    if (!(LiOEnv.random() < prob))
                        conf.set(j, 1);
                }
            // conf keeps changing in later sweeps, so each kept sample must be a separate copy.
            pop[i] = (BitChain) conf.clone();
        }
        return pop;
    }


    public boolean isLaplace() {
        return laplace;
    }

    public void setLaplace(boolean laplace) {
        this.laplace = laplace;
    }
}
