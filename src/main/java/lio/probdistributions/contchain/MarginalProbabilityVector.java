package lio.probdistributions.contchain;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiODependentResource;
import lio.core.LiOResourceDefinition;
import lio.generators.contchain.RandomGenerator;
import lio.individuals.ContChain;
import lio.individuals.ContChainBounds;
import lio.individuals.Individual;
import lio.population.contchain.SetAnalysis;

/**
 * This class learns probability a Marginal Probability Vector from a population. Generates new Individuals from an estimated
 * Marginal Probability Vector (PDvector)
 */

public class MarginalProbabilityVector extends ContinuousProbDistribution implements LiODependentResource{
    /**
     * Each position is modelled as an independent normal, with no covariance between positions.
     */
    private double[] means; // Here means of each element of chain.
    private double[] variances; // Here variances of each element of chain.
    //Information from task
    double[] upperLimits;
    double[] lowerLimits;

    /**
     * Gather and initialize the information from task to know the limits of individuals.
     * @param task the task with the information
     */
    public void getTaskInformation(LiOTask task){
        // Bounds must be set before sample, which reads upperLimits and lowerLimits for every
        // position.
        setBounds((ContChainBounds)task.defineIndividuals());
    }

    /**
     * Use the information contained in an object ContChainBounds
     * @param bounds object with bounds information
     */
    public void setBounds(ContChainBounds bounds){
        lowerLimits = bounds.getLowerLimits();
        upperLimits = bounds.getUpperLimits();
    }


    /* ************************************************************************
                      Learning
    /* ************************************************************************ */

    /**
     * Learn the model of the probability distribution using a set of individuals.
     * @param individuals the set of individuals
     */
    public void learn (Individual[] individuals){

        data = new SetAnalysis(individuals);
        // Row 0 holds per-position means, row 1 per-position variances.
        double[][] aux = data.getMeansAndVariances();
        means = aux[0];
        variances = aux[1];
    }

    /* ************************************************************************
                      Sampling
    /* ************************************************************************ */

    /*
     * Generates new individuals given the model estimated by means of a 
     * probabilistic model.
     * @param nIndividuals the number of individuals to be generated
     * @return an array of Individuals
     */
    public Individual[] sample(int nIndividuals){
        // Requires learn and bounds first. Both limit arrays need at least indSize entries.
        int indSize = data.getIndSize();
        double[][] individuals = new double[nIndividuals][indSize];
        for (int i=0; i<nIndividuals; i++) {
            for (int j=0; j<indSize; j++) {
                double aux = LiOEnv.random.nextGaussian();
                // Scales a standard normal draw. Example: mean 2, variance 4, draw 0.5 gives 0.5*2
                // + 2 = 3.
                aux = aux * Math.sqrt(variances[j]) + means[j];
                // Out-of-range draws are clamped, not redrawn, so mass piles up on the limits. The
                // lower check runs last, so it wins if the limits cross.
                if (aux > upperLimits[j]) {
                    aux = upperLimits[j];
                }
                if (aux < lowerLimits[j]) {
                    aux = lowerLimits[j];
                }
                individuals[i][j] = aux;
            }
        }
        return ContChain.doubleToIndividual(individuals);
    }

    /**
     * Returns the resource definition
     * @return Default definition of the resource with some configurable parameters.
     */
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.probdistributions.ProbDistribution", "lio.probdistributions.contchain.MarginalProbabilityVector", "Learns and samples marginal probabilities from chains of continuous.");
        def.setKindOfIndividuals("lio.individuals.ContChain");
        return def;
    }

 /* ************************************************************************
      Testing
/* ************************************************************************ */

    public static void main(String[] args){
        //Test MarginalProbabilityVector
        //Specification of Experiment
        int sizeOfIndividuals = 4;
        int numIndividuals = 10;
        //Specification of Individuals
        ContChainBounds cCB = new ContChainBounds(sizeOfIndividuals,-10.0,10.0);
        //Random generation of individuals
        RandomGenerator rndGenerator = new RandomGenerator();
        rndGenerator.setBounds(cCB);
        Individual[] individuals = rndGenerator.generate(numIndividuals);
        System.out.println("Individuals");
        for (int i=0; i<numIndividuals; i++){
            System.out.println(individuals[i]);
        }
        System.out.println("----------------------------");
        // Setting up of MarginalProbabilityVector Model
        MarginalProbabilityVector mpv = new MarginalProbabilityVector();
        mpv.setBounds(cCB);
        mpv.learn(individuals);
        // At this point the Probabilistic Model has been learnt
        // You can access to the vector of means
        System.out.println("Vector of Means");
        double[] pv = mpv.getMeans();
        System.out.print("[");
        // Prints all but the last mean with a trailing comma, then closes the bracket.
        for (int i=0; i<sizeOfIndividuals-1; i++) System.out.print(pv[i]+",");
        System.out.print(pv[sizeOfIndividuals-1]+"]");
    }

    /**
     * Returns the field itself, so changes to it alter later samples.
     */
    public double[] getMeans() {
        return means;
    }

    public double[] getVariances() {
        return variances;
    }

    
}
