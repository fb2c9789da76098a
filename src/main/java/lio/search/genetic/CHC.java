/*
 * Searches binary strings with CHC. Each generation shuffles the population, crosses only pairs
 * whose half Hamming distance exceeds a threshold, and keeps the best populationSize of parents
 * plus offspring. A generation whose survivors match the parents lowers the threshold by one. Once
 * the threshold drops below zero, the population is rebuilt around the best individual by heavy
 * mutation and the threshold is reset. The generator must be set before run, and worksWith limits
 * use to BitChain tasks, which the crossover casts rely on.
 */
package lio.search.genetic;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.crossover.bitchain.HUX;
import lio.generators.Generator;
import lio.individuals.BitChain;
import lio.individuals.Individual;
import lio.mutation.bitchain.BinaryMutation;
import lio.population.StaticPopulation;
import lio.population.VariablePopulation;
import lio.search.LiOSearch;
import lio.selectors.TruncationSelection;
import lio.util.Utils;

public class CHC extends LiOSearch {

    private int populationSize;

    private Generator generator;

    private HUX crossover;

    private TruncationSelection selector;

    private BinaryMutation mutation;

    private StaticPopulation population;

    private VariablePopulation intPopulation;

    private StaticPopulation newPopulation;

    /**
     * Minimum half Hamming distance a pair must exceed to be crossed; it starts at a quarter of
     * the problem size and falls by one per stagnant generation.
     */
    private int threshold;

    /**
     * Used both as the per-bit mutation rate in diverge and to size the reset threshold.
     */
    private double r = 0.35;

    public CHC() {
        super();
        populationSize = 500;
        crossover = new HUX();
        selector = new TruncationSelection();
        mutation = new BinaryMutation();
    }


    public void run() {

        init();
        while (true) {
            generateIntermediatePopulation();
            applyCrossover();
            replacePopulation();

            // Divergence phase
            if (threshold < 0) {
                // diverge overwrites the newPopulation just built by replacePopulation, so the
                // assignment below installs the restarted population.
                diverge();
                // With r 0.35 and problem size 100, 0.35*0.65*100 = 22.75, which truncates to 22.
                threshold = (int) (r * (1 - r) * LiOEnv.problemSize());
            }

            population = newPopulation;

            if (stopCondition()) {
                cleanExecution();
                return;
            }

            LiOEnv.statistics.newGeneration();
        }
    }

    private void init() {
        // Initial population and threshold
        population = new StaticPopulation(generator.generate(populationSize));
        // Integer division: problem size 100 gives 25, and 10 gives 2.
        threshold = LiOEnv.problemSize() / 4;
    }

    private void generateIntermediatePopulation() {
        intPopulation = new VariablePopulation();
        // Individuals are taken through copyElementAt in shuffled order, so the adjacent pairs
        // formed in applyCrossover are random.
        int[] randomOrder = Utils.randomPermutation(populationSize);
        for (int i = 0; i < populationSize; i++) {
            intPopulation.addElement(population.copyElementAt(randomOrder[i]));
        }
    }

    private void applyCrossover() {
        Individual[] aux = new Individual[2];
        for (int i = 0; i < populationSize / 2; i++) {
            // The distance is halved with integer division, so 51 differing bits give 25; that
            // does not exceed a threshold of 25, and the pair is removed instead of crossed. With
            // an odd populationSize the last shuffled individual is never examined and stays in
            // the intermediate population.
            if ((Utils.hammingDistance((BitChain) intPopulation.elementAt(2 * i),
                    (BitChain) intPopulation.elementAt(2 * i + 1))) / 2 > threshold) {
                aux = crossover.cross(intPopulation.elementAt(2 * i), intPopulation.elementAt(2 * i + 1));
                intPopulation.setElementAt(2 * i, aux[0]);
                intPopulation.setElementAt(2 * i + 1, aux[1]);
            } else {
                intPopulation.removeElementAt(2 * i, true);
                intPopulation.removeElementAt(2 * i + 1, true);
            }
        }

        // Removed pairs are dropped here, so intPopulation may end up empty when no pair passes
        // the threshold.
        intPopulation.compress();
    }


    private void replacePopulation() {
        // Joins both populations
        int nInds = population.size() + intPopulation.size();
        Individual[] all = new Individual[nInds];
        Individual[] aux = population.individuals();
        for (int i = 0; i < population.size(); i++) {
            all[i] = aux[i];
        }
        aux = intPopulation.individuals();
        for (int i = population.size(); i < nInds; i++) {
            all[i] = aux[i - population.size()];
        }

        newPopulation = new StaticPopulation(selector.select(all, populationSize));
        // Survivors matching the previous population mean no offspring got in; each such
        // generation brings the restart one step closer.
        if (Utils.comparePopulations(population, newPopulation)) {
            threshold--;
        }
    }

    private void diverge() {
        // The best of the current population is cloned into every slot, and the mutation loop
        // starts at 1 so slot 0 keeps the best unmutated through the restart.
        int best = Utils.maxIndex(population);
        newPopulation = new StaticPopulation(populationSize);
        for (int i = 0; i < populationSize; i++) {
            newPopulation.setElementAt(i, population.copyElementAt(best));

        }

        for (int i = 1; i < populationSize; i++) {
            mutation.mutate(newPopulation.elementAt(i), r);

        }
    }

    @Override
    public boolean worksWith(LiOTask kindOfTask) {
    	// Matches the class name of the individuals exactly, because the Hamming distance and HUX
    	// steps cast to BitChain.
    	if(kindOfTask.getDefinition().getKindOfIndividuals().compareTo("lio.individuals.BitChain") ==0)
    		return true;
    	else
    		return false;
    }

    public LiOResourceDefinition getDefinition() {

        // threshold is not exposed as a member; it is always derived from the problem size and r.
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOSearch",
                "lio.search.genetic.CHC", "lio.individuals.BitChain", "Implements the CHC algorithm for binary encodings");
        def.addMember("populationSize", "Size of the population.");
        def.addMember("generator", "Generates the initial population.");
        def.addMember("r", "Percentage of mutating positions.");

        return def;
    }

    public static void main(String[] args) {
        CHC chc = new CHC();
        LiOSearch.execute(chc, args);
    }

    public int getPopulationSize() {
        return populationSize;
    }

    public void setPopulationSize(int populationSize) {
        this.populationSize = populationSize;
    }

    public Generator getGenerator() {
        return generator;
    }

    public void setGenerator(Generator generator) {
        this.generator = generator;
    }

    public double getR() {
        return r;
    }

    public void setR(double r) {
        this.r = r;
    }


	
}
