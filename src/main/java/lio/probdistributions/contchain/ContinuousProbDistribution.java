package lio.probdistributions.contchain;

import lio.population.contchain.SetAnalysis;
import lio.probdistributions.ProbDistribution;

/**
 * Interface for objects managing Probability Estimations and Distributions
 * The estimations are based on the application of different learning procedures
 * for a set of individuals where the marginal and conditional frequencies or probabilities are computed
 * The generation of new Individuals depending the applied model (univariate, bivariate, multivariate) is performed
 * with sampling methods.
 */

abstract public class ContinuousProbDistribution implements ProbDistribution{
    /**
     * Set by learn and null before it. Sampling reads the chain length from here.
     */
    protected SetAnalysis data;
    protected int size;

}
// End Class
