package lio.crossover.bitchain;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.BitChain;
import lio.individuals.Individual;

/**
 * This class implements the Uniform crossover.
 */
public class UniformCrossover implements Crossover {

    /**
     * Length of the last crossed parent, reset on every cross call.
     */
    private int size;

    /**
     * Creates an uniform crossover
     */
    public UniformCrossover() {
        size = 0;
    }

    /*
     * (non-Javadoc)
     * @see lio.crossover.Crossover#getSizeOffSpring()
     */
    public int getSizeOffSpring() {

        return 2;
    }

    /*
     * (non-Javadoc)
     * @see lio.core.LiOResource#getDefinition()
     */
    public LiOResourceDefinition getDefinition() {

        LiOResourceDefinition def = new LiOResourceDefinition(
                "lio.crossover.Crossover",
                "lio.crossover.bitchain.UniformCrossover",
                "lio.individuals.BitChain",
                "Implements the uniform crossover.");

        return def;
    }

    /*
     * (non-Javadoc)
     * @see lio.crossover.Crossover#cross(lio.individuals.Individual,
     *      lio.individuals.Individual)
     */
    public Individual[] cross(final Individual parent1, final Individual parent2) {

        //objects that are going to be created

        BitChain ind1;
        BitChain ind2;
        Individual[] ind;

        //recover the size
        size = parent1.getSize();

        //recover the elements of each individual

        int[] p1Elements = ((BitChain) parent1).getElements();
        // Both parents are read as BitChain; parent2 needs at least as many genes as parent1.
        int[] p2Elements = ((BitChain) parent2).getElements();

        //make the chages

        int element;

        for (int i = 0; i < size; i++) {
            // Each position is swapped independently with probability one half, so on average half
            // the genes change sides and the two children stay complementary where the parents
            // differ.
            if (LiOEnv.random() < 0.5) {
                element = p1Elements[i];
                p1Elements[i] = p2Elements[i];
                p2Elements[i] = element;
            }

        }

        ind1 = new BitChain(p1Elements);
        ind2 = new BitChain(p2Elements);

        //pack the new individuals

        ind = new Individual[2];
        ind[0] = ind1;
        ind[1] = ind2;

        return ind;
    }

    /**
     *  Test function - main
     * @param args
     */
    public static void main(final String[] args) {

        //testing

        int[] elements1 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
        int[] elements2 = new int[] { 1, 1, 1, 1, 1, 1, 1, 1 };

        Individual ind1 = new BitChain(elements1);
        Individual ind2 = new BitChain(elements2);

        Crossover cross = new UniformCrossover();

        //print the inicial individuals

        System.out.println("Initial individuals:");
        System.out.println(ind1);
        System.out.println(ind2 + "\n\n");

        //cross

        Individual[] offSpring = cross.cross(ind1, ind2);

        ind1 = offSpring[0];
        ind2 = offSpring[1];

        //print the new individuals

        System.out.println("Offspring:");
        System.out.println(ind1);
        System.out.println(ind2);

    }

}
