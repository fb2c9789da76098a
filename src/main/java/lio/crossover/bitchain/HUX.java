package lio.crossover.bitchain;

import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.BitChain;
import lio.individuals.Individual;
import lio.util.Utils;

/**
 * This class implements the HUX (Half Uniform Xrossover) of CHC Algorithm
 */
public class HUX implements Crossover {

    /**
     * Length of the last crossed parent, reset on every cross call.
     */
    private int size;

    /**
     * Creates a HUX object.
     */
    public HUX() {
        size = 0;
    }

    /*
     * (non-Javadoc)
     * @see lio.crossover.Crossover#getSizeOffSpring()
     */
    public int getSizeOffSpring() {

        // Always produces exactly two children, one starting from each parent.
        return 2;
    }

    /*
     * (non-Javadoc)
     * @see lio.core.LiOResource#getDefinition()
     */
    public LiOResourceDefinition getDefinition() {

        LiOResourceDefinition def = new LiOResourceDefinition(
                "lio.crossover.Crossover", "lio.crossover.bitchain.HUX",
                "lio.individuals.BitChain",
                "Implements the HUX crossover used in CHC.");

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

        //number of elements changed

        int nChanges = 0;

        //count nChanges

        for (int i = 0; i < size; i++) {
            if (p1Elements[i] != p2Elements[i])
                nChanges++;
        }

        // Only half of the differing bits are swapped, rounded down: 5 differences give 2 swaps,
        // and a single difference gives none.
        nChanges /= 2;

        //vector that contains the element selected

        int selected[] = Utils.randomPermutation(size);

        //make the chages

        int element;
        int changes = 0;

        // Walking positions in random permutation order picks at random which differing bits are
        // swapped; equal bits are skipped and don't count.
        for (int i = 0; i < size && changes < nChanges; i++) {
            if (p1Elements[selected[i]] != p2Elements[selected[i]]) {
                element = p1Elements[selected[i]];
                p1Elements[selected[i]] = p2Elements[selected[i]];
                p2Elements[selected[i]] = element;
                
                changes++;
            }
            
            //no more changes
            if (changes == nChanges)
                break;

        }

        // The first child starts from parent1's bits, the second from parent2's.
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

        int[] elements1 = new int[] { 1, 1, 1, 1, 0, 0, 0, 0 };
        int[] elements2 = new int[] { 1, 1, 1, 1, 1, 1, 1, 1 };

        Individual ind1 = new BitChain(elements1);
        Individual ind2 = new BitChain(elements2);

        Crossover cross = new HUX();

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
