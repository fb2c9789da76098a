package lio.selectors;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.Individual;
import lio.misc.Statistics;
import lio.util.Utils;

import problems.bitchain.OneMax;

/**
 * Implements roulete wheel selection method. This method just computes the accumulated
 * probability of each individual being selected and, from a random number between 0 and 1,
 * selects that individual.
 * 
 * This algorithm allows for two different parameterizations:
 *     Proportional selection: the probability of choosing an individual is proportional
 *     to its weight in the total weight of the population.
 *     Ranking selection: defines a series of probabilities according to a ranking ordering
 *     and assigns those probabilities to individuals regardless of their real fitness.
 * 
 * Parameters:
 * 	   - Ranking: set to true if ranking selection is to be done. 
 * 
 * @see Selector
 */
public class RouleteWheelSelector implements Selector{

	/** Determines if this selector computes the probability via ranking instead of proportional. */
	private boolean ranking = false;
	
	/**
	 * @see Selector#select(Individual[], int)
	 */
	public Individual[] select(Individual[] individuals, int number){
		int[] selected = new int[number];
		
		Individual[] newIndividuals = new Individual[number];
		
		double[] probabilities;
		
		// Both methods return cumulative probabilities in population order, with the last entry
		// holding the total.
		if(ranking)
			probabilities = rankingSelection(individuals);
		else
			probabilities = proportionalSelection(individuals);
		
		double rand;
		for(int i = 0; i < number; i++){
			// The first individual whose cumulative probability reaches rand is chosen. With
			// cumulative values 0.25 and 1.0, a draw of 0.3 selects index 1.
			rand = LiOEnv.random();
			int sel = 0;
			while(probabilities[sel] < rand){
				sel++;
			}
			selected[i] = sel;
			newIndividuals[i] = (Individual) individuals[selected[i]].clone();
		}
		return newIndividuals;
	}

	/**
	 * Returns the definition of this resource.
	 * @see LiOResource#getDefinition()
	 */
	public LiOResourceDefinition getDefinition(){
		LiOResourceDefinition def = new LiOResourceDefinition("lio.selectors.Selector", "lio.selectors.RouleteWheelSelector");
		def.setDescription("Roulete wheel selector.");
		def.addMember("ranking", "Determines whether to use or not ranking for the probability assignation.");
		return def;
	}
	
	/**
	 * Assigns probabilities to individuals based on their absolute fitness. If the
	 * first individual's fitness is not positive, every fitness is transformed
	 * into -1/fitness. If a fitness is zero or the signs differ, the ranking
	 * probabilities are used.
	 * @param individuals Individuals in the population.
	 * @return Vector of probabilities.
	 */
	private double[] proportionalSelection(Individual[] individuals){
		int size = individuals.length;
		// The sign of the first fitness decides the mode. Any zero, or any value of the other
		// sign, switches to ranking, because -1/f gives positive weights only for nonzero values
		// that are all negative.
		boolean positive = individuals[0].value() > 0;
		for(int i = 0; i < size; i++)
			if(individuals[i].value() == 0 || individuals[i].value() > 0 != positive)
				return rankingSelection(individuals);
		double[] probabilities = new double[size];
		double[] fitnesses = new double[size];
		double sum = 0;
		for(int i = 0; i < size; i++){
			// For negative fitnesses, -1/f gives larger weights to larger values. For example, -2
			// and -4 give 0.5 and 0.25, which become probabilities 2/3 and 1/3.
			if(positive)
				fitnesses[i] = individuals[i].value();
			else
				fitnesses[i] = -1/individuals[i].value();
			sum+=fitnesses[i];
		}
		// For positive fitnesses 1 and 3 the sum is 4 and the probabilities are 0.25 and 0.75.
		// Cumulated, they become 0.25 and 1.0.
		for(int i = 0; i < size; i++)
			probabilities[i] = fitnesses[i]/sum;
		for(int i = 1; i < size; i++)
			probabilities[i] += probabilities[i-1]; 
		return probabilities;
	}
	
	/**
	 * Ranking probability assignation. The individual with rank r (1 for the worst)
	 * gets a probability of r / (n(n+1)/2).
	 * @param individuals Individuals in the population.
	 * @return Vector of probabilities.
	 */
	public double[] rankingSelection(Individual[] individuals){
		int size = individuals.length;
		double[] probabilities = new double[size];
		double[] fitnesses = new double[size];
		for(int i = 0; i < size; i++)
			fitnesses[i] = individuals[i].value();
		// ordered lists individual indices from lowest to highest fitness, so the worst individual
		// gets rank 1.
		int[] ordered = Utils.sort(fitnesses);
		// For n = 4 the denominator is 10, so ranks 1 to 4 get 0.1, 0.2, 0.3 and 0.4, which add up
		// to 1.
		for(int i = 0; i < size; i++)
			probabilities[ordered[i]] = ((double) (i+1))*(1.0/((Math.pow(size,2)+size)/2.0));
		// Accumulation follows population order, not rank order. Each wheel segment still keeps
		// its rank-based width.
		for(int i = 1; i < size; i++)
			probabilities[i] += probabilities[i-1];
		return probabilities;
	}
	
	/**
	 * Returns the value of the parameter ranking.
	 * @return <code>boolean</code> with the value of the parameter.
	 */
	public boolean isRanking() {
		return ranking;
	}
	
	/**
	 * Sets a new value for the parameter ranking (see description of the method). 
	 * @param ranking New value.
	 */
	public void setRanking(boolean ranking) {
		this.ranking = ranking;
	}
	
//	Test
	public static void main(String[] args){
		LiOEnv.task = new OneMax();
		LiOEnv.statistics = new Statistics();
		RandomGenerator gen = new RandomGenerator();
		gen.setSize(10);
		Individual[] individuals1 = gen.generate(10);
		for(int i = 0; i < 4; i++)
			System.out.println(individuals1[i] + " " + individuals1[i].value());
		System.out.println("----------------------------");
		RouleteWheelSelector selector = new RouleteWheelSelector();
		selector.setRanking(true);
		Individual[] individuals2 = selector.select(individuals1, 10);
		for(int i = 0; i < 10; i++)
			System.out.println(individuals2[i] + " " + individuals2[i].value());
		System.out.println("----------------------------");
	}
}
