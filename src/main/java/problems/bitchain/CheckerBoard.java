package problems.bitchain;

import lio.LiOTask;
import lio.core.LiOResourceDefinition;
import lio.individuals.BitChain;
import lio.individuals.BitChainBounds;
import lio.individuals.Individual;
import lio.individuals.LiOBounds;

/**
 *
 * CheckerBoard problem.
 *
 */
public class CheckerBoard extends LiOTask {
	/**
         * Side of the check-board
         */
	private int size = 10;

        @Override
	public LiOBounds defineIndividuals() {
		// One bit per cell of a size-by-size board, read row by row.
		BitChainBounds bounds = new BitChainBounds(size*size);
		return bounds;
	}

        @Override
	public double evaluate(Individual individual) {
            BitChain bitChain = (BitChain)individual;
            int[] elements = bitChain.getElements();
            // Each interior cell has 4 neighbours, so there are 4*(size-2)^2 comparisons in all,
            // e.g. 256 for size 10.
            double f = (4 * ((size-2) * (size-2)));
            double f2 = 0.0;
            // Border cells are compared only as neighbours of interior cells and are never scored
            // themselves.
            for(int i = 1; i < size-1; i++) {
            	for(int j = 1; j < size-1; j++) {
                    int xij = getValue(i, j, elements);
                    f2 += (kroneckerDelta(xij, getValue(i-1, j, elements)) +
                            kroneckerDelta(xij, getValue(i+1, j, elements)) +
                            kroneckerDelta(xij, getValue(i, j-1, elements)) +
                            kroneckerDelta(xij, getValue(i, j+1, elements)));
            	}
            }
            // Counts neighbour pairs that differ. It reaches optimum() only when no interior cell
            // matches any of its four neighbours.
            return (f - f2);
	}

	/**
	 * Calculates Kroneker's delta of two elements of the individual.
	 * @param x Element 1
	 * @param y Element 2
	 * @return 	1 if x = y
	 * 			0 otherwise
	 */
	private int kroneckerDelta(int x, int y){
		if(x == y) return 1;
		else return 0;
	}

	/**
	 * Returns the value of a position (x,y) in the check board of the ind.
	 * @param x Row
	 * @param y Column
	 * @param v Binary string
	 * @return The value of (x,y)
	 */
	 private int getValue(int x, int y, int[] v){
		// Row-major index, e.g. (2,3) is element 23 when size is 10.
		return v[(x * size) + y];
	}

        @Override
	public double optimum() {
            return Math.pow((size-2),2)*4;
	}

        @Override
	public LiOResourceDefinition getDefinition() {
            LiOResourceDefinition def = new LiOResourceDefinition(
                "lio.LiOTask",
                "problems.bitchain.CheckerBoard",
               "Implements the CheckerBoard problem.");
            def.addMember("size","Size of the problem.");
            def.setKindOfIndividuals("lio.individuals.BitChain");
            return def;
	}

	/**
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @param size the size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}
}
