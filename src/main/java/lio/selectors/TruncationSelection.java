package lio.selectors;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.Individual;
import lio.misc.Statistics;
import lio.util.Utils;

import problems.bitchain.OneMax;

/**
 * Truncation selection is a 'elitist' selector that evaluates the whole population
 * to select the individuals with the highest fitness.
 * 
 * There are no parameters in this version of truncation selection. It just get the
 * best n individuals.
 * 
 * @see Selector
 */
public class TruncationSelection implements Selector{
	
	/**
	 * 
	 * @see Selector#select(Individual[], int)
	 */
	public Individual[] select(Individual[] individuals, int number){
		double[] fitness = new double[individuals.length];
		for(int i = 0; i < individuals.length; i++)
			fitness[i] = individuals[i].value();
		// The indices come back in ascending order of fitness, so the best individual's index is
		// last.
		int[] ordFitnesses = Utils.sort(fitness);
		int returned = number; 
		// Asking for more individuals than exist is logged, not thrown, and the whole population
		// is returned instead.
		if(number > individuals.length){
			LiOEnv.errorLog.addMessage("Trying to select by elitism "+number+" individuals from an array of size "+individuals.length);
			returned = individuals.length;
		}
		Individual[] selectedInds = new Individual[returned];
		// Results are in descending fitness order, with index 0 the best. Each entry is a clone,
		// not the original object.
		for(int i = 0; i < returned; i++)
			selectedInds[i] = (Individual) individuals[ordFitnesses[individuals.length-1-i]].clone();
		return selectedInds;
	}
	
	/**
	 * Returns the definition of this resource.
	 * @see LiOResource#getDefinition()
	 */
	public LiOResourceDefinition getDefinition(){
		LiOResourceDefinition def = new LiOResourceDefinition("lio.selectors.Selector", "lio.selectors.TruncationSelection");
		def.setDescription("Implements truncation selection.");
		return def;
	}
	
//	Test
	public static void main(String[] args){
		LiOEnv.task = new OneMax();
		LiOEnv.statistics = new Statistics();
		RandomGenerator gen = new RandomGenerator();
		gen.setSize(10);
		Individual[] individuals = gen.generate(10);
		for(int i = 0; i < 10; i++)
			System.out.println(individuals[i] + " " + individuals[i].value());
		System.out.println("----------------------------");
		Selector selector = new TruncationSelection();
		Individual[] newIndividuals = selector.select(individuals, 4);
		for(int i = 0; i < 4; i++)
			System.out.println(newIndividuals[i] + " " + newIndividuals[i].value());
		System.out.println("----------------------------");
	}
}
