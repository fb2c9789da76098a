package lio.crossover.bitchain;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.BitChain;
import lio.individuals.Individual;

/**
 * This class implements the two point crossover.
 */
public class TwoPointCrossover implements Crossover {

    /**
     * Fixed crossover points; each one left at 0 is drawn at random on every cross, independently
     * of the other.
     */
    private int point1;
    private int point2;

    private int size;

    /**
     * Creates a TwoPointCossover object.
     */
    public TwoPointCrossover() {
        point1 = 0;
        point2 = 0;

        size = 0;
    }

    /**
     * Creates a TwoPointCrossover object
     * @param pPoint1 Point where the cross occurs
     * @param pPoint2 Point where the cross occurs
     */
    public TwoPointCrossover(final int pPoint1, final int pPoint2) {
        point1 = pPoint1;
        point2 = pPoint2;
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
                "lio.crossover.bitchain.TwoPointCrossover",
                "lio.individuals.BitChain",
                "Implements the two-point crossover.");

        def.addMember("point1",
                "First point of crossover. If 0, it is choosen randomly. (0)");

        def.addMember("point2",
                "Second point of crossover. If 0, it is choosen randomly. (0)");

        return def;

    }

    /**
     * @param pPoint1 Point of crossover. It must be a value between 1 and size - 1.
     */
    public void setPoint1(final int pPoint1) {
        point1 = pPoint1;
    }

    /**
     *  @return Point1 of crossover.
     */
    public int getPoint1() {
        return point1;
    }

    /**
     * @param pPoint2 Point of crossover. It must be a value between 1 and size - 1.
     */
    public void setPoint2(final int pPoint2) {
        point2 = pPoint2;
    }

    /**
     * @return Second point of crossover.
     */
    public int getPoint2() {
        return point2;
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
        Individual[] ind;

        int m_point1;
        int m_point2;
        int tmp;

        //recover the size
        size = parent1.getSize();

        //recover the elements of each individual

        int[] p1Elements = ((BitChain) parent1).getElements();
        // Both parents are read as BitChain; parent2 needs at least as many genes as parent1.
        int[] p2Elements = ((BitChain) parent2).getElements();

        //selec the point if it is necesary

        if (point1 == 0) {
            // A random point falls in 0..size-1, so unlike the one-point crossover it can be 0 and
            // the swap may start at the first gene.
            m_point1 = (int) (LiOEnv.random() * size);
        } else {
            m_point1 = point1;
        }

        if (point2 == 0) {
            m_point2 = (int) (LiOEnv.random() * size);
        } else {
            m_point2 = point2;
        }

        //check that point1 < point2

        if (m_point2 < m_point1) {
            // Ordering the points makes the swap range run forward whichever was larger; equal
            // points swap nothing and give children equal to the parents.
            tmp = m_point1;
            m_point1 = m_point2;
            m_point2 = tmp;
        }

        //interchange the vectors

        for (int i = m_point1; i < m_point2; i++) {
            // Genes in [point1, point2) are exchanged: points 2 and 4 turn 00000000 and 11111111
            // into 00110000 and 11001111.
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

        TwoPointCrossover cross = new TwoPointCrossover();

        cross.setPoint1(2);
        cross.setPoint2(4);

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
