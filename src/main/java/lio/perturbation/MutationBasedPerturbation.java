package lio.perturbation;

import lio.core.LiOResourceDefinition;
import lio.individuals.Individual;
import lio.mutation.Mutation;

/**
 * This perturbation operator, perturbs an individual by applying a mutation
 * operator. The mutation operator is required for this perturbation operator.
 */
public class MutationBasedPerturbation implements Perturbation
{
  private double probMutation=0.2;
  /**
   * Has no default. setMutation must be called before perturbate, or the call to mutate throws
   * NullPointerException.
   */
  private Mutation mutation;

  /**
   * This method perturbs the individual by applying mutation
   *
   * @param individual to be mutated
   */
  public void perturbate(Individual individual)
  {
    // Nothing is returned, so the perturbation is whatever mutate does to the individual passed
    // in.
    mutation.mutate(individual,probMutation);
  }

 /**
  * A method to return the definition information of this class
  *
  * @return LiOResourceDefinition the definition information of any LiOResource
  */
 public LiOResourceDefinition getDefinition()
 {
   // Unlike neighbourhood definitions, no individual type is given, because the operator depends
   // on the mutation supplied.
   LiOResourceDefinition def =
           new LiOResourceDefinition("lio.perturbation.Perturbation",
           "lio.perturbation.MutationBasedPerturbation",
           "Perturbates an individual by applying a mutation operator.");

   def.addMember("mutation","Operator of mutation (Task dependent)");
   // The "(0.2)" here matches the field initializer.
   def.addMember("probMutation","Probability of mutation (0.2)");

   return def;
  }//End getDefinition method.

  /**
   * returns the mutation probability
   *
   * @return probability of mutation
   */
  public double getProbMutation()
  {
     return probMutation;
  }//End getProbMutation method.

  /**
   * Set the mutation probability
   *
   * @param value of probability of mutation
   */
  public void setProbMutation(double value)
  {
    // No range check is made. The value goes to mutate as given.
    probMutation=value;
  }//End setProbMutation method.

  /**
   * Get the reference of the mutation operator
   */
  public Mutation getMutation()
  {
    return mutation;
  }//End getMutation method.

  /**
   * Set the reference of the mutation operator
   */
  public void setMutation(Mutation pMutation)
  {
    mutation=pMutation;
  }//End setMutation method.

}//End MutationBasedPerturbation class.
