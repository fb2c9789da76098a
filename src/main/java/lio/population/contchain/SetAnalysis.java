package lio.population.contchain;

import java.util.Arrays;

import lio.LiOEnv;
import lio.individuals.ContChain;
import lio.individuals.Individual;
import lio.population.Population;
import lio.util.Utils;

/**
 * Class used to analyze the settings of a population of data.
 * 
 */
public class SetAnalysis {

    /**
     * Row arrays are those returned by getElements(), not copies.
     */
    private double[][] samples;
    /**
     * Every statistic below loops over and divides by size, so setSize changes the rows used. A
     * size of 0 gives NaN, and one above samples.length throws.
     */
    private int size; //actual size (could be different from samples[].length)
    private int indSize;

    /**
     * Builds the analysis from all the given individuals.
     * 
     * @param individuals the individuals to analyze
     */
    public SetAnalysis(Individual[] individuals) {

        size = individuals.length;
        samples = new double[size][];

        for (int i = 0; i < size; i++) {
            samples[i] = ((ContChain) individuals[i]).getElements();
        }

        // Throws on an empty array; at least one individual is needed to learn the chain length.
        indSize = samples[0].length;
    }

    public SetAnalysis(Individual[] individuals, int pNumIndividuals) {

        if (pNumIndividuals > individuals.length) {
            size = individuals.length;
            LiOEnv.errorLog.addMessage("Trying to create a SetAnalysis of size " + pNumIndividuals + "with a Population of size " + size);
        } else {
            size = pNumIndividuals;
        }

        samples = new double[size][];

        if (size < individuals.length) {
            double[] fitnesses = new double[individuals.length];
            for (int i = 0; i < individuals.length; i++) {
                fitnesses[i] = individuals[i].value();               
            }
            // Rows are read from the end of the returned index array, so sample 0 comes from its
            // last entry.
            int[] indexesCrec = Utils.sort(fitnesses);
            
            for (int i = 0; i < size; i++) {
                samples[i] = ((ContChain) individuals[indexesCrec[individuals.length - i - 1]]).getElements();                
            }
        } else {
            for (int i = 0; i < size; i++) {
                samples[i] = ((ContChain) individuals[i]).getElements();
            }            
        }

        indSize = samples[0].length;
    }

    public SetAnalysis(Population pop) {
        this(pop.individuals());
    }

    public SetAnalysis(Population pop,int pNumIndividuals) {
        this(pop.individuals(), pNumIndividuals);
    }

    public SetAnalysis(double[][] samples) {
        this.samples = samples;
        size = samples.length;
        indSize = samples[0].length;
    }

    public double getMean(int variable) {
        double sum = 0.0;

        for (int i = 0; i < size; i++) {
            sum += samples[i][variable];
        }
        return sum / (double) size;
    }

    /**
     * Population variance, dividing by size rather than size - 1. Example: values 1 and 3 give
     * mean 2 and variance 1.
     */
    public double getVariance(int variable) {
        double mean = getMean(variable);
        double sum = 0.0;

        for (int i = 0; i < size; i++) {
            sum += Math.pow(samples[i][variable] - mean, 2.0);
        }

        return sum / (double) size;
    }

    /**
     * Takes a precomputed mean so callers that already have it skip a second pass over the
     * samples.
     */
    public double getVariance(double mean, int variable) {
        double sum = 0.0;

        for (int i = 0; i < size; i++) {
            sum += Math.pow(samples[i][variable] - mean, 2.0);
        }
        return sum / (double) size;
    }
        
    //Returns an 2xn array, where the first row contains the means
    //and the second row the variances, for the population
    public double[][] getMeansAndVariances() {
        
        double[][] meansAndVariances = new double[2][indSize];
        
        Arrays.fill(meansAndVariances[0], 0.0);
        Arrays.fill(meansAndVariances[1], 0.0);
        
        for (int i = 0; i < indSize; i++) {
            meansAndVariances[0][i] = getMean(i);
        }
        
        for (int j = 0; j < indSize; j++) {
            meansAndVariances[1][j] = getVariance(meansAndVariances[0][j],j);
        }
        
        return meansAndVariances;
    }
    
    /**
     * Gets the indSize attribute of the SetAnalysis object
     *
     * @return    The indSize value
     */
    public int getIndSize() {
        return indSize;
    }

    /**
     * Sets the indSize attribute of the SetAnalysis object
     *
     * @param  indSize  The new indSize value
     */
    public void setIndSize(int indSize) {
        this.indSize = indSize;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
