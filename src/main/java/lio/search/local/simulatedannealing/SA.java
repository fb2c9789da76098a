/*
 * Runs simulated annealing from one generated individual: at each temperature level it makes
 * maxIntIter neighbour tests through the SimulAnnealing operator, keeping any individual it
 * returns, then cools the temperature geometrically by factorA. run and the overridden
 * stopCondition share the stop flag and currentTemp, so the outer loop ends once the last inner
 * test found nothing or the temperature has fallen to finalTemp.
 */
package lio.search.local.simulatedannealing;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.generators.Generator;
import lio.individuals.Individual;
import lio.memetic.SimulAnnealing;
import lio.search.LiOSearch;

public class SA extends LiOSearch{
	private double initialTemp;
	private double finalTemp;
	private int maxIntIter;
	private double factorA;
	/**
	 * Reflects only the last inner test of a temperature level; stopCondition also raises it once
	 * cooling is complete.
	 */
	private boolean stop=false;
	private SimulAnnealing simulatedAnnealing;
	private Generator generator;
	private Individual currentIndividual;
	private double currentTemp;

	/**
	 * With these defaults the temperature after n coolings is 10*0.9^n, which first reaches 0.0001
	 * at n = 110, so at most 110 levels of 100 tests each run unless another stop fires earlier.
	 */
	public SA() {
		initialTemp = 10.0;
		finalTemp = 0.0001;
		maxIntIter = 100;
		factorA = 0.9;
	}
	
	public void run() {
		Individual indAux = null;
		currentIndividual = generator.generate( 1 )[0];
		currentTemp = initialTemp;
		
		int p;
		while( !stopCondition() ){
			// If maxIntIter is zero or less the inner loop never runs, the flag stays true and the
			// search ends after one level.
			stop = true;
			for( p=0; p<maxIntIter; p++ ){
				LiOEnv.statistics.newIteration();
				indAux = simulatedAnnealing.doTestsNB(currentIndividual, currentTemp);
				if(indAux != null){
					stop = false;
					// Keeps a clone of the returned individual rather than the returned reference.
					currentIndividual = (Individual) indAux.clone();
				}else
					stop = true;
			}
			currentTemp = currentTemp*factorA;
		}
		cleanExecution();
	}
	
	@Override
	protected boolean stopCondition() {
		if((currentTemp <= finalTemp) && (stop == false))
			stop = true;

		if( stop || super.stopCondition() )
			return true;
		return false;
	}

	@Override
	public boolean worksWith(LiOTask kindOfTask) {
		return true;
	}

	public LiOResourceDefinition getDefinition() {
		LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOSearch", "lio.search.local.simulatedannealing.SA");
		def.setDescription("Simulated Annealing");
		
		//Parameters
		def.addMember("initialTemp", "Initial Temperature");
		def.addMember("finalTemp", "Final Temperature");
		def.addMember("factorA", "Annealing Factor");
		def.addMember("maxIntIter", "Maximum number of inner  iterations");

		//resources
		def.addMember("generator", "Generator of the initial individuals");
		def.addMember("simulatedAnnealing", "Operator to test neighboors");

		return def;
	}

	public static void main (String[] args){
		SA sa = new SA();
			
		execute(sa, args);
		
	}

	public double getFactorA() {
		return factorA;
	}

	public void setFactorA(double factorA) {
		this.factorA = factorA;
	}

	public double getInitialTemp() {
		return initialTemp;
	}

	public void setInitialTemp(double initialTemp) {
		this.initialTemp = initialTemp;
	}

	public double getFinalTemp() {
		return finalTemp;
	}

	public void setFinalTemp(double finalTemp) {
		this.finalTemp = finalTemp;
	}

	public int getMaxIntIter() {
		return maxIntIter;
	}

	public void setMaxIntIter(int maxIntIter) {
		this.maxIntIter = maxIntIter;
	}

	public Generator getGenerator() {
		return generator;
	}

	public void setGenerator(Generator generator) {
		this.generator = generator;
	}

	public SimulAnnealing getSimulatedAnnealing() {
		return simulatedAnnealing;
	}

	public void setSimulatedAnnealing(SimulAnnealing simulatedAnnealing) {
		this.simulatedAnnealing = simulatedAnnealing;
	}

}
