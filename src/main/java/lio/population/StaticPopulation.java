package lio.population;

import lio.LiOEnv;
import lio.individuals.Individual;

/**
 * This implementation of a population source creates a static number of
 * individuals in the pool. Having an individual in the pool, means that the
 * individual is active in the current population. So, individual can be in
 * passive or active state.
 *
 * Since this implementation does not allow individuals in the pool not be in
 * the population, then they individual or are active or dont exists.
 */
public class StaticPopulation extends Population
{
  private Individual[] individuals;

  /**
   * Creates a static source for pSize individuals.
   *
   * @param pSize number of individual to store
   */
  public StaticPopulation(int pSize)
  {
    size = pSize;
    individuals = new Individual[size];
  }//End full contructor

  /**
   * The array is stored, not copied, so writes through either reference are shared.
   */
  public StaticPopulation(Individual[] pIndividuals)
  {
    size = pIndividuals.length;
    individuals = pIndividuals;
  }//End full contructor



  public Individual elementAt(int position)
  {
    // Only the upper bound is checked. A negative position reaches the array access and throws
    // ArrayIndexOutOfBoundsException.
    if (position > size-1)
    {
      LiOEnv.errorLog.addMessage("Trying to access the position " + position +
                                     " in a population with size "+size);
      return null;
    }

    return individuals[position];
  }//End elementAt method.

  public void setElementAt(int position,Individual individual)
  {
    if (position > size-1)
    {
      LiOEnv.errorLog.addMessage("Trying to access the position " + position +
                                     " in a population with size "+size);
      return;
    }

    individuals[position]=individual;
  }//End setElementAt method.

  public Individual[] individuals()
  {
    // Returns the backing array itself. Slots never set are null, and writing into it changes the
    // population.
    return individuals;
  }//End individuals method.

}//End StaticPopulation class.
