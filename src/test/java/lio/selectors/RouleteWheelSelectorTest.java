/*
 * Gives roulette-wheel selection a population of two, one with fitness 0 and one with fitness 5.
 * Out of 100 picks, the fitness-5 individual must be selected at least once.
 */
package lio.selectors;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import lio.individuals.BitChain;
import lio.individuals.Individual;

class RouleteWheelSelectorTest {

	@Test
	void proportionalSelectionAfterAZeroFitnessPicksTheOthersToo() {
		Individual[] population = {new BitChain(1), new BitChain(1)};
		population[0].setValue(0, true);
		population[1].setValue(5, true);
		Individual[] selected = new RouleteWheelSelector().select(population, 100);
		assertTrue(Arrays.stream(selected).anyMatch(individual -> individual.value() == 5));
	}
}
