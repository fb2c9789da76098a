package lio.perturbation;

import lio.core.LiOResource;
import lio.individuals.Individual;

/**
 * This interface by modifing an individual perturbates its structure. The
 * purpose of the perturbation operation is to develop algorithms with
 * a policy of perturb-improve.
 */
public interface Perturbation extends LiOResource
{
  /**
   * This method perturbs the individual.
   *
   * @param individual to be perturbed.
   */
  public void perturbate(Individual individual);

}//End Perturbation interface
