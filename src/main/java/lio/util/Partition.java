package lio.util;

import java.util.Arrays;

/**
 * Partition class represents a set of non-overlapping and disjoint subgroups of
 * integers.
 */
public class Partition {
    /**
     * Number of groups that compose the partition
     */
    protected int numSubsets;
    /**
     * The partition itself - one row per group, each row holding the
     * elements of that group
     */
    protected int[][] partition;

    /**
     * A constructor. Create a new partition of size numSubsets.
     *
     * @param size Number of subsets
     */
    public Partition(int size) {
        // Each element starts alone in the subset with the same index, e.g. size 3 gives [0] [1]
        // [2].
        numSubsets = size;
        partition = new int[numSubsets][1];
        for (int i = 0; i < numSubsets; i++) {
            partition[i][0] = i;
        }
    }

    /**
     * Merge subsets p1 and p2.
     *
     * @param p1 Subset 1
     * @param p2 Subset 2
     */
    public void merge(int p1, int p2) {
        // Merging a subset with itself would duplicate its elements and drop a subset, so it does
        // nothing.
        if (p1 == p2) {
            return;
        }
        int sumSizes = partition[p1].length + partition[p2].length;
        int[] newPartition = new int[sumSizes];
        for (int i = 0; i < (partition[p1].length); i++) {
            newPartition[i] = partition[p1][i];
        }
        for (int i = partition[p1].length; i < sumSizes; i++) {
            newPartition[i] = partition[p2][i - partition[p1].length];
        }
        partition[p1] = newPartition;
        // The last subset moves into p2's slot, so subsets stay packed in 0..numSubsets-1. Its
        // index changes, and callers holding indices must renumber. E.g. with 4 subsets,
        // merge(0,1) leaves [0, 1] [3] [2].
        if (p2 < (numSubsets - 1)) {
            partition[p2] = partition[numSubsets - 1];
        }
        partition[numSubsets - 1] = null;
        numSubsets--;
    }

    /**
     *
     * @return Number of groups in the partition
     */
    public int numSubsets() {
        return numSubsets;
    }

    /**
     *
     * @param i A position into the partition
     * @return The group stored at position i
     */
    public int[] partition(int i) {
        // Returns the stored array itself, so changes made by the caller alter the partition.
        return partition[i];
    }

    /**
     * Retrieve the size of the subset in position i
     * @param i A position into the partition
     * @return Size of the group stored at position i
     */
    public int size(int i) {
        return partition[i].length;
    }

    /**
     * Print the partition in the standard out device.
     */
    public void printPartition() {
        for (int i = 0; i < numSubsets; i++) {
            System.out.print(Arrays.toString(partition[i]) + " ");
        }
        System.out.println();
    }
}
