package lio.probdistributions.bitchain;

import lio.individuals.BitChain;
import lio.individuals.Individual;
import lio.probdistributions.Network;

/**
 * It implements a multivariate model using conditional probability tables. It can be used as a basis for implementing multivariate distributions such as tree or general Bayesian Networks. It only works with binary problems.
 */

public class MultivariateModel extends Network {
    /**
     * cpt[node][k] is P(node = 0 | parent configuration k). The probability for value 1 is derived
     * as its complement.
     */
    private double[][] cpt;
    private int[][] data;

    /**
     * New empty MultivariateModel
     */
    public MultivariateModel() {
    }

    /**
     * New MultivariateModel with the given number of nodes
     * @param numNodes Number of nodes of the network
     */
    public MultivariateModel(int numNodes) {
        super(numNodes);
    }

    /**
     *  Performs any necessary calculation to set the marginals and the conditionals. It is usually called after estimating the distribution using the available database
     */
    @Override
    public void learnCPT() {
        cpt = new double[numNodes][];
        for(int i = 0; i < numNodes; i++) {
            cpt[i] = learnCPT(i);
        }
    }

    /**
     * It is used to calculate conditional probabilities iteratively.
     * @param node Node on which conditional probability table is learned
     * @return Conditional probabilities of the node, in order
     */
    private double[] learnCPT(int node) {
        int[] parents = getParents(node);
        // Lower half counts rows with node = 0, upper half rows with node = 1. Values other than
        // 0/1 would index past the array.
        int[] count = new int[(int) Math.pow(2, parents.length + 1)];
        double[] prob = new double[(int) Math.pow(2, parents.length)];
        for (int i = 0; i < data.length; i++) {
            int index = data[i][node] * (int) Math.pow(2, parents.length);
            for(int j = 0; j < parents.length; j++) {
                // The first parent in getParents order is the most significant bit. Example: two
                // parents with values (1,0) and node value 1 give 4 + 2 = 6.
                index += data[i][parents[j]] * (int) Math.pow(2, parents.length - 1 - j);
            }
            count[index]++;
        }
        for(int i = 0; i < count.length / 2; i++) {
            double partialSum = count[i] + count[i + count.length / 2];
            // Without Laplace, an unseen parent configuration gives 0/0 = NaN. With it, counts of
            // 3 zeros and 1 one give 4/6 ≈ 0.667.
            if(laplace) {
                prob[i] = (count[i] + 1) / (partialSum + 2);
            } else {
                prob[i] = count[i] / partialSum;
            }
        }
        return prob;
    }

    @Override
    public double getProbability(int X, Individual configuration) {
        int[] parents = getParents(X);
        int index = 0;
        // Must use the same bit order as learnCPT. learnCPT must have run after the last link
        // change.
        for (int j = 0; j < parents.length; j++) {
            index += ((BitChain)configuration).get(parents[j]) * (int) Math.pow(2, parents.length - 1 - j);
        }
        if(((BitChain)configuration).get(X) == 0) {
            return cpt[X][index];
        } else {
            return 1 - cpt[X][index];
        }
    }

    /**
     * Getter of data
     * @return Data used to learn the network
     */
    public int[][] getData() {
        return data;
    }

    /**
     * Setter of data
     * @param data Numbered configurations used to learn the network
     */
    public void setData(int[][] data) {
        this.data = data;
    }

    public static void main(String[] args) {
        int[][] sample = new int[][]{
            {0,1,0,1},
            {1,0,1,0},
            {0,1,1,0},
            {1,1,1,0},
            {1,0,1,0},
            {0,1,1,0},
            {1,1,1,1},
            {0,1,1,0}
        };
        
        BitChain[] individuals = BitChain.intToIndividual(sample);

        MultivariateModel net = new MultivariateModel();
        net.setNumNodes(4);
        net.addLink(0, 1);
        net.addLink(0, 2);
        net.addLink(1, 3);
        net.addLink(2, 3);

        net.setData(individuals);
        net.learnCPT();

        System.out.println(net.getProbability(3, individuals[0]));
        System.out.println(net.getTopologicalOrder());
    }

    /**
     * Learn network using the specific source for each instance. In this case, it is supposed to receive the individual configurations instead of their numbered form.
     * @param individuals Source of each instance in this probibility distribution
     */
    @Override
    public void setData(Individual[] individuals) {
        // Each row is the element array of one BitChain. Any other Individual type fails the cast.
        data = new int[individuals.length][];
        for (int i = 0; i < data.length; i++) {
            data[i] = ((BitChain)individuals[i]).getElements();
        }
    }
}
