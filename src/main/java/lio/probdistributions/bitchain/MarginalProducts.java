/*
 * Models bit chains as a product of independent joint tables, one per group of positions. learn
 * starts a HierPartition of the positions and greedily merges the pair of groups whose merge most
 * lowers a description-length score, until no merge lowers it. It then counts every bit
 * configuration of each group. getSample draws one configuration per group from those tables and
 * writes it into the group's positions, and sample wraps the results as BitChains. learn must run
 * first, since it sets the partition and the tables.
 */
package lio.probdistributions.bitchain;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.BitChain;
import lio.individuals.Individual;
import lio.population.Population;
import lio.population.StaticPopulation;
import lio.population.bitchain.SetAnalysis;
import lio.probdistributions.ProbDistribution;
import lio.util.HierPartition;
import lio.util.Utils;

/**
 * Probability distribution for bit-chain integer vectors.
 * An node may represent an univariate probability
 * or a multivariate one.
 */
public class MarginalProducts implements ProbDistribution{
  /**
   * Only data
   */
  private SetAnalysis samples;

  /**
   * Partition of the vector
   */
  private HierPartition partition;

  /**
   * Population size
   */
  private int popSize;

  /**
   * Size of a solution
   */
  private int sizeSol;

  /**
   * The probabilities
   */
  private double[][] marginalProbs;


  @Override
  public void learn(Individual[] individuals) {
    samples = new SetAnalysis(individuals);
    popSize = individuals.length;
    // Requires at least one individual; the first one fixes the solution length.
    sizeSol = individuals[0].getSize();

    partition = new HierPartition(sizeSol);

    boolean reduction = false;
    do {
      reduction = mergeNearest();
    }
    while (reduction);

    marginalProbs = new double[partition.numSubsets()][];
    for (int i = 0; i < partition.numSubsets(); i++) {
      // A group of s positions gets 2^s entries. values is stepped by nextBinConfiguration in the
      // same order getSample uses, so entry j means the same configuration in both places.
      marginalProbs[i] = new double[(int) Math.pow(2, partition.size(i))];
      int[] values = new int[partition.size(i)];

      for (int j = 0; j < marginalProbs[i].length; j++) {
        marginalProbs[i][j] = (double)samples.getCount(partition.partition(i), values) / popSize;
        Utils.nextBinConfiguration(values);
      }
    }
  }


  public void print() {
    partition.printPartition();
  }

  /**
   * Finds the  two most related subsets then merge them
   * if their merge can reduce the combined complexity
   */
  private boolean mergeNearest() {

    double best = Double.MAX_VALUE;
    int ind1 = 0;
    int ind2 = 0;

    for (int i = 0; i < partition.numSubsets(); i++) {
      for (int j = i + 1; j < partition.numSubsets(); j++) {
        double decrement = evaluateMerging(i, j);
        // Keeps the most negative score, and strict < keeps the first pair on ties. With fewer
        // than two groups, best stays MAX_VALUE and no merge happens.
        if (decrement < best) {
          best = decrement;
          ind1 = i;
          ind2 = j;
        }
      }
    }
    // making the reduction
    if (best >= 0)
      return false;
    partition.merge(ind1, ind2);
    return true;
  }


  /**
   * Evaluates if subsets p1 and p2 are dependent or not from MDL metrics
   */
  private double evaluateMerging(int p1, int p2) {

    // Scores are cached per pair in the partition, so repeated passes of mergeNearest reuse them.
    int entry = partition.locateCacheEntry(p1, p2);
    if (entry >= 0) {
      return partition.cacheValue(entry);
    }

    double incModelComplexity = 0;
    double incCompressedPopulationComplexity = 0;
    double incCombinedComplexity = 0;

    // increment in the model complexity: the parameter contribution is (2^|s|-1), s is the subset
    incModelComplexity -= Utils.log2(popSize+ 1) * (Math.pow(2.0, partition.size(p1)) - 1.0);
    incModelComplexity -= Utils.log2(popSize+ 1) * (Math.pow(2.0, partition.size(p2)) - 1.0);
    // Each free parameter costs log2(N+1); for N=10 and two single positions, the merge adds
    // (3-2)·log2 11 ≈ 3.46.
    incModelComplexity += Utils.log2(popSize + 1) * (Math.pow(2.0, partition.size(p1) + partition.size(p2)) - 1.0);

    // increment in the complexity of the compressed population
    // before merging
    incCompressedPopulationComplexity -= popSize*samples.getEntropyB2(partition.partition(p1));
    incCompressedPopulationComplexity -= popSize*samples.getEntropyB2(partition.partition(p2));
    // after merging
    int[] newPartition = new int[partition.size(p1) + partition.size(p2)];
    // The merged group lists p1's positions first, then p2's.
    for (int i = 0; i < partition.size(p1); i++)
      newPartition[i] = partition.partition(p1)[i];
    for (int i = partition.size(p1); i < newPartition.length; i++)
      newPartition[i] = partition.partition(p2)[i - partition.size(p1)];
    // The data term is N times getEntropyB2 of the merged group minus that of both parts. A pair
    // merges only if this falls by more than the model cost, e.g. by more than 0.346 per
    // individual in the case above.
    incCompressedPopulationComplexity += popSize*samples.getEntropyB2(newPartition);

    incCombinedComplexity = incCompressedPopulationComplexity + incModelComplexity;
    partition.cacheInsert(p1, p2, incCombinedComplexity);
    return incCombinedComplexity;
  }


  public int[] getSample() {
    int[] elements = new int[sizeSol];

    for (int i = 0; i < partition.numSubsets(); i++) {
      int[] subset = partition.partition(i);
      int[] values = new int[subset.length];

      //find out where in the sampling space is
      double choosen = LiOEnv.random();
      // Walks the table until the running sum reaches the draw, stepping values alongside. With
      // probabilities 0.1, 0.3, 0.2, 0.4 and a draw of 0.35, the sum reaches 0.4 at entry 1, so
      // the second configuration is taken.
      double cumulProbs = marginalProbs[i][0];
      int j = 0;
      while (cumulProbs < choosen) {
        Utils.nextBinConfiguration(values);
        j++;
        cumulProbs += marginalProbs[i][j];
      }

      //copying values
      for (j = 0; j < subset.length;j++)
        elements[subset[j]] = values[j];
    }
    return elements;
  }


  @Override
  public Individual[] sample(int nIndividuals) {
    Individual[] individuals = new Individual[nIndividuals];
    for(int i = 0; i<nIndividuals; i++)
      individuals[i] = new BitChain(getSample());
    return individuals;
  }

  @Override
  public LiOResourceDefinition getDefinition() {
    LiOResourceDefinition def = new LiOResourceDefinition("lio.probdistributions.ProbDistribution", "lio.probdistributions.bitchain.MarginalProducts", "lio.individuals.BitChain", "Learns and samples multivariate marginal probabilities from chains of bits.");
    def.setKindOfIndividuals("lio.individuals.BitChain");
    return def;
  }


  public static void main(String[] args) {

    // Demo: learns from 10 random 10-bit individuals, prints the partition, then prints 10
    // samples.
    int sizeOfIndividuals = 10;
    int numIndividuals = 10;

    RandomGenerator rndGenerator = new RandomGenerator();
    rndGenerator.setSize(sizeOfIndividuals);
    Population population = new StaticPopulation(rndGenerator.generate(numIndividuals));

    System.out.println("Individuals");
    for (int i = 0; i < numIndividuals; i++)
      System.out.println(population.elementAt(i));
    System.out.println("----------------------------");

    MarginalProducts mp = new MarginalProducts();
    mp.learn(population.individuals());
    mp.print();

    population = new StaticPopulation(mp.sample(10));
    for (int i = 0; i < numIndividuals; i++)
      System.out.println(population.elementAt(i));
    System.out.println("----------------------------");

  }
}
