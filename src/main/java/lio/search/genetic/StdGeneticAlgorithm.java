/*
 * Runs a generational genetic algorithm whose operators are all supplied through setters. Each
 * generation selects populationSize parents, crosses them with probability probCrossover, mutates
 * every individual, and lets the replacer build the next population from offspring and parents.
 * Generator, selector, crossover, mutation and replacer must be set before run. The stop condition
 * is tested after mutation and before replacement, so on exit population still holds the previous
 * generation while intPopulation holds the last offspring.
 */
package lio.search.genetic;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.generators.Generator;
import lio.individuals.Individual;
import lio.mutation.Mutation;
import lio.population.StaticPopulation;
import lio.replacement.Replacement;
import lio.search.LiOSearch;
import lio.selectors.Selector;

public class StdGeneticAlgorithm extends LiOSearch {

    private int populationSize = 200;

    private double probCrossover = 0.6;
    
    private double probMutation = 0.05;
    
    private Generator generator;

    private Selector selector;

    private Mutation mutation;

    private Crossover crossover;

    private Replacement replacer;

    private StaticPopulation population;

    /**
     * Working population of selected parents, overwritten in place by crossover and mutation each
     * generation.
     */
    private StaticPopulation intPopulation;


	/**
	 * Separate no-argument overload returning the literal ALL; the task-based worksWith below
	 * accepts every task.
	 */
	public String worksWith() {
		return new String ("ALL");
	}

    public void run() {

        init();
        while (true) {
            selectBestIndividuals();
            applyCrossover();
            applyMutation();
            if (stopCondition()) {
                cleanExecution();
                return;
            }
            replacePopulation();
            
            LiOEnv.statistics.newGeneration();
        }
    }

    private void init() {
        population = new StaticPopulation(generator.generate(populationSize));
    }

    private void selectBestIndividuals() {
        // Selection draws exactly populationSize individuals, which the pair loop and the mutation
        // loop index into.
        intPopulation = new StaticPopulation(selector.select(population.individuals(), populationSize));

    }

    private void applyCrossover() {
    	//for crossovers that generate 2 individuals
    	if(crossover.getSizeOffSpring() == 2){
    		// Pairs are (0,1), (2,3) and so on; with populationSize 5 the bound 4 stops before
    		// index 4, leaving the last individual uncrossed. Offspring overwrite their parents in
    		// place.
    		for (int i = 0; i < populationSize - 1; i += 2) {
				if (LiOEnv.random() < probCrossover) {
					int parent1 = i;
					int parent2 = i + 1;
					Individual[] offsprings = crossover.cross(intPopulation
							.elementAt(parent1), intPopulation
							.elementAt(parent2));
					intPopulation.setElementAt(i, offsprings[0]);
					intPopulation.setElementAt(i + 1, offsprings[1]);
				}
			}
    	}else{//for general crossovers
			int newIndCounter = 0;
			StaticPopulation auxPop = new StaticPopulation(populationSize);
			do {
				// Parents are drawn with replacement and equal indexes are rejected and redrawn,
				// so populationSize must be at least 2 for the loop to finish.
				int parent1 = (int) Math
						.round(LiOEnv.random() * (populationSize - 1));
				int parent2 = (int) Math
						.round(LiOEnv.random() * (populationSize - 1));

				if (parent1 != parent2) {
					if (LiOEnv.random() < probCrossover) {
						Individual[] offsprings = crossover.cross(intPopulation
								.elementAt(parent1), intPopulation
								.elementAt(parent2));
						// Offspring beyond the free slots are discarded; with 3 slots left and 5
						// offspring, only the first 3 are kept.
						for (int i = 0; i < offsprings.length
								&& newIndCounter < populationSize; i++)
							auxPop.setElementAt(newIndCounter++, offsprings[i]);
					} else {
						// Parents are copied unchanged
						auxPop.setElementAt(newIndCounter++, intPopulation
								.elementAt(parent1));
						// When only one slot remains, just the first parent fits: a counter of 199
						// out of 200 becomes 200 and the loop breaks before parent2.
						if (newIndCounter >= populationSize)
							break;
						auxPop.setElementAt(newIndCounter++, intPopulation
								.elementAt(parent2));
					}
				}
			} while (newIndCounter < populationSize);
    		// auxPop fully replaces the selected parents, so a parent never drawn contributes
    		// nothing to the next steps.
    		intPopulation = auxPop;
    	}
    }

    private void applyMutation() {
        for (int i = 0; i < populationSize; i++) {
            // Every individual gets a mutation call; probMutation is passed on, and how it is
            // applied is up to the mutation operator.
            mutation.mutate(intPopulation.elementAt(i), probMutation);
        }
    }

    private void replacePopulation() {

        // The replacer decides how offspring and the old population are merged into the next one.
        population = new StaticPopulation(replacer.replace(intPopulation, population));

    }

	@Override
	public boolean worksWith(LiOTask kindOfTask) {
		return true;
	}

	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def = new LiOResourceDefinition( "lio.LiOSearch", "lio.search.genetic.StdGeneticAlgorithm" );
		def.setDescription("Implements the standard genetic algorithm");
		def.addMember( "populationSize", "Size of the population." );
		def.addMember( "probMutation", "Probability of mutation." );
		def.addMember( "probCrossover", "Probability of crossover." );
		def.addMember( "generator", "Generates the initial population." );
		def.addMember( "selector", "Selects individuals from a population in order to cross them." );
		def.addMember( "crossover", "Operator of crossover." );
		def.addMember( "mutation", "Operator of mutation." );
		def.addMember( "replacer", "Generates a new population by keeping some of the individuals in the former one." );
		return def;
	}

	public static void main(String[] args) {
		StdGeneticAlgorithm ga = new StdGeneticAlgorithm();
		execute(ga,args);

	}

	public Crossover getCrossover() {
		return crossover;
	}

	public void setCrossover(Crossover crossover) {
		this.crossover = crossover;
	}

	public Generator getGenerator() {
		return generator;
	}

	public void setGenerator(Generator generator) {
		this.generator = generator;
	}

	public Mutation getMutation() {
		return mutation;
	}

	public void setMutation(Mutation mutation) {
		this.mutation = mutation;
	}

	public int getPopulationSize() {
		return populationSize;
	}

	public void setPopulationSize(int populationSize) {
		this.populationSize = populationSize;
	}

	public double getProbCrossover() {
		return probCrossover;
	}

	public void setProbCrossover(double probCrossover) {
		this.probCrossover = probCrossover;
	}

	public double getProbMutation() {
		return probMutation;
	}

	public void setProbMutation(double probMutation) {
		this.probMutation = probMutation;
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
