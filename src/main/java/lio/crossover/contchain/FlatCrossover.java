package lio.crossover.contchain;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.ContChain;
import lio.individuals.Individual;

/** Performs a flat crossover over 2 real-coded solutions
 * @see individuals.ContChain
 * 
 */
public class FlatCrossover implements Crossover{

	   /**
	    * Number of individuals produced for each crossing. 
	    */
	   private int sizeOffSpring = 2;
	   
	   /**
	    * Size of the individual
	    */
	   private int size;

	   /** Get the number of individuals produced for each crossing.
	    * @return The sizeOffSpring value.
	    */
	   public int getSizeOffSpring(){
		   return this.sizeOffSpring;
	   }
	   
	   /** Returns the information associated to this resource.
	    * @return The resource definition.
	    */
	   public LiOResourceDefinition getDefinition() {
	     LiOResourceDefinition def = new LiOResourceDefinition("lio.crossover.Crossover","lio.crossover.contchain.FlatCrossover","lio.individuals.ContChain","Implements the flat crossover.");
	     def.addMember("sizeOffSpring","Number of individuals produced for each crossing. (2)");
	     return def;
	   }

	   /**Perform a flat crossover
	    * @param parent1 The first individual to recombine
	    * @param parent2 The second individual to recombine
	    * @return The new individuals
		*/
	   public Individual[] cross(Individual parent1, Individual parent2){
		   // The length comes from parent1 alone; parent2 must hold at least as many elements.
		   size = parent1.getSize();
		   double p1Elements[] = ((ContChain)parent1).getElements();
		   double p2Elements[] = ((ContChain)parent2).getElements();		   
		   ContChain inds[] = new ContChain[sizeOffSpring];
		   // A fresh random number is drawn for every element, so a child fills the box spanned by
		   // the parents rather than staying on their line.
		   for(int i = 0; i<sizeOffSpring;i++){
			   double newVector[] = new double[size];
			   for(int j = 0; j < size;j++){
				   // cmax is always parent1 and cmin always parent2, whichever is larger; the
				   // formula does not need them ordered. With parent1 0, parent2 1 and random 0.25
				   // the element is 0.25*(0-1)+1 = 0.75. Equal parent elements are copied
				   // unchanged.
				   double cmax = p1Elements[j];
				   double cmin = p2Elements[j];
				   newVector[j] = (LiOEnv.random()*(cmax-cmin))+cmin;
			   }
			   inds[i] = new ContChain(newVector);
		   }
		   return inds;
	   }
	   
	   /** Set the number of individuals produced for each crossing.
	    * @param sizeOffSpring The sizeOffSpring to set.
	    */
	   public void setSizeOffSpring(int sizeOffSpring){
		   this.sizeOffSpring = sizeOffSpring;
	   }
	   	   
	   /**
	    * Code example
	    * @param args Unused
	    */
	   public static void main(String args[]){
		   
		   double elements1[] = {0,0,0,0,0,0,0,0};
		   double elements2[] = {1,1,1,1,1,1,1,1};
		   Individual ind1 = new ContChain(elements1);
		   Individual ind2 = new ContChain(elements2);
		   FlatCrossover crossover = new FlatCrossover();
		   System.out.println("Initial individuals:");
		   System.out.println(ind1);
		   System.out.println(ind2 + "\n\n");
		   // Three offspring are requested because the lines below print indices 0 to 2.
		   crossover.setSizeOffSpring(3);
		   Individual offSpring[] = crossover.cross(ind1,ind2);
		   System.out.println("Offspring:");
		   System.out.println(offSpring[0]);
		   System.out.println(offSpring[1]);
		   System.out.println(offSpring[2]);
	   }

}
