/*
 * Tests for the Utils helpers: option parsing that removes what it reads, index sorting, and
 * decoding bit arrays into doubles over a range.
 */
package lio.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UtilsTest {

	@Test
	void optionsAreConsumedOnce() throws Exception {
		String[] options = {"-param", "a=1", "-b", "-param", "c=2", "-output"};
		assertTrue(Utils.getFlag('b', options));
		// A second query for the same flag fails because the first match was consumed.
		assertFalse(Utils.getFlag('b', options));
		assertEquals("a=1", Utils.getOption("param", options));
		assertEquals("c=2", Utils.getOption("param", options));
		// With no -param left, an empty string comes back instead of an exception.
		assertEquals("", Utils.getOption("param", options));
		// -output is last and has no value after it, so reading it throws.
		assertThrows(Exception.class, () -> Utils.getOption("output", options));
	}

	@Test
	void sortGivesIndexesInAscendingOrder() {
		// -1.0 is at index 1, then 0.0 at 3, 2.5 at 2 and 5.0 at 0.
		assertArrayEquals(new int[] {1, 3, 2, 0}, Utils.sort(new double[] {5.0, -1.0, 2.5, 0.0}));
	}

	@Test
	void binaryAndGrayDecoding() {
		assertEquals(5.0, Utils.binaryToDouble(new int[] {1, 0, 1}, 0, 7));
		assertEquals(-1.0, Utils.binaryToDouble(new int[] {0, 0}, -1, 2));
		// All zeros map to the lower bound and all ones to the upper.
		assertEquals(2.0, Utils.binaryToDouble(new int[] {1, 1}, -1, 2));
		// Gray 111 is binary 101
		assertEquals(5.0, Utils.grayToDouble(new int[] {1, 1, 1}, 0, 7));
		// Gray 100 decodes to binary 111, the top of the range.
		assertEquals(7.0, Utils.grayToDouble(new int[] {1, 0, 0}, 0, 7));
	}
}
