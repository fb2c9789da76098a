package lio.crossover.contchain;

import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.ContChain;
import lio.individuals.Individual;

/**
 * Performs a linear crossover over 2 real-coded individuals
 * @see individuals.ContChain
 * 
 */
public class LinearCrossover implements Crossover{

	   /**
	    * Size of the individual
	    */
	   private int size;

	   /** Get the number of individuals produced for each crossing.
		 * @return The sizeOffSpring value.
		 */
	   public int getSizeOffSpring(){
		   // This is always three. There is no setter, and cross builds exactly three children.
		   return 3;
	   }
	   
	   /** Returns the information associated to this resource.
	    * @return This resource definition.
	    */
	   public LiOResourceDefinition getDefinition() {
	     LiOResourceDefinition def = new LiOResourceDefinition("lio.crossover.Crossover","lio.crossover.contchain.LinearCrossover","lio.individuals.ContChain","Implements the linear crossover.");
	     return def;
	   }
	   
	   /** Perform a linear crossover
	    * @param parent1 The first individual to recombine
	    * @param parent2 The second individual to recombine
	    * @return Three new individuals
	    */
	   public Individual[] cross(Individual parent1, Individual parent2){
		   // The length comes from parent1 alone; parent2 must hold at least as many elements.
		   size = parent1.getSize();
		   double p1Elements[] = ((ContChain)parent1).getElements();
		   double p2Elements[] = ((ContChain)parent2).getElements();	
		   ContChain inds[] = new ContChain[3];
		   // There is one row per child, each as long as parent1.
		   double newVector[][] = new double[3][size];
		   for(int i = 0; i < size; i++){
			   // These are three fixed points on the parents' line: the midpoint, half the parent
			   // distance beyond parent1, and half beyond parent2. With parents 0 and 1 they are
			   // 0.5, -0.5 and 1.5. No randomness is used, so equal parents give three copies.
			   newVector[0][i] = (p1Elements[i]/2)+(p2Elements[i]/2);
			   newVector[1][i] = ((3*p1Elements[i])/2)-(p2Elements[i]/2);
			   newVector[2][i] = (-1*p1Elements[i]/2)+(3*p2Elements[i]/2);
		   }
		   inds[0] = new ContChain(newVector[0]);
		   inds[1] = new ContChain(newVector[1]);
		   inds[2] = new ContChain(newVector[2]);
		   return inds;
	   }
	   
	   /** Code example
	    * @param args Unused
	    */
	   public static void main(String args[]){
		   
		   double elements1[] = {0,0,0,0,0,0,0,0};
		   double elements2[] = {1,1,1,1,1,1,1,1};
		   Individual ind1 = new ContChain(elements1);
		   Individual ind2 = new ContChain(elements2);
		   LinearCrossover crossover = new LinearCrossover();
		   System.out.println("Initial individuals:");
		   System.out.println(ind1);
		   System.out.println(ind2 + "\n\n");
		   Individual offSpring[] = crossover.cross(ind1,ind2);
		   System.out.println("Offspring:");
		   System.out.println(offSpring[0]);
		   System.out.println(offSpring[1]);
		   System.out.println(offSpring[2]);
	   }
}
