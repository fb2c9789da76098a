/*
 * Computes information-theory measures over a set of binary samples, where each row is one
 * individual's bit vector and each column is one variable. The rows come from BitChain individuals
 * (all of them, or a chosen number picked through a sort on value()) or from a raw int matrix.
 * Single and joint entropies, conditional entropies and mutual information are built from counts
 * of rows matching given bit patterns. Those counts come from getCount, and the 2^n patterns are
 * enumerated with nextConfiguration. Natural logarithms are used except in getEntropyB2.
 */
package lio.population.bitchain;

import lio.LiOEnv;
import lio.individuals.BitChain;
import lio.individuals.Individual;
import lio.population.Population;
import lio.util.Utils;

/**
 * Class used to analyze the settings of a population of data.
 *
 */
public class SetAnalysis {

    /**
     * Row i holds the elements of sample i and column j holds variable j; the rows are shared with
     * the individuals or with the caller's array, not copied here.
     */
    private int[][] samples;
    /**
     * Used as the divisor in the joint entropies and as the number of rows scanned by
     * getMarginalFrequencies; the other measures scan and divide by samples.length.
     */
    private int size; //actual size (could be different from samples[].length)
    /**
     * Number of variables, read from the first row, so every row is assumed to have the same
     * length.
     */
    private int indSize;

    /**
     * Builds the analysis from all the given individuals.
     *
     * @param individuals the individuals to analyze
     */
    public SetAnalysis(Individual[] individuals) {

        size = individuals.length;
        samples = new int[size][];

        for (int i = 0; i < size; i++) {
            samples[i] = ((BitChain) individuals[i]).getElements();
        }

        // An empty individuals array makes this index fail, and any individual that is not a
        // BitChain fails the cast above.
        indSize = samples[0].length;
    }

    public SetAnalysis(Individual[] individuals, int pNumIndividuals) {

        // A request larger than the population is clamped to the population size and logged rather
        // than rejected.
        if (pNumIndividuals > individuals.length) {
            size = individuals.length;
            LiOEnv.errorLog.addMessage("Trying to create a SetAnalysis of size " + pNumIndividuals + "with a Population of size " + size);
        } else {
            size = pNumIndividuals;
        }

        samples = new int[size][];

        if (size < individuals.length) {
            double[] fitnesses = new double[individuals.length];
            for (int i = 0; i < individuals.length; i++) {
                fitnesses[i] = individuals[i].value();
            }
            // Only needed when a subset is taken; with the full population the individuals are
            // copied in their given order.
            int[] indexesCrec = Utils.sort(fitnesses);

            for (int i = 0; i < size; i++) {
                // Walks the sorted index array from its last entry backwards, so for size 3 out of
                // 10 it takes the individuals at sorted positions 9, 8 and 7.
                samples[i] = ((BitChain) individuals[indexesCrec[individuals.length - i - 1]]).getElements();
            }
        } else {
            for (int i = 0; i < size; i++) {
                samples[i] = ((BitChain) individuals[i]).getElements();
            }
        }

        indSize = samples[0].length;
    }

    public SetAnalysis(Population pop) {
        this(pop.individuals());
    }

    public SetAnalysis(Population pop, int pNumIndividuals) {
        this(pop.individuals(), pNumIndividuals);
    }

    /**
     * Keeps the caller's array itself, so later changes to it are seen by every measure.
     */
    public SetAnalysis(int[][] samples) {
        this.samples = samples;
        size = samples.length;
        indSize = samples[0].length;
    }

    public double getEntropy(int X) {
        int count0 = 0;
        int count1 = 0;

        for (int i = 0; i < samples.length; i++) {
            if (samples[i][X] == 0) {
                count0++;
            } else {
                count1++;
            }
        }

        double prob0 = (double) count0 / (double) samples.length;
        double prob1 = (double) count1 / (double) samples.length;

        // A constant column gives 0 here, which avoids evaluating 0 * log(0). Any nonzero value
        // counts as a 1. In main, column 0 has four zeros and four ones, giving ln 2 ≈ 0.693.
        if ((prob0 == 0.0) || (prob1 == 0.0)) {
            return 0.0;
        }

        return -(prob0 * Math.log(prob0) + prob1 * Math.log(prob1));
    }

    //entropía conjunta de varias variables
    public double getEntropy(int[] vars) {
        double ent = 0.0;
        int nVars = vars.length;
        int[] configuration = new int[nVars];

        int nConfigurations = (int) Math.pow(2.0, nVars); //number of configurations
        double counts = 0.0;

        for (int i = 0; i < nConfigurations; i++) {
            double prob = 0.0;

            // Counting before advancing makes the first pattern counted the all-zero one, and
            // after 2^n steps every pattern has been counted once.
            counts = getCount(vars, configuration);
            nextConfiguration(configuration);

            prob = counts / (double) size;

            // Probabilities of 1 add nothing, so skipping them does not change the result. In
            // main, over all four columns the patterns occur 1, 2, 3, 1 and 1 times out of 8,
            // giving about 1.494.
            if (prob != 0.0 && prob != 1.0) {
                ent += prob * Math.log(prob);
            }
        }

        return -1.0 * ent;

    }

    public double getEntropyB2(int[] vars) {
        double ent = 0.0;
        int nVars = vars.length;
        int[] configuration = new int[nVars];

        int nConfigurations = (int) Math.pow(2.0, nVars); //number of configurations
        double counts = 0.0;

        for (int i = 0; i < nConfigurations; i++) {
            double prob = 0.0;

            counts = getCount(vars, configuration);
            prob = counts / (double) size;

            nextConfiguration(configuration);

            if (prob != 0.0 && prob != 1.0) {
                ent += prob * Utils.log2(prob);
            }
        }

        return -1.0 * ent;

    }

    public double getCondEntropy(int X, int Y) {
        int countY0 = 0;
        int countY1 = 0;
        int countXgY00 = 0;
        int countXgY01 = 0;
        int countXgY10 = 0;
        int countXgY11 = 0;

        for (int i = 0; i < samples.length; i++) {
            if (samples[i][Y] == 0) {
                countY0++;
                if (samples[i][X] == 0) {
                    countXgY00++;
                } else {
                    countXgY10++;
                }
            } else {
                countY1++;
                if (samples[i][X] == 0) {
                    countXgY01++;
                } else {
                    countXgY11++;
                }
            }
        }

        double probY0 = (double) countY0 / (double) samples.length;
        double probY1 = (double) countY1 / (double) samples.length;
        double probXgY00 = (double) countXgY00 / (double) countY0;
        double probXgY01 = (double) countXgY01 / (double) countY1;
        double probXgY10 = (double) countXgY10 / (double) countY0;
        double probXgY11 = (double) countXgY11 / (double) countY1;

        // The negated test also catches NaN from 0/0 when one value of Y never occurs, and
        // replacing it with 1.0 makes that term log(1) = 0.
        if (!(probXgY00 > 0.0)) {
            probXgY00 = 1.0;
        }
        if (!(probXgY01 > 0.0)) {
            probXgY01 = 1.0;
        }
        if (!(probXgY10 > 0.0)) {
            probXgY10 = 1.0;
        }
        if (!(probXgY11 > 0.0)) {
            probXgY11 = 1.0;
        }

        // H(X|Y) = -Σy P(y) Σx P(x|y) ln P(x|y), with the Y=0 and Y=1 branches written out.
        return -(probY0 * (probXgY00 * Math.log(probXgY00) + probXgY10 * Math.log(probXgY10))
                + probY1 * (probXgY01 * Math.log(probXgY01) + probXgY11 * Math.log(probXgY11)));
    }

    //entropía condicional sobre un conjunto de variables
    public double getCondEntropy(int X, int[] listY) {
        double entropy = 0.0;
        int[] valuesY = new int[listY.length];
        int[] valuesXY = new int[listY.length + 1]; //+1 for X
        // X comes first so that it is the fastest-changing position when nextConfiguration
        // advances valuesXY.
        int[] variablesXY = new int[listY.length + 1]; //+1 for X

        //first variable is always X
        variablesXY[0] = X;
        for (int i = 1; i < variablesXY.length; i++) {
            variablesXY[i] = listY[i - 1]; //listY follows X inside variablesXY
        }

        for (int i = 0; i < Math.pow(2.0, listY.length); i++) {
            int countY_i = getCount(listY, valuesY);

            double partialEntropy = 0.0;

            // Two steps of valuesXY toggle X through 0 and 1, then carry into the Y positions.
            // This keeps valuesXY[1..] equal to valuesY for the next outer pass, which is why
            // valuesXY is never reset.
            for (int j = 0; j < 2; j++) {
                int countXY_i = getCount(variablesXY, valuesXY);
                double prob = (double) countXY_i / countY_i;

                // When this Y pattern never occurs, 0/0 gives NaN, which fails this test, so empty
                // patterns contribute nothing.
                if (prob > 0.0) {
                    partialEntropy += prob * Math.log(prob);
                }

                nextConfiguration(valuesXY);
            }

            // Weighting by the raw count and dividing by the row total once at the end gives Σ
            // P(y) · Σ P(x|y) ln P(x|y). In main, H(X0|X1) comes to 0.75 · 0.637 ≈ 0.477, because
            // X0 is always 1 when X1 is 0.
            entropy += countY_i * partialEntropy;

            nextConfiguration(valuesY);
        }

        return -entropy / (double) samples.length;
    }

    /**
     * Binary increment with index 0 as the least significant bit: [1,1,0] becomes [0,0,1], and all
     * ones wraps to all zeros.
     */
    private void nextConfiguration(int[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == 0) {
                values[i] = 1;
                return;
            } else {
                values[i] = 0;
            }
        }
    }

    /**
     * Counts rows whose listed variables equal the given values exactly. An empty vars array
     * matches every row, and values other than 0 or 1 never match a 0/1 pattern.
     */
    public int getCount(int[] vars, int[] values) {
        int count = 0;

        for (int i = 0; i < samples.length; i++) {
            int signal = 1;
            for (int j = 0; j < vars.length; j++) {

                if (samples[i][vars[j]] != values[j]) {
                    signal = 0;
                    break;
                }
            }
            count += signal;
        }

        return count;
    }

    public int getCount(int varX, int varY, int valX, int valY) {
        int count = 0;

        for (int i = 0; i < samples.length; i++) {
            if (samples[i][varX] == valX && samples[i][varY] == valY) {
                count++;
            }
        }

        return count;
    }

    /**
     * Returns raw counts of ones per variable over the first size rows, not fractions.
     */
    public double[] getMarginalFrequencies() {
        double[] mf = new double[indSize];

        for (int i = 0; i < size; i++) {

            for (int j = 0; j < indSize; j++) {
                if (samples[i][j] == 1) {
                    mf[j]++;
                }

            }
        }

        return mf;
    }

    public double getMutualInformation(int X, int[] listY) {
        return (this.getEntropy(X) - this.getCondEntropy(X, listY));
    }

    //I(X;Y) = H(X) - H(X/Y)
    public double getMutualInformation(int X, int Y) {
        return (this.getEntropy(X) - this.getCondEntropy(X, Y));
    }

    //I(X;Y/Z) = H(X/Z) - H(X/YZ)
    public double getCondMutualInformation(int X, int[] listY, int[] listZ) {
        // Y then Z, so H(X|Z) minus H(X|Y,Z) gives I(X;Y|Z).
        int[] listYZ = new int[listY.length + listZ.length];

        for (int i = 0; i < listY.length; i++) {
            listYZ[i] = listY[i];
        }

        for (int i = 0; i < listZ.length; i++) {
            listYZ[i + listY.length] = listZ[i];
        }

        return (this.getCondEntropy(X, listZ) - this.getCondEntropy(X, listYZ));
    }

    public static void main(String[] args) {

        // Eight 4-bit samples used to print single, joint and conditional entropies and one
        // conditional mutual information.
        int[][] sample = {{0, 1, 0, 1}, {1, 0, 1, 0}, {0, 1, 1, 0}, {1, 1, 1, 0}, {1, 0, 1, 0}, {0, 1, 1, 0}, {1, 1, 1, 1}, {0, 1, 1, 0}};

        SetAnalysis analysis = new SetAnalysis(sample);

        System.out.println(analysis.getEntropy(0));
        System.out.println(analysis.getEntropy(1));
        System.out.println(analysis.getEntropy(2));
        System.out.println(analysis.getEntropy(3));
        int[] vars = {0, 1, 2, 3};
        System.out.println(analysis.getEntropy(vars));

        System.out.println("");

        int[] vars2 = {1};
        System.out.println(analysis.getCondEntropy(0, vars2));
        int[] vars3 = {1, 2};
        System.out.println(analysis.getCondEntropy(0, vars3));

        int[] vars4 = {2};
        System.out.println(analysis.getCondMutualInformation(0, vars4, vars2));

    }

    public int getSize() {
        return size;
    }

    /**
     * Changes only the divisor of the joint entropies and the rows read by getMarginalFrequencies;
     * the stored samples stay as they are.
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Gets the indSize attribute of the SetAnalysis object
     *
     * @return The indSize value
     */
    public int getIndSize() {
        return indSize;
    }

    /**
     * Sets the indSize attribute of the SetAnalysis object
     *
     * @param indSize The new indSize value
     */
    public void setIndSize(int indSize) {
        this.indSize = indSize;
    }
}
