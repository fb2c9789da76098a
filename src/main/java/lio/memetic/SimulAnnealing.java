package lio.memetic;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResource;
import lio.core.LiOResourceDefinition;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.Individual;
import lio.neighbourhood.Neighbourhood;
import lio.neighbourhood.bitchain.bitChNeighbourGenerator;

import problems.bitchain.CheckerBoard;

/**
 *
 * Simulated annealing.
 *
 */

public class SimulAnnealing implements LiOResource {

	// VARIABLES

	private Neighbourhood neighbourhood;

	// MEMBERS


	//Simulated annealing realizando los tests.
	// Como parametro le pasamos la temperatura actual T
	public Individual doTestsNB(Individual individual,double T) {

		// Stays null when no neighbour is accepted, so callers must handle null.
		Individual returnedIndividual=null;

		Individual currentIndividual = (Individual) individual.clone();
		double lastBestValue = individual.value();

		// Neighbours are used as returned, without cloning, and the accepted one is handed back as
		// is.
		Individual nb[]=neighbourhood.getAllNeighbours(currentIndividual);

		int sizeNB=nb.length;
		int indexesRandom[]=new int[sizeNB];
		// Visiting order is randomised so that acceptance does not favour low indexes.
		this.sortRandom(indexesRandom);

		int index=0;
		boolean ok=true;

		do
		{

			//we take a random element
			currentIndividual=nb[indexesRandom[index]];

			// Se inserta el mejor valor -> Comprobación con el valor actual
			if (currentIndividual.value() > lastBestValue) {
				// Any strictly better neighbour is accepted at once, ending the scan.
				ok=false;
				returnedIndividual=currentIndividual;
			}
				// Test para ver si se acepta el peor valor
			else {
				double r=LiOEnv.random();

				// Energy difference between the current best and the worse neighbour
				double dE=lastBestValue-currentIndividual.value();

				// Se puede elegir el peor.
				if (r<=Math.exp(-dE/T))
				{
					ok=false;
					returnedIndividual=currentIndividual;
				}
			} 


		} while (++index<sizeNB && ok);

		return returnedIndividual;
	}


	/**
	 * Fills the array with 0..n-1, then applies a random number of random swaps. The count can be
	 * zero, leaving the order unchanged.
	 */
	private void sortRandom(int indexes[])
	{
		for(int i=0;i<indexes.length;i++)
		{
			//we init with numbers in ascending order
			indexes[i]=i;    

		}
		int numSw= (int)(LiOEnv.random() * indexes.length);

		int k;
		int l;
		int aux;

		for (int j=0;j<numSw;j++)
		{
			//for each swap, we take random numbers between 0 and indexes.length -1 (0 and indexes.length)
			k=(int)(LiOEnv.random() * indexes.length);
			// k and l may be equal, in which case the swap leaves the array unchanged.
			l=(int)(LiOEnv.random() * indexes.length);

			//we do the swap between the two positions
			aux=indexes[k];
			indexes[k]=indexes[l];
			indexes[l]=aux;
		}

		
	}

	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def = new LiOResourceDefinition("lio.memetic.SimulAnnealing","lio.memetic.SimulAnnealing");
		def.setDescription("Simulated Annealing");
		def.addMember("neighbourhood","Neighbourhood operator");
		return def;
	}
	
	public static void main(String[] args) {
		LiOTask task = new CheckerBoard();
		LiOEnv.task = task;
		RandomGenerator gen = new RandomGenerator();
		gen.getTaskInformation(task);
		Neighbourhood nb = new bitChNeighbourGenerator();
		SimulAnnealing sa = new SimulAnnealing();
		sa.setNeighbourhood(nb);

		Individual individual = gen.generate(1)[0];

		System.out.println("Current individual fitness: "+individual.value());

		// One annealing step at SA's initial temperature
		Individual newIndividual = sa.doTestsNB(individual, 10.0);
		// newIndividual is null if no neighbour was accepted.
		System.out.println("After annealing step: "+newIndividual.value());

	}
	
	public Neighbourhood getNeighbourhood() {
		return neighbourhood;
	}

	public void setNeighbourhood(Neighbourhood neighbourhood) {
		this.neighbourhood = neighbourhood;
	}

}
