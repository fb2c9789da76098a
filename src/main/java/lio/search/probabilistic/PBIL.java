/*
 * Runs population-based incremental learning over bit-chain individuals, keeping one probability
 * per bit position that starts at 0.5. Each generation samples populationSize bit chains from that
 * vector and takes the individuals at Utils.maxIndex and Utils.minIndex as best and worst. It then
 * moves the vector toward the best, moves it further toward the best where best and worst
 * disagree, and applies random mutation shifts. The stop test follows all three updates, and a
 * generation is counted only when the loop continues.
 */
package lio.search.probabilistic;

import java.util.Arrays;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.population.StaticPopulation;
import lio.probdistributions.bitchain.MarginalProbabilityVector;
import lio.search.LiOSearch;
import lio.util.Utils;

public class PBIL extends LiOSearch{
	private int populationSize = 100;
	private double learningRate = 0.1, negativeLearningRate = 0.075, mutationProbability = 0.02, mutationShift = 0.05;
	private StaticPopulation population;
	private double[] probVector;
	private int[] bestVector;
	private int[] worstVector;
	private int bestIndex, worstIndex;
	
	public PBIL(){
		populationSize = 100;
	}
	
	public void run() {
		init();
		
		while( true ){
			// sampling
			population = new StaticPopulation(MarginalProbabilityVector.sample( probVector, populationSize ));
			// select best vector
			bestIndex = Utils.maxIndex( population );
			bestVector = ((BitChain) population.elementAt( bestIndex )).getElements();
			// select worst vector
			worstIndex = Utils.minIndex( population );
			worstVector = ((BitChain) population.elementAt( worstIndex )).getElements();
			// updating probabilities (best)
			for( int i=0; i<LiOEnv.problemSize(); i++ ){
				// Blends each probability toward the best bit: with 0.5 and rate 0.1 it becomes
				// 0.55 for a 1 and 0.45 for a 0. With all rates in [0,1], every update here is a
				// weighted mean of values in [0,1], so probabilities stay in that range.
				probVector[i] = probVector[i]*(1-learningRate)+bestVector[i]*learningRate;
			}
			// updating probabilities (worst)
			for( int i=0; i<LiOEnv.problemSize(); i++ ){
				//(1, 0) -> +, (0, 1) -> -, (0,0)/(1,1) -> 0
				if(bestVector[i] != worstVector[i])
					probVector[i] = probVector[i]*(1-negativeLearningRate)+bestVector[i]*negativeLearningRate;
			}
			// updating probabilities (mutation)
			for( int i=0; i<LiOEnv.problemSize(); i++ ){
				// Each position mutates with probability mutationProbability, then moves toward 1
				// when a second draw exceeds 0.5 and toward 0 otherwise; with shift 0.05, 0.5
				// becomes 0.525 or 0.475.
				if( LiOEnv.random() < mutationProbability ){
					if(LiOEnv.random() > 0.5){
						//1
						probVector[i] = probVector[i]*(1-mutationShift) + mutationShift;
					} else{
						//0
						probVector[i] = probVector[i]*(1-mutationShift);
					}
				}
			}
			//checking stop condition
			if( stopCondition() ){
				break;
			}else{
				LiOEnv.statistics.newGeneration();
			}
		}
		cleanExecution();
	}
	
	private void init() {
		probVector = new double[ LiOEnv.problemSize() ];
		Arrays.fill( probVector, 0.5 );
	}

	@Override
	public boolean worksWith(LiOTask kindOfTask) {
		// Accepts only tasks whose individuals are BitChain, which the casts in run depend on.
		if( kindOfTask.getDefinition().getKindOfIndividuals().compareTo( "lio.individuals.BitChain" ) == 0 )
			return true;
		return false;
	}

	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOSearch", "lio.search.probabilistic.PBIL");
		
		def.setDescription("Implements the population based incremental learning algorihtm.");
		
		def.setKindOfIndividuals("lio.individuals.BitChain");
		
		// params
		def.addMember("populationSize", "Size of the population. (100)");
		def.addMember("learningRate", "Learning rate. (0.1)");
		def.addMember("negativeLearningRate", "Whether to use or not negative learning and its rate. (0.075)");
		def.addMember("mutationProbability", "Probability of mutation of the probability vector. (0.02)");
		def.addMember("mutationShift", "Amount of mutation that affects probability vector. (0.05)");
				
		return def;
	}
	
	public static void main (String[] args){
		PBIL pbil = new PBIL();
		
		execute(pbil, args);
	}

	public int getPopulationSize() {
		return populationSize;
	}

	public void setPopulationSize(int populationSize) {
		this.populationSize = populationSize;
	}

	public double getLearningRate() {
		return learningRate;
	}

	public void setLearningRate(double learningRate) {
		this.learningRate = learningRate;
	}

	public double getNegativeLearningRate() {
		return negativeLearningRate;
	}

	public void setNegativeLearningRate(double negativeLearningRate) {
		this.negativeLearningRate = negativeLearningRate;
	}

	public double getMutationProbability() {
		return mutationProbability;
	}

	public void setMutationProbability(double mutationProbability) {
		this.mutationProbability = mutationProbability;
	}

	public double getMutationShift() {
		return mutationShift;
	}

	public void setMutationShift(double mutationShift) {
		this.mutationShift = mutationShift;
	}
}
