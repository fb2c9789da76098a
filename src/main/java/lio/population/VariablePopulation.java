package lio.population;

import java.util.ArrayList;

import lio.LiOEnv;
import lio.individuals.Individual;

/**
 * This implementation of a population can change it's size dinamically while the
 * algorithm is running. Allows to deactive elements creating gaps in the array,
 * but having in mind that acceding to the array with elements will be take into
 * acount the gaps.
 *
 * \todo option to organice, move new elements to the free positions
 */
public class VariablePopulation extends Population
{
  /**
   * Counts slots including gaps and always equals elements.size(). The inherited size counts only
   * the non-null slots.
   */
  private   int                 numPositions;
  private ArrayList<Individual> elements;

  /**
   * Creates an empty population.
   */
  public VariablePopulation()
  {
    // numPositions and size start at 0.
    elements = new ArrayList<Individual>();
  }//End full contructor

  /**
   * Creates a set of pNumPositions empty positions that will store individuals
   * in a dinamic size array.
   *
   * @param pNumPositions number of positions
   */
  public VariablePopulation(int pNumPositions)
  {
    elements     = new ArrayList<Individual>(pNumPositions);
    numPositions = pNumPositions;
    size         = 0;
    //The positions start empty
    for (int i=0; i<pNumPositions; i++)
    {
      elements.add(null);
    }
  }//End full contructor


  /**
   * Null entries become gaps. For example, {a, null, b} gives numPositions 3 and size 2.
   */
  public VariablePopulation(Individual[] individuals)
  {
    elements     = new ArrayList<Individual>(individuals.length);
    numPositions = individuals.length;
    size         = 0;

    for (int i=0; i<individuals.length; i++)
    {
      if (individuals[i] != null) size++;
      elements.add(individuals[i]);
    }
  }//End array contructor


  public Individual elementAt(int position)
  {
    // Only the upper bound is checked. A negative position makes ArrayList.get throw
    // IndexOutOfBoundsException.
    if (position > numPositions-1)
    {
      LiOEnv.errorLog.addMessage("Trying to access the position " + position +
                                     " in a population with size "+numPositions);
      return null;
    }

    return elements.get(position);
  }//End elementAt method.

  /**
   * Removes the element in the position given. The parameter keepPosition allows
   * to deactive the element without compressing the population and shifting the
   * elements.
   *
   * @param position
   * @param keepPosition
   */
  public void removeElementAt(int position,boolean keepPosition)
  {
    if (position > numPositions-1)
    {
      LiOEnv.errorLog.addMessage("Trying to access the position " + position +
                                     " in a population with size "+numPositions);
      return;
    }
    if (!keepPosition)//We shift the population
    {
      remove(position);
    }
    else
    {
      if (elements.get(position) != null) size--;
      elements.set(position,null);
    }
  }//End removeElementAt method.

  /**
   * This method desactives the elements given, and then compress the elements
   * removing positions and moving elements to free the gap. The arrays size
   * will decrease.
   *
   * @param position
   */
  public void remove(int position)
  {
    // No bounds check is made here. size drops only when the removed slot was active.
    if (elements.get(position) != null) size--;
    // Later elements shift one position down, so their indices change.
    elements.remove(position);
    numPositions--;
  }//End remove method.

  /**
   * This method adds a new element at the end of the population. The number
   * of positions increases. We don't check the pool size in this
   * implementation.
   *
   * @param individual to be added.
   */
  public void addElement(Individual individual)
  {
    // A null adds a gap: numPositions grows but size does not.
    elements.add(individual);
    if (individual != null) size++;
    numPositions++;
  }//End addElement method.

  /**
   * Set the individual in the given position, changing the status of the element.
   * We account the number of active individuals in a different variable. If we
   * set a null element, the number currently activated will decrease but
   * numPositions does not change since the element is still mantained in the
   * array.
   *
   * @param position
   * @param individual to be added.
   */
  public void setElementAt(int position,Individual individual)
  {
    if (position > numPositions-1)
    {
      LiOEnv.errorLog.addMessage("Trying to access the position " + position +
                                     " in a population with size "+numPositions);
      return;
    }
    // Only changes between null and non-null adjust size. A null over a null, or one individual
    // over another, leaves it unchanged.
    if (individual == null && elements.get(position) != null)//Desactive
    {
      size--;
      elements.set(position,individual);
      return;
    };
    if (individual != null && elements.get(position) == null)//Activate
    {
      size++;
      elements.set(position,individual);
      return;
    }
    //Replace without changing the status
    elements.set(position,individual);
  }//End setElementAt method.

  /**
   * This method creates an array of individuals and return it, the refernece
   * in that aray are filled by the individuals from the current population.
   * Only active individual are taken, null individual are desprecied.
   */
  public Individual[] individuals()
  {
    // The length equals the active count, and only non-null slots are copied, so ind never
    // overruns.
    Individual[] individuals =  new Individual[size];
    int          ind         = 0;
    Individual   aux;

    for (int i=0; i<numPositions; i++)
    {
      aux = elements.get(i);
      if (aux != null) individuals[ind++]=aux;
    }

    return individuals;
  }//End individuals method.


  public void compress()
  {
    // numPositions shrinks inside the loop and is read again on each test. For example,
    // [a,null,null,b] becomes [a,b] with size still 2.
    for (int i=0; i<numPositions; i++)
    {
      //After removing, the next element shifts into position i
      if (elements.get(i)==null)
      {
        remove(i);
        i--;
      }
    }
  }//End compress method

  public int getNumPositions()
  {
    return numPositions;
  }//End getNumPositions method
}//End VariablePopulation class.
