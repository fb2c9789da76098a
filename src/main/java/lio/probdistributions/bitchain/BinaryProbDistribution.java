package lio.probdistributions.bitchain;

import lio.population.bitchain.SetAnalysis;
import lio.probdistributions.ProbDistribution;

/**
 * Common behavior to be implemented by all binary probability distributions
 */
public abstract class BinaryProbDistribution implements ProbDistribution{

    /**
     * Analysis of the population given to the last learn call.
     */
    protected SetAnalysis data;

    protected int size;

    /**
     * Laplace correction is on by default here, unlike in Network.
     */
    protected boolean laplace = true;

  public boolean isLaplace() {
    return laplace;
  }

  public void setLaplace(boolean laplace) {
    this.laplace = laplace;
  }
}
