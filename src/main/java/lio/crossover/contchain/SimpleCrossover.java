package lio.crossover.contchain;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.ContChain;
import lio.individuals.Individual;

/**
 * Performs a simple crossover over 2 real-coded individuals
 * Example: In this two vectors, crossing point is 4, before crossover
 * a =(1, 0, 3, 4, 1, 1) b=(4, 4, 2, 6, 5, 7)
 * After crossover we will obtain the following offspring:
 * a'=(1, 0, 3, 6, 5, 7) b'=(4, 4, 2, 4, 1, 1)
 *
 *
 * @see individuals.ContChain
 */
public class SimpleCrossover implements Crossover{

   /**
    * Size of the individual
    */
   private int size;

   /** Get the number of individuals produced for each crossing.
    * @return The sizeOffSpring value.
    */
   public int getSizeOffSpring(){
	  return 2;
   }
   
   /** Returns the information associated to this resource.
   * @return This resource definition.
   */
   public LiOResourceDefinition getDefinition() {
     LiOResourceDefinition def = new LiOResourceDefinition("lio.crossover.Crossover","lio.crossover.contchain.SimpleCrossover","lio.individuals.ContChain","Implements the simple crossover.");
     return def;
   }
   
	/** Perform a simple crossing
	* @see Example at the begin of this class
	* @param parent1 The first individual to recombine
	* @param parent2 The second individual to recombine
	* @return Two new individuals
    */
   public Individual[] cross(Individual parent1, Individual parent2){
	   // The length comes from parent1 alone; parent2 must hold at least as many elements.
	   size = parent1.getSize();

	   // point is the first index exchanged. If random() is in [0,1), it is in [0,size-1], so at
	   // least the last element always swaps, and a point of 0 exchanges everything.
	   int point = (int) (LiOEnv.random()*size);

	   double p1Elements[] = ((ContChain)parent1).getElements();
	   double p2Elements[] = ((ContChain)parent2).getElements();	   
	   
	   // Tails are swapped in place in the arrays returned by getElements. With size 6 and point
	   // 3, indices 3, 4 and 5 change hands.
	   for(int i = point; i<size; i++){
		   double tmp = p2Elements[i];
		   p2Elements[i] = p1Elements[i];
		   p1Elements[i] = tmp;
	   }
	   // The children are built on those swapped arrays.
	   ContChain ind1 = new ContChain(p1Elements);
	   ContChain ind2 = new ContChain(p2Elements);
	   Individual ind[] = {ind1,ind2};
	   return ind;
   }
   
   /**Code example
    * @param args Unused
    */
   public static void main(String args[]){
	   
	   double elements1[] = {0,0,0,0,0,0,0,0};
	   double elements2[] = {1,1,1,1,1,1,1,1};
	   Individual ind1 = new ContChain(elements1);
	   Individual ind2 = new ContChain(elements2);
	   SimpleCrossover crossover = new SimpleCrossover();
	   System.out.println("Initial individuals:");
	   System.out.println(ind1);
	   System.out.println(ind2 + "\n\n");
	   Individual offSpring[] = crossover.cross(ind1,ind2);
	   System.out.println("Offspring:");
	   System.out.println(offSpring[0]);
	   System.out.println(offSpring[1]);
   }
}
