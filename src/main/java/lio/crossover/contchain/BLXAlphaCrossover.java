/*
 * Generates a configurable number of real-valued children by sampling each gene from the parents'
 * interval, widened on both sides. For each gene, cross takes the lower and upper parent values,
 * extends them by alpha times their distance, and draws a value in between with LiOEnv.random().
 * Every child is drawn independently from the same parents, and sizeOffSpring, set before the
 * call, fixes the length of the returned array.
 */
package lio.crossover.contchain;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.crossover.Crossover;
import lio.individuals.ContChain;
import lio.individuals.Individual;

public class BLXAlphaCrossover implements Crossover {

    private double alpha;

    private int size;

    /**
     * Length of the array cross returns; 0 gives an empty array, and a negative value makes the
     * allocation throw NegativeArraySizeException.
     */
    private int sizeOffSpring;

    public BLXAlphaCrossover() {
        sizeOffSpring = 2;
        alpha = 0.35;
    }

    public int getSizeOffSpring() {
        return sizeOffSpring;
    }

    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition(
                "lio.crossover.Crossover",
                "lio.crossover.contchain.BLXAlphaCrossover",
                "lio.individuals.ContChain", "Implements the BLX-alpha crossover.");

        def.addMember("alpha", "Alpha constant. (0.35)");
        def.addMember("sizeOffSpring",
                "Number of individuals produced for each crossing. (2)");

        return def;
    }

    public void setSizeOffSpring(final int sizeOffSpring) {
        this.sizeOffSpring = sizeOffSpring;
    }

    public double getAlpha() {
        return alpha;
    }

    public void setAlpha(final double alpha) {
        this.alpha = alpha;
    }

    public Individual[] cross(final Individual parent1, final Individual parent2) {

        size = parent1.getSize();

        double newVector[];
        double cmin;
        double cmax;
        double I;

        ContChain inds[] = new ContChain[sizeOffSpring];

        double p1Elements[] = ((ContChain) parent1).getElements();
        double p2Elements[] = ((ContChain) parent2).getElements();

        for (int i = 0; i < sizeOffSpring; i++) {

            newVector = new double[size];

            // The loop bound comes from the first parent, so the second parent must have at least
            // as many genes.
            for (int j = 0; j < size; j++) {

                //we check if it's greater or not

                if (p1Elements[j] < p2Elements[j]) {
                    cmax = p2Elements[j];
                    cmin = p1Elements[j];
                } else {
                    cmax = p1Elements[j];
                    cmin = p2Elements[j];
                }

                //crossing proper
                I = cmax - cmin;
                cmin = cmin - I * alpha;
                cmax = cmax + I * alpha;

                newVector[j] = LiOEnv.random() * (cmax - cmin) + cmin;
            }

            //create the new individual
            inds[i] = new ContChain(newVector);
        }

        return inds;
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

        BLXAlphaCrossover crossover = new BLXAlphaCrossover();

        //print the inicial individuals

        System.out.println("Initial individuals:");
        System.out.println(ind1);
        System.out.println(ind2 + "\n\n");

        //cross

        crossover.setSizeOffSpring(3);

        // The offspring count was raised to 3 before this call, which is what makes offSpring[2]
        // below exist.
        Individual[] offSpring = crossover.cross(ind1, ind2);

        //print the new individuals

        System.out.println("Offspring:");
        System.out.println(offSpring[0]);
        System.out.println(offSpring[1]);
        System.out.println(offSpring[2]);

    }

}
