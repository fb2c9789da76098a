/*
 * Learns one independent probability of a 1 per bit position from a BitChain population and
 * samples new chains bit by bit from it. learn must run before sample or convexCombination, since
 * both read the marginals it sets. convexCombination then shifts those probabilities in place
 * toward another vector, and getMarginals hands out that same array.
 */
package lio.probdistributions.bitchain;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.BitChain;
import lio.individuals.Individual;
import lio.population.StaticPopulation;
import lio.population.bitchain.SetAnalysis;

/**
 * This class aims to estimate the full factorized distribution to a given bit-chain population.
 * It also can sample the distribution and change the distribution by a convex combination
 *
 */
public class MarginalProbabilityVector extends BinaryProbDistribution {

    private double[] marginals;


    @Override
    public void learn(Individual[] individuals) {

        data = new SetAnalysis(individuals);

        marginals = data.getMarginalFrequencies();

        // Laplace adds one pseudo-count to each outcome: 7 ones in 10 gives 8/12 ≈ 0.667 rather
        // than 0.7, so no probability reaches 0 or 1.
        if(laplace){
            for(int i=0; i < marginals.length; i++)
                marginals[i] = (marginals[i]+1)/(data.getSize()+2);
        }else{
            for(int i=0; i < marginals.length; i++)
                marginals[i] = marginals[i]/(data.getSize());

        }
    }

    @Override
    public Individual[] sample(int nIndividuals) {
        return(sample(marginals, nIndividuals));
    }

    /**
     * Static so any probability vector can be sampled; bit j is 1 when the draw from LiOEnv.random
     * falls below pMarginals[j].
     */
    public static Individual[] sample(double[] pMarginals, int nIndividuals){
        int[][] individuals = new int[nIndividuals][pMarginals.length];
        for (int i = 0; i < nIndividuals; i++) {
            for (int j = 0; j < pMarginals.length; j++) {
                double threshold = LiOEnv.random();
                if (threshold < pMarginals[j])
                    individuals[i][j] = 1;
                else
                    individuals[i][j] = 0;
            }
        }
        return BitChain.intToIndividual(individuals);
    }



    /**
     * Each entry moves a fraction alpha toward nMarginals: old 0.2, new 0.8 and alpha 0.25 give
     * 0.35. Alpha 0 leaves it unchanged and alpha 1 copies nMarginals. nMarginals needs at least
     * as many entries as marginals.
     */
    public void convexCombination(double[] nMarginals, double alpha) {
        for (int i = 0; i < marginals.length; i++)
            marginals[i] = (marginals[i]  * (1.0 - alpha)) + (nMarginals[i] * alpha);
    }

    public void convexCombination(MarginalProbabilityVector model, double alpha){
        this.convexCombination(model.getMarginals(), alpha);
    }

    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.probdistributions.ProbDistribution", "lio.probdistributions.bitchain.MarginalProbabilityVector", "lio.individuals.BitChain", "Learns and samples marginal probabilities from chains of bits.");
        def.addMember("laplace", "Whether to use laplace estimation or not");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
	}

    /**
     * Demo: learns unsmoothed marginals of 10 random 4-bit individuals and prints the vector.
     */
    public static void main(String[] args) {
        int sizeOfIndividuals = 4;
        int numIndividuals = 10;

        RandomGenerator rndGenerator = new RandomGenerator();
        rndGenerator.setSize(sizeOfIndividuals);
        StaticPopulation population = new StaticPopulation(rndGenerator.generate(numIndividuals));
        System.out.println("Individuals");
        for (int i = 0; i < numIndividuals; i++) {
            System.out.println(population.elementAt(i));
        }
        System.out.println("----------------------------");

        MarginalProbabilityVector mpv = new MarginalProbabilityVector();
        mpv.setLaplace(false);
        mpv.learn(population.individuals());

        System.out.println("Probability vector");
        double[] pv = mpv.getMarginals();
        System.out.print("[");
        for (int i = 0; i < sizeOfIndividuals - 1; i++)
            System.out.print(pv[i] + ",");
        System.out.print(pv[sizeOfIndividuals - 1] + "]");

    }

    /**
     * Returns the live array, so later convexCombination calls show through to anyone holding it.
     */
    public double[] getMarginals() {
        return marginals;
    }

}
