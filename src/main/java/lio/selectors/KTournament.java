package lio.selectors;

import java.util.Arrays;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.Individual;
import lio.misc.Statistics;

import problems.bitchain.OneMax;

/**
 * Implements K-tournament selection. For each individual selected, it chooses k
 * individuals at random (without repetition) and then selects the one with the
 * highest fitness. This process is repeated once per individual to return.
 * 
 * The parameters of this selection method are:
 * 		- K: individuals tournament.
 * 
 * @see Selector
 */
public class KTournament implements Selector{

	/** Number of individuals considered in each tournament. */
	private int k = 2;
	
	/**
	 * @see Selector#select(Individual[], int)
	 */
	public Individual[] select(Individual[] individuals, int number){
		int nIndividuals = individuals.length;
		Individual[] newIndividuals = new Individual[number];
		boolean[] alreadyChoosen = new boolean[nIndividuals];
		for(int i = 0; i < number; i++){
			// Flags are cleared for each tournament. No individual appears twice in one
			// tournament, but one individual can win any number of them.
			Arrays.fill(alreadyChoosen, false);
			// Starting at negative infinity lets the first drawn individual win unless a later one
			// is strictly better, so ties go to the earliest draw.
			double fitWinner = Double.NEGATIVE_INFINITY;
			int indWinner = -1; 
			for(int j = 0; j < k; j++){
				int choosen;
				// k must be between 1 and the population size. Once every index is taken, this
				// loop has no free index left to find.
				do{ choosen = LiOEnv.random.nextInt(nIndividuals); }
				while(alreadyChoosen[choosen]);
				alreadyChoosen[choosen] = true;
				if(individuals[choosen].value() > fitWinner){
					indWinner = choosen;
					fitWinner = individuals[choosen].value();
				}
			}
			// The winner is cloned, so an original selected twice yields two separate objects.
			newIndividuals[i] = (Individual) individuals[indWinner].clone(); 
		}
		return newIndividuals;
	}
	
	/**
	 * Returns the definition of this resource.
	 * @see LiOResource#getDefinition() 
	 */
	public LiOResourceDefinition getDefinition(){
		LiOResourceDefinition def = new LiOResourceDefinition("lio.selectors.Selector", "lio.selectors.KTournament");
		def.setDescription("K-Tournament selector.");
		def.addMember("k", "Number of individuals choosen to perform the tournament (2).");
		return def;
	}

	public int getK(){
		return k;
	}
	
	public void setK(int k){
		this.k = k;
	}
	
	public static void main(String[] args){
		LiOEnv.task = new OneMax();
		LiOEnv.statistics = new Statistics();
		RandomGenerator gen = new RandomGenerator();
		gen.setSize(10);
		Individual[] individuals = gen.generate(10);
		for(int i = 0; i < 10; i++)
			System.out.println(individuals[i] + " " + individuals[i].value());
		System.out.println("\nSelected        ------------\n");
		Selector selector = new KTournament();
		((KTournament) selector).setK(4);
		Individual[] newIndividuals = selector.select(individuals, 4);
		for(int i = 0; i < 4; i++)
			System.out.println(newIndividuals[i] + " " + newIndividuals[i].value());
	}
}
