/*
 * Local search that repeatedly moves an individual to one of the best neighbours the neighbourhood
 * returns, keeping a clone of the best-valued individual seen so far. The loop stops on a step cap
 * or after too many steps in a row without improvement. setNeighbourhood must be called before
 * doHillClimbing, since the loop uses it on every step. main runs one search on a random
 * CheckerBoard individual.
 */
package lio.memetic;

import lio.LiOEnv;
import lio.core.LiOResource;
import lio.core.LiOResourceDefinition;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.Individual;
import lio.neighbourhood.Neighbourhood;
import lio.neighbourhood.bitchain.bitChNeighbourGenerator;

import problems.bitchain.CheckerBoard;

/**
*
* Hill climbing.
*
*/

public class HillClimbing implements LiOResource {

  // VARIABLES
  private int maxSteps;
  /**
   * The loop continues while stepsWithoutImproving <= maxNoImprove, so the default 10 stops after
   * 11 non-improving steps in a row, and 0 stops at the first one.
   */
  private int maxNoImprove = 10;
  private int numCandidates = 1;
  
  private Neighbourhood neighbourhood;
  
  // MEMBERS
  
  public HillClimbing() {
	  // With this default, in practice only the no-improvement limit ends the search.
	  maxSteps = Integer.MAX_VALUE;
	  
  }
  
  	// Falta contemplar situacion en la que varios vecinos con mismo valor
   // de la funcion objetivo
  public Individual doHillClimbing(Individual individual) {
    
    // Clones keep the caller's individual out of the neighbourhood calls and out of the result.
    Individual currentIndividual = (Individual) individual.clone();
    Individual bestIndividual = (Individual) individual.clone();
    int stepsWithoutImproving = 0;
    int steps = 0;
    // Only a strictly higher value counts as improvement, so equal-valued moves increase the
    // no-improvement counter.
    double lastBestValue = individual.value();
    
    do {
    	steps++;
    	// Move to a randomly chosen neighbour among the best numCandidates
    	currentIndividual = neighbourhood.getBestNeighbours(currentIndividual, numCandidates)[(int)(LiOEnv.random()*numCandidates)];
      if (currentIndividual.value() > lastBestValue) {
        stepsWithoutImproving = 0;
        lastBestValue = currentIndividual.value();
        // Cloning keeps a snapshot independent of the object the next steps move away from.
        bestIndividual = (Individual)currentIndividual.clone();
      }
      else {
        stepsWithoutImproving++;  
      }
    } while ((stepsWithoutImproving <= maxNoImprove) && (steps < maxSteps));

    // If no step ever improved, this is still the clone of the input taken before the loop.
    return bestIndividual;
  }
  
  public LiOResourceDefinition getDefinition() {
	     LiOResourceDefinition def = new LiOResourceDefinition("lio.memetic.HillClimbing","lio.memetic.HillClimbing");
	     def.setDescription("Hill Climbing");
	     def.addMember("maxSteps","Maximum number of steps that can be done at each iteration (infinity)");
	     def.addMember("numCandidates","Number of neighbours considered to choose next move (1, only the best)");
	     def.addMember("maxNoImprove","Maximum number of steps without improving that can be done at each iteration (10)");
	     def.addMember("neighbourhood","Neighbourhood operator (Task dependent)");
	     return def;
  }

  public static void main(String[] args) {
	  LiOEnv.task= new CheckerBoard();
	  RandomGenerator gen = new RandomGenerator();
	  gen.getTaskInformation(LiOEnv.task);
	  Neighbourhood nb = new bitChNeighbourGenerator();
	  HillClimbing hc = new HillClimbing();
	  // With 0 the search ends at the first step whose neighbour does not beat the best value, or
	  // after 1000 steps.
	  hc.setMaxNoImprove(0);
	  hc.setMaxSteps(1000);
	  hc.setNumCandidates(1);
	  hc.setNeighbourhood(nb);
	  
	  Individual individual = gen.generate(1)[0];
	  
	  System.out.println("Current individual fitness: "+individual.value());

	  Individual newIndividual = hc.doHillClimbing(individual);
	  System.out.println("After local search: "+newIndividual.value());

  }

public int getMaxNoImprove() {
	return maxNoImprove;
}

public void setMaxNoImprove(int maxNoImprove) {
	this.maxNoImprove = maxNoImprove;
}

public int getNumCandidates() {
	return numCandidates;
}

public void setNumCandidates(int numCandidates) {
	this.numCandidates = numCandidates;
}

public int getMaxSteps() {
	return maxSteps;
}

public void setMaxSteps(int maxSteps) {
	this.maxSteps = maxSteps;
}

public Neighbourhood getNeighbourhood() {
	return neighbourhood;
}

public void setNeighbourhood(Neighbourhood neighbourhood) {
	this.neighbourhood = neighbourhood;
}

}
