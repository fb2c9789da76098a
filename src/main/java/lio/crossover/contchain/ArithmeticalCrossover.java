/*
 * Produces two children from two real-valued chains by blending them gene by gene with a fixed
 * weight alpha. cross reads both parents' element arrays, overwrites each position with its two
 * weighted mixes, and wraps the arrays into new ContChain objects. alpha is set through a
 * constructor or setAlpha and is read on every call, and the size field is refreshed from the
 * first parent each time.
 */
package lio.crossover.contchain;

import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.ContChain;
import lio.individuals.Individual;

public class ArithmeticalCrossover implements Crossover {

    /**
     * Weight given to a child's own parent gene, with 1 - alpha going to the other parent; at 0.5
     * both children get the same value at every gene.
     */
    private double alpha;

    private int size;

    public ArithmeticalCrossover() {
        alpha = 0.35;
    }

    public ArithmeticalCrossover(final double pAlpha) {
        alpha = pAlpha;
    }

    public int getSizeOffSpring() {
        return 2;
    }

    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition(
                "lio.crossover.Crossover",
                "lio.crossover.contchain.ArithmeticalCrossover",
                "lio.individuals.ContChain",
                "Implements the aritmethical crossover.");

        def.addMember("alpha", "Alpha constant. (0.35)");

        return def;
    }

    public double getAlpha() {
        return alpha;
    }

    public void setAlpha(final double alpha) {
        this.alpha = alpha;
    }

    /**
     * The loop runs over the first parent's size, so the second must have at least as many genes;
     * any non-ContChain argument makes the casts throw ClassCastException.
     */
    public Individual[] cross(final Individual parent1, final Individual parent2) {
        size = parent1.getSize();

        double h1;
        double h2;
        ContChain ind1;
        ContChain ind2;
        Individual ind[];

        double p1Elements[] = ((ContChain) parent1).getElements();
        double p2Elements[] = ((ContChain) parent2).getElements();

        for (int i = 0; i < size; i++) {

            // Both mixes are computed before either array is written, so h2 still sees the
            // original first-parent gene. With alpha 0.35, genes 0 and 1 give h1 0.65 and h2 0.35,
            // and the two children's genes always sum to the parents' sum.
            h1 = alpha * p1Elements[i] + (1 - alpha) * p2Elements[i];
            h2 = alpha * p2Elements[i] + (1 - alpha) * p1Elements[i];

            p2Elements[i] = h2;
            p1Elements[i] = h1;

        }

        ind1 = new ContChain(p1Elements);
        ind2 = new ContChain(p2Elements);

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

        double[] elements1 = new double[] { 0, 0, 0, 0, 0, 0, 0, 0 };
        double[] elements2 = new double[] { 1, 1, 1, 1, 1, 1, 1, 1 };

        Individual ind1 = new ContChain(elements1);
        Individual ind2 = new ContChain(elements2);

        Crossover cross = new ArithmeticalCrossover();

        //print the inicial individuals

        System.out.println("Initial individuals:");
        System.out.println(ind1);
        System.out.println(ind2 + "\n\n");

        //cross

        Individual[] offSpring = cross.cross(ind1, ind2);

        //print the new individuals

        System.out.println("Offspring:");
        System.out.println(offSpring[0]);
        System.out.println(offSpring[1]);

    }
}
