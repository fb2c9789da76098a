/*
 * Runs an estimation of distribution algorithm over a population of populationSize individuals.
 * Each generation selects populationSize individuals from the current population, has the
 * probability distribution learn from them, samples populationSize new individuals into
 * intPopulation, and then lets the replacer merge those samples with the current population. The
 * stop test sits between sampling and replacement, so the samples of the final generation are
 * never merged, and statistics.finish is called only on that exit.
 */
package lio.search.probabilistic;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.generators.Generator;
import lio.population.StaticPopulation;
import lio.probdistributions.ProbDistribution;
import lio.replacement.Replacement;
import lio.search.LiOSearch;
import lio.selectors.Selector;

public class EDA extends LiOSearch{
	/**
	 * Used for the initial generation, the selection size and the sample size alike.
	 */
	private int populationSize = 1000;
	private Generator generator;
	private Replacement replacer;
	private ProbDistribution probDistribution;
	private Selector selector;
	private StaticPopulation population, selPopulation, intPopulation;
	
	public void run() {
		init();
		
		while( true ){
			// selection phase
			selPopulation = new StaticPopulation(selector.select( population.individuals(), populationSize ));
			// learning phase
			probDistribution.learn( selPopulation.individuals() );
			// sampling
			intPopulation = new StaticPopulation(probDistribution.sample( populationSize ));
			//checking stop condition
			if( stopCondition() ){
				LiOEnv.statistics.finish();
				break;
			}
			//replacing new population
			LiOEnv.statistics.newGeneration();
			// newGeneration is recorded before the replacement, so the counter advances once per
			// merged generation.
			replacePopulation();
		}
		cleanExecution();
	}
	
	private void init() {
		population = new StaticPopulation( generator.generate( populationSize ) );
		// run overwrites this with sampled individuals before replacePopulation first reads it.
		intPopulation = new StaticPopulation( populationSize );
	}

	private void replacePopulation() {
		// The replacer gets the sampled individuals first and the current population second; its
		// result is wrapped as the new current population that the next selection reads.
		population = new StaticPopulation(replacer.replace( intPopulation, population ));
	}

	@Override
	public boolean worksWith(LiOTask kindOfTask) {
		return true;
	}

	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOSearch", "lio.search.probabilistic.EDA");
		
		def.setDescription("Implements a standard estimation of distribution algorithm.");
		
		// params
		def.addMember("populationSize", "Size of the population. (1000)");
				
		// resources
		def.addMember("generator", "Generates the initial population");
		def.addMember("probDistribution","Implements the probability distribution that learns and samples populations.");
		def.addMember("selector", "Mechanism used to select the best individuals");
		def.addMember("replacer", "Replaces some individuals in the current population for individuals in the former one");
		
		return def;
	}
	
	public static void main (String[] args){
		EDA eda = new EDA();
		
		execute(eda, args);
	}

	public Generator getGenerator() {
		return generator;
	}

	public void setGenerator(Generator generator) {
		this.generator = generator;
	}

	public int getPopulationSize() {
		return populationSize;
	}

	public void setPopulationSize(int populationSize) {
		this.populationSize = populationSize;
	}

	public ProbDistribution getProbDistribution() {
		return probDistribution;
	}

	public void setProbDistribution(ProbDistribution probDistribution) {
		this.probDistribution = probDistribution;
	}

	public Replacement getReplacer() {
		return replacer;
	}

	public void setReplacer(Replacement replacer) {
		this.replacer = replacer;
	}

	public Selector getSelector() {
		return selector;
	}

	public void setSelector(Selector selector) {
		this.selector = selector;
	}
	
	
}
