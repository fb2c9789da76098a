package lio.crossover.bitchain;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.BitChain;
import lio.individuals.Individual;

/**
 * Class that implements the One-point crossover.
 */
public class OnePointCrossover implements Crossover {

    /**
     * Fixed crossover point; 0 means a new random point is drawn on every cross.
     */
    private int point;
    private int size;

    /**
     * Creates a OnePointCrossover object.
     */
    public OnePointCrossover() {
        point = 0;

        size = 0;
    }

    /**
     * Creates a OnePointCrossover object
     * @param pPoint Point where  the crossover occurs.
     */
    public OnePointCrossover(final int pPoint) {
        point = pPoint;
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
                "lio.crossover.bitchain.OnePointCrossover",
                "lio.individuals.BitChain", "Implements the one-point crossover.");

        def.addMember("point",
                "Point of crossover. If 0, the point is choosen randomly. (0) ");

        return def;
    }

    /**
     * @param pPoint Point of crossover. It must be a value between 1 and size - 1.
     */
    public void setPoint(final int pPoint) {
        point = pPoint;
    }

    /**
     * @return Point of crossover.
     */
    public int getPoint() {
        return point;
    }

    /*
     * (non-Javadoc)
     * @see lio.crossover.Crossover#cross(lio.individuals.Individual,
     *      lio.individuals.Individual)
     */
    public Individual[] cross(final Individual parent1,
            final Individual parent2) {

        //objects that are going to be created
        BitChain ind1;
        BitChain ind2;

        int m_point;

        Individual[] ind;

        //recover the size
        size = parent1.getSize();

        //recover the elements of each individual

        int[] p1Elements = ((BitChain) parent1).getElements();
        // Both parents are read as BitChain; parent2 needs at least as many genes as parent1.
        int[] p2Elements = ((BitChain) parent2).getElements();

        //selec the point if it is necesary

        if (point == 0) {
            // With random() in [0, 1) the point falls in 1..size-1, so each child keeps at least
            // its parent's first gene and takes at least the last gene from the other; for size 8
            // the point is 1 to 7.
            m_point = 1 + (int) (LiOEnv.random() * (size - 1));
        } else {
            m_point = point;
        }

        //interchange the vectors

        int tmp;

        // Genes from the point to the end are exchanged: point 2 turns 00000000 and 11111111 into
        // 00111111 and 11000000.
        for (int i = m_point; i < size; i++) {
            tmp = p2Elements[i];
            p2Elements[i] = p1Elements[i];
            p1Elements[i] = tmp;
        }

        //convert to individual objects

        ind1 = new BitChain(p1Elements);
        ind2 = new BitChain(p2Elements);

        //pack the new individuals

        ind = new Individual[2];
        ind[0] = ind1;
        ind[1] = ind2;

        return ind;

    }

    /**
     * Test Function - main
     * @param args
     */
    public static void main(final String[] args) {

        //testing

        int[] elements1 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
        int[] elements2 = new int[] { 1, 1, 1, 1, 1, 1, 1, 1 };

        Individual ind1 = new BitChain(elements1);
        Individual ind2 = new BitChain(elements2);

        OnePointCrossover cross = new OnePointCrossover();

        cross.setPoint(2);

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
