/*
 * Learns a chain-shaped bivariate model over bit positions and fills the arrays that the inherited
 * sample method walks. learn starts at the position with the lowest getEntropy value, then keeps
 * appending the unused position with the lowest getCondEntropy given the previous one, which
 * becomes its parent. Since variables is filled in chain order, sampling always draws a parent's
 * bit before its child's. Set laplace before calling learn.
 */
package lio.probdistributions.bitchain;

import java.util.Arrays;

import lio.core.LiOResourceDefinition;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.Individual;
import lio.population.StaticPopulation;
import lio.population.bitchain.SetAnalysis;
import lio.util.Utils;

/**
 * This class can estimate a bivariate model as  a chain, similar  to the one of MIMIC
 *
 */
public class Chain extends BivariateProbDistribution {


    public void learn(Individual[] individuals) {
        data = new SetAnalysis(individuals);

        int nIndividuals = individuals.length;

        createStructures(data.getIndSize());

        // These are counts of ones per position, not probabilities; every use below divides them
        // by a count of individuals.
        double[] marginalFqs = data.getMarginalFrequencies();

        double[] entropies = new double[size];
        for(int i=0; i<size; i++)
            entropies[i] = data.getEntropy(i);

        int currentVar = Utils.minIndex(entropies);
        parents[0] = -1;
        variables[0] = currentVar;
        // Add-one smoothing: 3 ones in 10 individuals gives (3+1)/12 ≈ 0.333 instead of 0.3.
        if(laplace)
            marginals[0] = (marginalFqs[currentVar]+1)/(nIndividuals+2.0);
        else
            marginals[0] = marginalFqs[currentVar]/ (  nIndividuals);


        boolean used[] = new boolean[size];
        Arrays.fill(used, false);
        used[currentVar] = true;
        for(int i=1; i<size; i++){
            parents[i] = currentVar;
            currentVar = getLowerConditionalEntropy(currentVar,  used);
            variables[i] = currentVar;
            used[currentVar] = true;

            // Column k holds the count for parent value k, so sample can index it by the parent's
            // sampled bit and read it as P(child=1 | parent=k).
            conditionals[i][0] = data.getCount(parents[i], currentVar, 0, 1);
            conditionals[i][1] = data.getCount(parents[i], currentVar, 1, 1);

            if(laplace){
                // The denominators are the individuals with parent 0 (n minus its ones) and with
                // parent 1; e.g. n=10, parent ones=4 and count 3 give (3+1)/(6+2)=0.5.
                conditionals[i][0] = (conditionals[i][0]+1) / (  nIndividuals-marginalFqs[parents[i]]+2);
                conditionals[i][1] = (conditionals[i][1]+1)/ ( marginalFqs[parents[i]]+2);
            }else{
                conditionals[i][0] = conditionals[i][0] /  (nIndividuals-marginalFqs[parents[i]]);
                conditionals[i][1] = conditionals[i][1]/ marginalFqs[parents[i]];
            }
        }
    }


    /**
     * Strict < keeps the lowest index on ties; -1 comes back only when no unused position scores
     * below infinity.
     */
    private int getLowerConditionalEntropy( int parent, boolean[] used) {
        int index = -1;
        double minCE = Double.POSITIVE_INFINITY;
        for(int i=0; i<size; i++){
            if(!used[i]){
                double CE = data.getCondEntropy(parent, i);
                if(CE< minCE){
                    minCE = CE;
                    index = i;
                }
            }
        }
        return index;
    }


    /**
     * Test method
     *
     * @param args arguments
     */
    public static void main(String[] args) {
        // Demo: learns without smoothing from 10 random 4-bit individuals, then prints 10 sampled
        // ones.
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

        Chain chain = new Chain();
        chain.setLaplace(false);
        chain.learn(population.individuals());

        StaticPopulation newPopulation = new StaticPopulation(chain.sample(numIndividuals));

        System.out.println("Individuals");
        for (int i = 0; i < numIndividuals; i++) {
            System.out.println(newPopulation.elementAt(i));
        }
        System.out.println("----------------------------");

    }


    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition  def = new LiOResourceDefinition("lio.probdistributions.ProbDistribution", "lio.probdistributions.bitchain.Chain", "lio.individuals.BitChain", "Implements a probabilistic bivariate model. It learns a chain as in the Mutual Information Maximization for Input Clustering algorithm");
        def.addMember("laplace", "Whether laplace correction is used in probabilities learning");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
    }

}
