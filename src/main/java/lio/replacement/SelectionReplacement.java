/*
 * Builds the next generation by pooling the current and former individuals into one array. A
 * selector, KTournament by default, then picks as many of them as the current population holds.
 * The former population may differ in size; only the pool grows.
 */
package lio.replacement;

import lio.LiOEnv;
import lio.core.LiOResourceDefinition;
import lio.generators.bitchain.RandomGenerator;
import lio.individuals.Individual;
import lio.misc.Statistics;
import lio.population.Population;
import lio.population.StaticPopulation;
import lio.selectors.KTournament;
import lio.selectors.Selector;

import problems.bitchain.OneMax;

public class SelectionReplacement implements Replacement {
       
    /**
     * Package-visible and replaceable through setSelector; getDefinition lists it as the member
     * named selector.
     */
    Selector selector = new KTournament();
    
    
    public Individual[] replace(Population current, Population former) {
        
        int totalSize = current.size() + former.size();
        
        Individual[] currentInds = current.individuals();
        Individual[] formerInds = former.individuals();
        // Current individuals take indices 0 to current.size()-1 and former ones follow, so with
        // sizes 10 and 10 the pool has 20 entries and former index 0 lands at 10.
        Individual[] allInds = new Individual[totalSize];
        
        for (int i=0;i<current.size();i++)
            allInds[i]=currentInds[i];
        
        for (int i=current.size();i<totalSize;i++)
            allInds[i]=formerInds[i-current.size()];
        
        // Asks for current.size() picks from the whole pool, 10 of 20 in that example; whether an
        // individual can be chosen twice depends on the selector.
        return selector.select(allInds,current.size());
    }
    
    public LiOResourceDefinition getDefinition() {
        LiOResourceDefinition def = new LiOResourceDefinition("lio.replacement.Replacement",
            "lio.replacement.SelectionReplacement",
            "Generates a new population by selecting individuals from the former " +
            "and the current population.");
        def.addMember("selector","Selector used to choose individuals from both populations. (KTournement)");
        return def;
    }
    
    /**
     * Demo that pools two random populations of ten through the default selector and prints the
     * values before and after.
     */
    public static void main(String[] args) {
        RandomGenerator gen = new RandomGenerator();
        gen.setSize(8);
        Population pop1 = new StaticPopulation(gen.generate(10));
        Population pop2 = new StaticPopulation(gen.generate(10));
        LiOEnv.task = new OneMax();
        LiOEnv.statistics = new Statistics();
        for (int i=0;i<10;i++){
            System.out.println(pop1.elementAt(i).value());
        }
        System.out.println("----------------------------");
        for (int i=0;i<10;i++){
            System.out.println(pop2.elementAt(i).value());
        }
        System.out.println("----------------------------");
        Replacement replacer = new SelectionReplacement();
        Population pop3 = new StaticPopulation(replacer.replace(pop1,pop2));
        for (int i=0;i<10;i++){
            System.out.println(pop3.elementAt(i) + " " + pop3.elementAt(i).value());
        }
    }
    public Selector getSelector() {
        return selector;
    }
    
    public void setSelector(Selector selector) {
        this.selector = selector;
    }
    
}
