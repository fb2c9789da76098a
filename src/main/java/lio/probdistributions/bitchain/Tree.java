package lio.probdistributions.bitchain;

import lio.core.LiOResourceDefinition;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.Individual;
import lio.population.Population;
import lio.population.StaticPopulation;
import lio.population.bitchain.SetAnalysis;
import lio.util.Utils;

/**
 * This class learns tree probability distributions. Generates new Individuals from an estimated
 * Tree Probability Distribution (PDtree) from an initialPopulation
 */

public class Tree extends BivariateProbDistribution{
    /**
     * NaN marks an entry not yet computed. Only [x][y] is cached, so [y][x] is computed
     * separately.
     */
    double[][] mutualInformations;
    double[] marginalFqs;
    double[] entropies;
    /**
     * The first nRemNodes slots hold nodes not yet in the tree. Removal moves the last slot into
     * the freed one, so order is not kept.
     */
    int[] remNodes;
    int nRemNodes;

    /**
     * Learn the model of the probability distribution using a set of individuals.
     * @param individuals the set of individuals
     */
    public void learn(Individual[] individuals){
        int nIndividuals = individuals.length;
        data = new SetAnalysis(individuals);
        createStructures(data.getIndSize());

        //Find the nodes of maximal mutual information
        marginalFqs = data.getMarginalFrequencies();
        double maxMutInformation;
        for(int i=0;i<size;i++){entropies[i] = data.getEntropy(i); remNodes[i] = i;}//remNodes: nodes still not in the tree
        parents[0] = -1;
        // The root is the lowest-entropy variable. Its parent is -1.
        variables[0] = Utils.minIndex(entropies);
        nRemNodes--;
        // Valid only because remNodes is still the identity here, so the node number equals its
        // slot.
        remNodes[variables[0]] = remNodes[nRemNodes];
        // Marginal frequency is the count of ones. Example: 7 of 10 with Laplace gives 8/12 ≈
        // 0.667.
        if(laplace) marginals[0] = (marginalFqs[variables[0]]+1) / (double)(nIndividuals+2);
        else marginals[0] = marginalFqs[variables[0]] / nIndividuals;
        int maxParent, maxVariable;
        // Each step attaches the remaining node with the highest mutual information to any node
        // already in the tree. This builds a maximum spanning tree, and every parent precedes its
        // child in variables.
        for(int i=1;i<size;i++){
            maxParent = -1;
            maxVariable = 0;
            // Starting at negative infinity guarantees a node is attached even when all mutual
            // informations are 0. Strict > keeps the first of tied pairs.
            maxMutInformation = Double.NEGATIVE_INFINITY;
            for(int j=0;j<i;j++){
                for(int k=0;k<nRemNodes;k++){
                    double mI = mutualInformation(variables[j],remNodes[k]);
                    if(mI > maxMutInformation){
                        maxMutInformation = mI; maxParent = variables[j]; maxVariable = k;
                    }
                }
            }
            variables[i] = remNodes[maxVariable];
            parents[i] = maxParent;
            nRemNodes--;
            remNodes[maxVariable] = remNodes[nRemNodes];
            // Slot 0 counts rows where parent = 0 and variable = 1; slot 1 counts rows where
            // parent = 1 and variable = 1.
            conditionals[i][0] = (double) data.getCount(parents[i],variables[i],0,1);
            conditionals[i][1] = (double) data.getCount(parents[i],variables[i],1,1);
            if(laplace){
                conditionals[i][0] = (conditionals[i][0]+1) / (nIndividuals - marginalFqs[parents[i]] +2);
                conditionals[i][1] = (conditionals[i][1]+1) / (marginalFqs[parents[i]]+2);
            } else {
                // If the parent is constant across the data, one divisor is 0 and that entry
                // becomes NaN.
                conditionals[i][0] = conditionals[i][0] / (nIndividuals - marginalFqs[parents[i]]);
                conditionals[i][1] = conditionals[i][1] / marginalFqs[parents[i]];
            }
        }
    }//end learn

    /**
     * Create the structures to store the model of the entire probability distribution (building network)
     * @param pSize the number of variables in the probability distribution
     */
    @Override
    public void createStructures(int pSize){
        super.createStructures(pSize);
        mutualInformations = new double[pSize][pSize];
        for(int i=0;i<pSize;i++)
            for(int j=0;j<pSize;j++)
                mutualInformations[i][j] = Double.NaN;
        entropies = new double[pSize];
        remNodes = new int[pSize];
        // Reset on every learn, so the same Tree can be relearned.
        nRemNodes = pSize;
    }

    private double mutualInformation(int x, int y){
        if(Double.isNaN(mutualInformations[x][y])) mutualInformations[x][y] = data.getMutualInformation(x, y);
        return mutualInformations[x][y];
    }

    public static void main(String[] args) {
        //Specification of Experiment
        int sizeOfIndividuals = 5;
        int numIndividuals = 10;
        //Random generation of individuals
        RandomGenerator rndGenerator = new RandomGenerator();
        rndGenerator.setSize(sizeOfIndividuals);
        Population population = new StaticPopulation(rndGenerator.generate(numIndividuals));
        System.out.println("Individuals");
        for (int i = 0; i < numIndividuals; i++) {
            System.out.println(population.elementAt(i));
        }
        System.out.println("----------------------------");
        // Setting up and execution of Tree
        Tree tree = new Tree();
        tree.setLaplace(false);
        tree.learn(population.individuals());
        // At this point the Probability Model has been learnt
        Population newPopulation = new StaticPopulation(tree.sample(numIndividuals));

        System.out.println("Individuals");
        for (int i = 0; i < numIndividuals; i++) {
            System.out.println(newPopulation.elementAt(i));
        }
        System.out.println("----------------------------");
    }


    /**
     * Returns the resource definition
     * @return Default definition of the resource with some configurable parameters.
     */
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.probdistributions.ProbDistribution", "lio.probdistributions.bitchain.Tree","lio.individuals.BitChain","Learns a tree probability distribution from a population");
        def.addMember("laplace","Whether laplace correction is used in probabilies learning");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
    }

}
// End class Tree
