package lio.crossover.contchain;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.ContChain;
import lio.individuals.Individual;
import lio.misc.Statistics;

import problems.contchain.OneMax;

/**
 * Performs Wright's heuristic crossover over 2 real-coded individuals.
 * Each offspring lies beyond the parent with the higher value, along the
 * direction from the other parent, at a random distance.
 * @see individuals.ContChain
 */
public class WrightsHeuristicCrossover implements Crossover{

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
	   public int getSizeOffSpring() {
		return sizeOffSpring;
	   }
	   
	   /** Returns the information associated to this resource.
	   * @return This resource definition.
	   */
	   public LiOResourceDefinition getDefinition() {
	     LiOResourceDefinition def = new LiOResourceDefinition("lio.crossover.Crossover","lio.crossover.contchain.WrightsHeuristicCrossover","lio.individuals.ContChain","Implements the Wrights Heuristic Crossover.");
	     def.addMember("sizeOffSpring","Number of individuals produced for each crossing. (3)");
	     return def;
	   }
	   
	   /** Set the number of individuals produced for each crossing.
	    * @param sizeOffSpring The sizeOffSpring to set.
	    */
	   public void setSizeOffSpring(int sizeOffSpring) {
		   this.sizeOffSpring = sizeOffSpring;
	   }
	   
		
		/** Perform a Wright's heuristic crossing
		 * @param parent1 The first individual to recombine
		 * @param parent2 The second individual to recombine
		 * @return The new individuals
	    */
	public Individual[] cross(Individual parent1, Individual parent2) {
		   // The length comes from parent1 alone; parent2 must hold at least as many elements.
		   size = parent1.getSize();
		   double p1Elements[] = ((ContChain)parent1).getElements();
		   double p2Elements[] = ((ContChain)parent2).getElements();	
		   ContChain inds[] = new ContChain[sizeOffSpring];
		   
		   for(int i = 0; i<sizeOffSpring;i++){
			   // One factor per child is shared by all elements, so every child stays on the line
			   // through the parents.
			   double aux = LiOEnv.random();
			   double newVector[] = new double[size];
			   // The parent with the higher value() is the base, and on a tie parent2 is used. The
			   // comparison is repeated for every child.
			   if(parent1.value() > parent2.value()){
				   for(int j = 0; j < size; j++){
					   // The step from parent2 to parent1 is scaled by aux and added beyond
					   // parent1, so the child moves away from the other parent by up to one
					   // parent distance if random() is in [0,1). With parent1 1, parent2 0 and
					   // aux 0.4 the element is 1.4. Equal parents give a copy.
					   newVector[j] = (aux * (p1Elements[j]-p2Elements[j])+p1Elements[j]);
				   }
			   }else{
				   for(int j = 0; j < size; j++){
					   newVector[j] = (aux * (p2Elements[j]-p1Elements[j])+p2Elements[j]);
				   }
			   }
			   inds[i] = new ContChain(newVector);
		   }
		   return inds;	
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
		   // cross calls value() on the parents, so main sets the environment's statistics and
		   // task before crossing.
		   LiOEnv.statistics = new Statistics();
		   LiOEnv.task = new OneMax();
		   WrightsHeuristicCrossover crossover = new WrightsHeuristicCrossover();
		   // Three offspring are requested because the lines below print indices 0 to 2.
		   crossover.setSizeOffSpring(3);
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
