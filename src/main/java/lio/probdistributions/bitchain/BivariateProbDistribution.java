package lio.probdistributions.bitchain;

import lio.LiOEnv;
import lio.individuals.BitChain;
import lio.individuals.Individual;

/**
 * Common behavior of all bivariate probability distributions
 *
 */
public abstract class BivariateProbDistribution extends BinaryProbDistribution{

    /**
     * The distribution is  modelled as a chain
     *  variables represents the nodes, parents represents the conditioning
     */
    protected int[] variables, parents;

    /**
     * The conditional probabilities of the  distribution a node[i] to the node[i-1]
     *  [ -, [P(v2 | v1=0) ,P(v2| v1=1)], ....[P(vi | v(i-1)=0), P(vi | v(i-1)=1)], ...]
     */
    protected double[][] conditionals;

    /**
     * Marginal probability of the first node
     */
    protected double[] marginals;


    /**
     * Reserves space for a chain model
     */
    protected void createStructures(int pSize) {
        // All arrays are indexed by chain position, not by variable. conditionals[i][v] is
        // P(variables[i]=1 | parents[i]=v).
        size = pSize;
        parents = new int[pSize];
        variables = new int[pSize];
        conditionals = new double[pSize][2];
        marginals = new double[pSize];
    }


    @Override
    public Individual[] sample(int nIndividuals) {
        // Chain positions are visited in order, so the parent's bit is already set when a child is
        // drawn. parents[j] holds a variable index, matching how sample is indexed.
        Individual[] individuals = new Individual[nIndividuals];
        for(int i = 0; i<nIndividuals; i++){
            int[] sample = new int[size];
            for(int j=0; j<size; j++){
                // -1 marks the root of the chain, which uses its marginal instead of a
                // conditional.
                if(parents[j]==-1){
                    if(LiOEnv.random() < marginals[j])
                        sample[variables[j]] = 1;
                    else
                        sample[variables[j]] = 0;
                }else{
                    // The parent's sampled bit (0 or 1) selects the column of conditionals.
                    if(LiOEnv.random()< conditionals[j][sample[parents[j]]]){
                        sample[variables[j]] = 1;
                    }else{
                        sample[variables[j]] = 0;
                    }
                }

            }
            individuals[i] = new BitChain(sample);
        }

        return individuals;
    }
}
