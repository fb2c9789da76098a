package lio.neighbourhood.permutation;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.individuals.Individual;
import lio.individuals.Permutation;
import lio.neighbourhood.Neighbourhood;
import lio.util.Utils;

import problems.permutation.PermutationExample;

/**
 * This class was conceived to generate neighbours for permutation problems
 * It offers two different movements:
 * 1. Using contiguous positions: n neighbours.
 * 2. Using non contiguous positions: n*(n-1)/2 neighbours.
 */
public class permNeighbourGenerator implements Neighbourhood
{
  /**
   * Selects the neighbourhood. When false, the individual has size neighbours, each a swap of
   * adjacent positions with the last position wrapping to the first. When true, it has
   * size*(size-1)/2 neighbours, one swap for each pair of positions.
   */
  private boolean nonContiguous = false;


  /**
   * Generates all neighbours for a given individual and returns the
   * numNeighbours best ones. All neighbours are evaluated.
   *
   * @param individual Individual
   * @param numNeighbours int
   * @return Individual[] neighbours
   */
  public Individual[] getBestNeighbours(Individual individual,int numNeighbours)
  {
    int        i;//Counters
    int        tNeigbours;//Total number of neighbours
    int[]      ordered;//Return of method sort.
    Permutation[] allNeighbours;
    Permutation[] returnedNeighbours;
    double[]      fitnesses;
    int           size = individual.getSize();

    if (nonContiguous)
    {
      // For example, size 10 gives 45 neighbours. The product is an int, so it overflows once size
      // exceeds 46341.
      tNeigbours       = (size*(size-1))/2;
    }
    else//Contiguous
    {
      tNeigbours       = size;
    }
    allNeighbours      = new Permutation[tNeigbours];
    // numNeighbours must lie between 0 and tNeigbours, because the loop below reads
    // ordered[tNeigbours-i-1].
    returnedNeighbours = new Permutation[numNeighbours];

    if (nonContiguous)
    {
      allNeighbours=getNContPermutationNeighbours(individual);
    }
    else//Contiguous
    {
      allNeighbours=getContPermutationNeighbours(individual);
    }

    //We get the value of each neighbour
    fitnesses=new double[tNeigbours];
    // Every neighbour is evaluated even when only a few are returned. fitnesses[i] stays aligned
    // with allNeighbours[i].
    for (i=0;i<tNeigbours;i++)
    {
      fitnesses[i]=allNeighbours[i].value();
    }

    //We order the neighbours.
    ordered=Utils.sort(fitnesses);
    // ordered is used as indices into allNeighbours and is read from its last entry backwards.
    for (i=0;i<numNeighbours;i++)
    {
      //We have the neighbours in descending order by means of fitness.
      returnedNeighbours[i]=allNeighbours[ordered[tNeigbours-i-1]];
    }
    return returnedNeighbours;
  };//End of getBestNeighbours method.

  /**
   * Generates a new random neighbour
   *
   * @param individual Individual
   * @return Individual generated
   */
  public Individual getRandomNeighbour(Individual individual)
  {
    int   pos1,pos2;
    int   size = individual.getSize();
    int   aux;

    pos1    = (int) (LiOEnv.random()*size);
    int[] elements = ((Permutation) individual).getElements();

    if (nonContiguous)
    {
      // Needs a size of at least 2. Otherwise no position other than pos1 exists and this loop
      // never finishes.
      do
      {
        pos2=(int)(LiOEnv.random()*size);
      }
      while (pos2==pos1);//Positions can not be the same.
    }
    else
    {
      // The modulo pairs the last position with the first. With size 10, pos1 9 gives pos2 0.
      pos2=(pos1+1)%size;
    }

    aux=elements[pos1];
    elements[pos1]=elements[pos2];
    elements[pos2]=aux;
    return new Permutation(elements);
  }//End getRandomNeighbour method.

  /**
   * Create the permutation neighbours for the case of contiguous positions.
   *
   * @param individual Individual
   * @return Permutation[] neighbours
   */
  private Permutation[] getContPermutationNeighbours(Individual individual)
  {
    int   i,pos;
    int   size        = individual.getSize();
    int   nNeighbours = size;
    Permutation[] neighbours = new Permutation[nNeighbours];
    int[] neighbour  = new int[size];
    int[] elements   = ((Permutation) individual).getElements();

    //We copy the elements
    for (i=0;i<size;i++)
    {
      neighbour[i]=elements[i];
    }

    for (i=0;i<nNeighbours;i++)
    {
      // The wrap makes exactly size swaps. For size 4 they are (0,1), (1,2), (2,3) and (3,0). With
      // size 2, both iterations swap the same pair.
      pos          = (i+1)%size;
      neighbour[i] = elements[pos];
      neighbour[pos] = elements[i];
      neighbours[i]= new Permutation(neighbour);
      // Restoring both positions leaves neighbour equal to elements, so each neighbour differs
      // from the individual in exactly two places.
      neighbour[i] = elements[i];//Copy again the original value
      neighbour[pos]=elements[pos];
    }
    return neighbours;
  }//End of getContPermutationNeighbours method.

  /**
   * Create the permutation neighbours for the case of non contiguous positions.
   *
   * @param individual Individual
   * @return Permutation[] neighbours
   */
  private Permutation[] getNContPermutationNeighbours(Individual individual)
  {
    int i,pos1,pos2;
    int size        = individual.getSize();
    // For size 4 this gives 6 pairs: (0,1), (0,2), (0,3), (1,2), (1,3) and (2,3).
    int nNeighbours = (size*(size-1))/2;
    Permutation[] neighbours = new Permutation[nNeighbours];
    int[] neighbour  = new int[size];
    int[] elements   = ((Permutation) individual).getElements();

    //We copy the elements
    for (i=0;i<size;i++)
    {
      neighbour[i]=elements[i];
    }

    //Obtaining all neighbours
    i=0;
    for (pos1=0;pos1<size;pos1++)
    {
      // Starting pos2 at pos1+1 visits each unordered pair once, so i ends at exactly nNeighbours.
      for (pos2=pos1+1;pos2<size;pos2++)
      {
        neighbour[pos1]=elements[pos2];
        neighbour[pos2]=elements[pos1];
        neighbours[i++]= new Permutation(neighbour);
        neighbour[pos1] = elements[pos1];//Copy again the original values
        neighbour[pos2] = elements[pos2];
      }
    }

    return neighbours;
  }//End of getNContPermutationNeighbours method.

  /**
   * A method to return the definition information of this class
   *
   * @return LiOResourceDefinition the definition information of any LiOResource
   */
  public LiOResourceDefinition getDefinition()
  {
    LiOResourceDefinition def = new
        LiOResourceDefinition("lio.neighbourhood.Neighbourhood",
                              "lio.neighbourhood.permutation.permNeighbourGenerator",
                              "lio.individuals.Permutation",
                              "Generates neighbours from permutation");

    // The "(false)" in the text matches the field initializer.
    def.addMember("nonContiguous","If true, a neighbour can be generated by flipping non contigous positions. (false)");
    return def;
  }//End getDefinition method.

  /**
   * Return the non contiguous setup.
   *
   * @return boolean
   */
  public boolean isNonContiguous()
  {
    return nonContiguous;
  }

  /**
   * Set the non contiguous setup.
   *
   * @param value boolean
   * 
   */
  public void setNonContiguous(boolean value)
  {
    nonContiguous = value;
  }

  /**
   * Test method
   *
   * @param args String[]
   */
  public static void main(String[] args)
  {
    int                  i;
    // The task is assigned before any value() call below.
    LiOEnv.task          = new PermutationExample();
    int[]                elements = {1,2,3,8,6,4,5,6,7,9};
    Permutation individual = new Permutation(elements);
    permNeighbourGenerator pnbh   = new permNeighbourGenerator();
    Permutation   rNeighbour;
    Permutation[] bestNeighbours;

    System.out.println("Individual: ");
    System.out.println(individual+" -> "+individual.value());
    pnbh.setNonContiguous(false);

    System.out.println("\nUsing only contiguous positions.");
    rNeighbour=(Permutation)pnbh.getRandomNeighbour(individual);
    System.out.println("Random Neighbour:");
    System.out.println(rNeighbour+" -> "+rNeighbour.value());

    // The requested count of 3 must not exceed the neighbour count: 10 here for contiguous swaps,
    // 45 for non contiguous. The print loops assume exactly 3.
    bestNeighbours=(Permutation[])pnbh.getBestNeighbours(individual,3);
    System.out.println("Best Neighbours: ");
    for (i=0;i<3;i++)
    {
      System.out.println(bestNeighbours[i]+" -> "+bestNeighbours[i].value());
    }

    pnbh.setNonContiguous(true);
    System.out.println("\nUsing non contiguous positions.");
    rNeighbour=(Permutation)pnbh.getRandomNeighbour(individual);
    System.out.println("Random Neighbour:");
    System.out.println(rNeighbour+" -> "+rNeighbour.value());

    bestNeighbours=(Permutation[])pnbh.getBestNeighbours(individual,3);
    System.out.println("Best Neighbours: ");
    for (i=0;i<3;i++)
    {
      System.out.println(bestNeighbours[i]+" -> "+bestNeighbours[i].value());
    }
  }//End of main method.

    /**
   * Generates all neighbours for a given individual. All neighbours are evaluated.
   *
   * @param individual Individual
   * @return a vector with all neighbours.
   */
  public Individual[] getAllNeighbours(Individual individual)
  {
    // Same steps as getBestNeighbours with numNeighbours equal to tNeigbours, so every neighbour
    // is returned in the same order.
    int            i;//Counters
    int            tNeigbours;//Total number of neighbours
    int[]          ordered;//Return of method sort.
    Permutation[]  allNeighbours;
    Permutation[]  returnedNeighbours;
    double[]       fitnesses;
    int            size = individual.getSize();

    //We obtain all neighbours
    if (nonContiguous)
    {
      tNeigbours=(size*(size-1))/2;
    }
    else//Contiguous
    {
      tNeigbours=size;
    }
    allNeighbours      = new Permutation[tNeigbours];
    returnedNeighbours = new Permutation[tNeigbours];

    if (nonContiguous)
    {
      allNeighbours=getNContPermutationNeighbours(individual);
    }
    else//Contiguous
    {
      allNeighbours=getContPermutationNeighbours(individual);
    }

    //We get the value of each neighbour
    fitnesses=new double[tNeigbours];
    for (i=0;i<tNeigbours;i++)
    {
      fitnesses[i]=allNeighbours[i].value();
    }

    //We order the neighbours.
    ordered=Utils.sort(fitnesses);
    for (i=0;i<tNeigbours;i++)
    {
      //We have the neighbours in descending order by means of fitness.
      returnedNeighbours[i]=allNeighbours[ordered[tNeigbours-i-1]];
    }
    return returnedNeighbours;
  }//End of getAllNeigbours method
}//End permNeighbourGenerator class.
