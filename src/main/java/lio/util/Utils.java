package lio.util;

import java.util.Arrays;
import java.util.Comparator;

import lio.LiOEnv;
import lio.individuals.BitChain;
import lio.population.Population;

/**
 * Static methods used along the library
 */
public class Utils {

	/**
	 * Looks for a flag (-c) in the options and blanks it
	 * @param pFlag Character of the flag
	 * @param pOptions Command line options
	 * @return true if the flag was present
	 */
	public static boolean getFlag(char pFlag, String[] pOptions) {
		for (int i = 0; i < pOptions.length; i++) {
			// Only the first match is blanked, so a repeated flag is still found by a later call.
			if (pOptions[i].equals("-" + pFlag)) {
				pOptions[i] = "";
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks for an option (-name value) in the options and blanks both entries
	 * @param pName Name of the option
	 * @param pOptions Command line options
	 * @return The value of the option or "" if it is absent
	 * @throws Exception If the option has no value
	 */
	public static String getOption(String pName, String[] pOptions) throws Exception {
		for (int i = 0; i < pOptions.length; i++) {
			if (pOptions[i].equals("-" + pName)) {
				// The value must follow the name and be non-empty. An entry already blanked by an
				// earlier call therefore counts as missing.
				if (i + 1 == pOptions.length || pOptions[i + 1].length() == 0)
					throw new Exception("No value given for -" + pName + " option.");
				String value = pOptions[i + 1];
				// Blanking both entries keeps later lookups from reading them again. For example,
				// {"-size", "10"} returns "10" and leaves {"", ""}.
				pOptions[i] = "";
				pOptions[i + 1] = "";
				return value;
			}
		}
		return "";
	}

	/**
	 * Sorts an array without changing it
	 * @param pValues Values to sort
	 * @return The indexes of the values in ascending order
	 */
	public static int[] sort(final double[] pValues) {
		Integer[] indexes = new Integer[pValues.length];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = i;
		// Arrays.sort on objects is stable, so equal values keep their index order. Double.compare
		// puts NaN last. Example: {3.0, 1.0, 2.0} gives {1, 2, 0}.
		Arrays.sort(indexes, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				return Double.compare(pValues[a], pValues[b]);
			}
		});
		int[] ordered = new int[indexes.length];
		for (int i = 0; i < ordered.length; i++)
			ordered[i] = indexes[i];
		return ordered;
	}

	/**
	 * Decodes a binary number (most significant bit first) into a double
	 * @return lower + value*(upper-lower)/(2^n-1)
	 */
	public static double binaryToDouble(int[] pBits, double pLower, double pUpper) {
		double value = 0;
		for (int i = 0; i < pBits.length; i++)
			value = value * 2 + pBits[i];
		// All zeros give pLower and all ones give pUpper. Example: {1,0,1} on [0,7] gives 5 * 7 /
		// 7 = 5. An empty array gives 0/0, which is NaN.
		return pLower + value * (pUpper - pLower) / (Math.pow(2, pBits.length) - 1);
	}

	/**
	 * Decodes a Gray coded number (most significant bit first) into a double
	 */
	public static double grayToDouble(int[] pBits, double pLower, double pUpper) {
		int[] binary = new int[pBits.length];
		int bit = 0;
		for (int i = 0; i < pBits.length; i++) {
			// Each binary bit is the XOR of all Gray bits up to it, so Gray 110 becomes binary
			// 100.
			bit ^= pBits[i];
			binary[i] = bit;
		}
		return binaryToDouble(binary, pLower, pUpper);
	}

	/**
	 * @return A random permutation of 0..n-1
	 */
	public static int[] randomPermutation(int n) {
		int[] permutation = new int[n];
		for (int i = 0; i < n; i++)
			permutation[i] = i;
		for (int i = n - 1; i > 0; i--) {
			// j runs over 0..i inclusive, which lets an element stay in place. With n of 0 or 1
			// the array is returned unshuffled.
			int j = (int) (LiOEnv.random() * (i + 1));
			int aux = permutation[i];
			permutation[i] = permutation[j];
			permutation[j] = aux;
		}
		return permutation;
	}

	/**
	 * @return Position of the best individual of the population
	 */
	public static int maxIndex(Population pPopulation) {
		int best = 0;
		for (int i = 1; i < pPopulation.size(); i++)
			if (pPopulation.elementAt(i).value() > pPopulation.elementAt(best).value())
				best = i;
		return best;
	}

	/**
	 * @return Position of the worst individual of the population
	 */
	public static int minIndex(Population pPopulation) {
		int worst = 0;
		for (int i = 1; i < pPopulation.size(); i++)
			if (pPopulation.elementAt(i).value() < pPopulation.elementAt(worst).value())
				worst = i;
		return worst;
	}

	/**
	 * @return Position of the minimum value
	 */
	public static int minIndex(double[] pValues) {
		int min = 0;
		for (int i = 1; i < pValues.length; i++)
			if (pValues[i] < pValues[min])
				min = i;
		return min;
	}

	/**
	 * @return Number of positions where both chains differ
	 */
	public static int hammingDistance(BitChain pChain1, BitChain pChain2) {
		int distance = 0;
		// Loops over the first chain's length, so the second chain must be at least as long.
		for (int i = 0; i < pChain1.getSize(); i++)
			if (pChain1.get(i) != pChain2.get(i))
				distance++;
		return distance;
	}

	/**
	 * @return true if both populations hold the same individuals, whatever their order
	 */
	public static boolean comparePopulations(Population pPop1, Population pPop2) {
		if (pPop1.size() != pPop2.size())
			return false;
		String[] inds1 = new String[pPop1.size()];
		String[] inds2 = new String[pPop2.size()];
		// Individuals are compared by their toString text. Sorting both lists makes order
		// irrelevant while still counting duplicates.
		for (int i = 0; i < inds1.length; i++) {
			inds1[i] = pPop1.elementAt(i).toString();
			inds2[i] = pPop2.elementAt(i).toString();
		}
		Arrays.sort(inds1);
		Arrays.sort(inds2);
		return Arrays.equals(inds1, inds2);
	}

	/**
	 * @return A vector of uniform values within the given bounds
	 */
	public static double[] generateVector(int pSize, double[] pLower, double[] pUpper) {
		double[] vector = new double[pSize];
		for (int i = 0; i < pSize; i++)
			vector[i] = pLower[i] + LiOEnv.random() * (pUpper[i] - pLower[i]);
		return vector;
	}

	public static double log2(double pValue) {
		return Math.log(pValue) / Math.log(2);
	}

	/**
	 * Binary increment (last position is the least significant bit)
	 * @param pValues Configuration changed in place
	 */
	public static void nextBinConfiguration(int[] pValues) {
		// Carries from the end. For example, {0,1,1} becomes {1,0,0}, and all ones wraps to all
		// zeros.
		for (int i = pValues.length - 1; i >= 0; i--) {
			if (pValues[i] == 0) {
				pValues[i] = 1;
				return;
			}
			pValues[i] = 0;
		}
	}
}
