package lio.population;

import lio.individuals.Individual;

/**
 * A Population defines a set of individuals that cooperates solving a problem.
 * The definition of population, can be freely extended, having always in count
 * that it will be asked by other resources of the system. Also any hierarchy
 * defined for new classes of population, should be able to support the
 * standard implementation of this class.
 */
public abstract class Population
{
  /**
   * Each subclass keeps this count itself. StaticPopulation stores the slot count here, while
   * VariablePopulation counts only the non-null slots.
   */
  protected int size;

  /**
   * This method returns an element of the population in the given position.
   * If the position is not used or not possible for the population a null will
   * be return.
   *
   * @param position to get individual.
   * @return individual in the position.
   */
  public abstract Individual elementAt(int position);

  /**
   * This method returns a copy of an element of the population in the given
   * position. If the position is not used or not possible for the population
   * a null will be return.
   *
   * @param position to get individual.
   * @return copy of the individual in the position.
   */
  public Individual copyElementAt(int position)
  {
    // A null, meaning an empty or invalid position, is passed back unchanged and clone is not
    // called.
    Individual copy = elementAt(position);
    if (copy == null) return copy;
    // The caller gets the clone rather than the reference held by the population.
    copy = (Individual) copy.clone();
    return copy;
  }//End copyElementAt method.

  /**
   * Set the individual in the population, in the given position. If the
   * position is not possible for the population it will have no effect.
   *
   * @param position where the individual will be set.
   * @param individual to set.
   */
  public abstract void setElementAt(int position,Individual individual);

  /**
   * This method must return all active individual in the population. The
   * reference returned must be an array that will be generated and only
   * contains the active individual.
   */
  public abstract Individual[] individuals();

  /**
   * This method returns the number of individuals in the population. The
   * individual can been in active or passive or any other state allowed.
   * For variable size populations, the number returned will be the current
   * population size.
   *
   * @return number of individuals in the population.
   */
  public int size()
  {
    return size;
  }//End size method.

}//End Population class
