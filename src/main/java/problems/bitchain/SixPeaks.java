/*
 * Scores bit strings by the longest run of equal bits at either end. A bonus of size is added when
 * a run of 0s at one end and a run of 1s at the other both exceed round(t*size). evaluate takes
 * the largest of the four end runs and adds R's bonus. optimum derives its target from the same
 * size and t.
 */
package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

public class SixPeaks extends LiOTask {

    int size = 100;

    /**
     * Fraction of size used for the bonus threshold; with size 100 the default 0.33 gives
     * round(33.0) = 33, so each end run needs at least 34 bits.
     */
    double t = 0.33;

    @Override
    public LiOBounds defineIndividuals() {
        BitChainBounds bounds = new BitChainBounds(size);
        return bounds;
    }

    @Override
    public double evaluate(Individual individual) {
        BitChain bitChain = (BitChain) individual;
        int[] ind = bitChain.getElements();
        int m = 0;

        // m is the longest of the four end runs; an all-zero string gives size from both head(0)
        // and tail(0) but earns no bonus.
        m = Math.max(Math.max(tail(0, ind), tail(1, ind)),Math.max(head(0, ind), head(1, ind)));
        return m + R(ind, t);
    }

    @Override
    public double optimum() {
        // With the defaults, (1 - 0.33) * 100 - 1 rounds to 66, so optimum returns 66 + 100 = 166.
        int thresshold = (int)Math.round((1 - t) * size - 1);
        return thresshold + size;
    }


    private int tail(int b, int[] x) {
        int c = 0;
        // Walks back from the last index while bits equal b; it returns 0 when the last bit
        // differs from b.
        for (int i = size - 1; (i >= 0) && ((x[i] == b)); i--)
            c++;
        return c;
    }

    private int head(int b, int[] x) {
        int c = 0;
        for (int i = 0; (i < size) && (x[i] == b); i++)
            c++;
        return c;
    }

    private int R(int[] x, double tParam) {
        int thresshold = (int)Math.round(tParam * size);
        // The comparisons are strict, so with threshold 33 a run of exactly 33 earns no bonus;
        // both pairings are checked, so the 0s may be at either end.
        if ((tail(0, x) > thresshold && head(1, x) > thresshold)
                || (tail(1, x) > thresshold && head(0, x) > thresshold))
            return size;
        return 0;
    }


    @Override
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.LiOTask", "problems.bitchain.SixPeaks",
                "Implements the SixPeaks problem.");
        def.addMember("size", "Size of the problem.");
        def.addMember("t", "End of the head of the array evaluated, in percentage.");
        def.setKindOfIndividuals("lio.individuals.BitChain");
        return def;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public double getT() {
        return t;
    }

    public void setT(double t) {
        this.t = t;
    }

}
