/*
 * Learns a binary dependency network for bit-chain individuals. Mutual information between every
 * pair of positions is computed once into a symmetric matrix. Each node then greedily picks its
 * parents from that matrix, and the network finally fits its conditional tables to the same data.
 * The network must get its node count, data and Laplace flag before links are added and learnCPT
 * runs.
 */
package lio.probdistributions.bitchain;

import lio.core.LiOResourceDefinition;
import lio.individuals.Individual;
import lio.population.bitchain.SetAnalysis;

/**
 * It implements multivariate probabilities using dependency networks based on statistics (Mutual Information) of order two.
 */

public class MultivariateMI_DN extends DependencyNetworkProbDistribution {
    public MultivariateMI_DN() {
        network = new MultivariateModel();
        // The Laplace flag is only copied into the network when learn runs.
        laplace = true;
    }

    /**
     * Learns the dependency network.
     * @param individuals Individuals used to learn the network
     */
    @Override
    public void learn(Individual[] individuals) {
        SetAnalysis set = new SetAnalysis(individuals);
        // Initialize
        int numNodes = set.getIndSize();
        network.setNumNodes(numNodes);
        network.setData(individuals);
        network.setLaplace(laplace);
        // Compute Mutual Informations
        double[][] mutInfArray = new double[numNodes][];
        for (int i = 0; i < numNodes; i++) {
            // The diagonal stays zero; learnNode skips a node paired with itself, so it is never
            // read.
            mutInfArray[i] = new double[numNodes];
        }
        for (int i = 0; i < numNodes; i++) {
            // Only the upper triangle is computed; each value is mirrored so either index order
            // gives the same score.
            for (int j = i + 1; j < numNodes; j++) {
                double mutInf = set.getMutualInformation(i, j);
                mutInfArray[i][j] = mutInf;
                mutInfArray[j][i] = mutInf;
            }
        }
        // Learn all nodes
        for (int i = 0; i < numNodes; i++) {
            learnNode(i, mutInfArray);
        }
        // Conditional tables are built only after every node has its parents, because each table's
        // size depends on the parent count.
        network.learnCPT();
    }

    /**
     * Learns the parents of a node.<br>
     * Calculates the maximum value of a given quality measure which in this case is:<br>
     * mutualInformation(node, newParent) - 1 / (total number of parents of node + 1) SUM_parents( mutualInformation(otherParent, newParent) )
     * @param node
     * @param mutInfArray
     */
    private void learnNode(int node, double[][] mutInfArray) {
        int[] parents = new int[network.getNumNodes()];
        int numParents = 0;

        boolean stop = false;
        boolean notValid = false;
        // A candidate must beat the score of the previously accepted parent, so accepted scores
        // strictly rise and the loop ends.
        double bestGlobalValue = 0;
        while (!stop) {
            double bestValue = 0;
            int bestIndex = -1;
            double newValue;
            for (int i = 0; i < mutInfArray.length; i++) {
                if (i == node) {
                    continue;
                }
                for (int j = 0; j < numParents; j++) {
                    if (parents[j] == i) {
                        // Nodes that are already parents are skipped; the flag is cleared in the
                        // else branch for the next candidate.
                        notValid = true;
                    }
                }
                if (!notValid) {
                    double sumNeg = 0;
                    for (int k = 0; k < numParents; k++) {
                        sumNeg += mutInfArray[parents[k]][i];
                    }

                    // Example: MI(node,i)=0.5 and MI(i, its one parent)=0.3 gives 0.5-0.3/2=0.35,
                    // so i is added if the previous score was below 0.35.
                    newValue = mutInfArray[node][i] - sumNeg / (numParents + 1);
                    if (newValue > bestValue) {
                        bestIndex = i;
                        bestValue = newValue;
                    }
                } else {
                    notValid = false;
                }

            }
            // If no candidate scores above zero or above the last score, bestIndex stays -1 and
            // nothing is added.
            if (bestValue > bestGlobalValue) {
                network.addLink(bestIndex, node);
                parents[numParents++] = bestIndex;
                bestGlobalValue = bestValue;
            } else {
                stop = true;
            }
        }
    }

    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.probdistributions.ProbDistribution", "lio.probdistributions.bitchain.MultivariateMI_DN", "lio.individuals.BitChain", "Implements multivariate probability distribution with dependency networks based on statistics (Mutual Information) of order two");
        def.addMember("laplace", "Tells if Laplace correction is used in probabilities learning");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
    }
}
