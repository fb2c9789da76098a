package lio.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Partition of integers into disjoint subgroups that also keeps a cache of
 * values for pairs of subsets.
 */
public class HierPartition extends Partition {
	/**
	 * Entries store their pair with id1 < id2. merge relies on that order when it renumbers.
	 */
	private ArrayList cache;

	/**
	 * This class implements a pair of indices for a matrix
	 */
	public class cacheEntry {
		/**
		 * Index of one element of the pair
		 */
		public int id1;
		
		/**
		 * Index of the other element of the pair
		 */
		public int id2;
		
		/**
		 * Value of some similarity metric between the elements of the pair
		 */
		public double value;

		/**
		 * Constructor of a new cacheEntry
		 * 
		 * @param p1 The first index
		 * @param p2 The second index
		 * @param val A double value (similarity among the elements of the pair)
		 */
		public cacheEntry(int p1, int p2, double val) {
			id1 = p1;
			id2 = p2;
			value = val;
		}

		/**
		 * The string representation of a cacheEntry object.
		 * @return A string of the form 'id1' 'id2' 'value'
		 */
		public String toString() {
			return new String(id1 + " " + id2 + " " + value);
		}
	}

	/**
	 * A constructor. Create a new partition of size numSubsets.
	 * @param size Number of subsets
	 */
	public HierPartition(int size) {
		super(size);
		// Capacity is one entry per unordered pair of subsets, e.g. 10 subsets give 45.
		cache = new ArrayList(numSubsets * (numSubsets - 1) / 2);
	}

	/**
	 * Merge subsets p1 and p2. This operation requires that the elements
	 * represent a triangular matrix.
	 * 
	 * @param p1
	 *            Subset 1
	 * @param p2
	 *            Subset 2
	 */
	public void merge(int p1, int p2) {
		// This must run first. It decrements numSubsets, so afterwards numSubsets equals the old
		// index of the last subset, which the loop below looks for.
		super.merge(p1, p2);
		Iterator iter = cache.iterator();
		while (iter.hasNext()) {
			cacheEntry aux = (cacheEntry) iter.next();
			if (aux.id1 == p1 || aux.id1 == p2) {
				// Values cached for the merged or vacated subsets no longer describe them, so they
				// are dropped.
				iter.remove();
			} else if (aux.id2 == p1 || aux.id2 == p2) {
				iter.remove();
			} else if (p2 >= numSubsets || aux.id2 != numSubsets) {
				// entry not affected by moving the last subset into p2
			} else {
				// The last subset now lives at p2. The pair is rewritten so id1 stays below id2.
				// id1 cannot equal p2 here, because such entries were removed above.
				if (aux.id1 < p2) {
					aux.id2 = p2;
				} else {
					aux.id2 = aux.id1;
					aux.id1 = p2;
				}
			}
		}
	}

	/**
	 * Stores the smaller index first. A repeated pair is appended again, and lookups find the
	 * first one.
	 */
	public void cacheInsert(int p1, int p2, double value) {
		int ind1, ind2;
		if (p1 < p2) {
			ind1 = p1;
			ind2 = p2;
		} else {
			ind1 = p2;
			ind2 = p1;
		}
		cache.add(new cacheEntry(ind1, ind2, value));
	}

	/**
	 * Find the cache entry corresponding to the given pair of values.
	 * 
	 * @param first
	 *            Index of the first element of the pair
	 * @param second
	 *            Index of the second element of the pair
	 * @return Position into the cache
	 */
	public int locateCacheEntry(int first, int second) {
		// Orders the arguments as cacheInsert does, so (3,1) finds an entry stored as (1,3).
		int p1, p2;
		if (second > first) {
			p1 = first;
			p2 = second;
		} else {
			p1 = second;
			p2 = first;
		}
		// Linear scan. Returns -1 when the pair is not cached.
		for (int i = 0; i < cache.size(); i++) {
			if (((cacheEntry) cache.get(i)).id1 == p1
					&& ((cacheEntry) cache.get(i)).id2 == p2) {
				return i;
			}
		}
		return -1;
	}

	public double cacheValue(int index) {
		// index must come from a successful locateCacheEntry. An index of -1 makes ArrayList.get
		// throw.
		return ((cacheEntry) cache.get(index)).value;
	}

	/**
	 * Main method just for testing purposes
	 */
	public static void main(String[] args) {
		HierPartition P = new HierPartition(10);
		P.printPartition();
		P.merge(0, 1);
		P.printPartition();
		P.merge(0, 4);
		P.printPartition();
		P.merge(3, 7);
		P.printPartition();
		P.merge(0, 3);
		P.printPartition();
	}
}
