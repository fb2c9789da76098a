/*
 * Base for search algorithms that run on their own thread. execute first parses command-line
 * options, then calls initialize to get the task and build resources from LiOResourceFactory. It
 * then registers a listener that reports results and starts the run. Subclasses supply run and
 * worksWith. stopCondition() and cleanExecution are protected helpers for ending a run and for
 * finishing statistics and notifying listeners. The task and statistics live in LiOEnv statics,
 * and showResults and outputFile are static too, so every instance shares them.
 */
package lio.search;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.event.EventListenerList;

import lio.LiOEnv;
import lio.LiOTask;
import lio.core.LiODependentResource;
import lio.core.LiOMember;
import lio.core.LiOResource;
import lio.core.LiOResourceFactory;
import lio.core.LiOResourceHandler;
import lio.core.event.FinishEvent;
import lio.core.event.LiOEventListener;
import lio.misc.SearchOutput;
import lio.misc.Statistics;
import lio.misc.StopCondition;
import lio.util.Utils;

/** 
 * LiOSearch is the base class of the search algorithm.
 */

public abstract class LiOSearch implements LiOResource,Runnable {
    
    protected SearchOutput searchOutput;
    protected StopCondition stopCondition;
    /**
     * Volatile so that a stop request written by another thread, such as the one that called
     * execute, is seen by the search thread.
     */
    protected volatile boolean stopFlag;
    protected EventListenerList listenerList = new EventListenerList();
    /**
     * Shared by all searches; the -b option sets it to false, and the listener added in execute
     * reads it.
     */
    static boolean showResults = true;
    /**
     * Null means no file output; set by -output, and the listener appends to this file instead of
     * overwriting it.
     */
    static String outputFile = null;

    //*********************************************************************
    //               Event listener management
    //*********************************************************************
    
    public void addLiOEventListener(LiOEventListener listener) {
        // Stored under the LiOEventListener class key, which fireFinishEvent compares against.
        listenerList.add(LiOEventListener.class,listener);
    }
    
    public void removeLiOEventListener(LiOEventListener listener) {
        listenerList.remove(LiOEventListener.class,listener);
    }
    
    protected void fireFinishEvent(FinishEvent evt) {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners first to last, notifying
        // those that are interested in this event
        for (int i = 0; i < listeners.length; i+=2) {
            // The array alternates class and listener, so the listener for a matching class entry
            // sits at i+1.
            if (listeners[i]==LiOEventListener.class) 
                ((LiOEventListener)listeners[i+1]).finishEventFired(evt);    
        }
    }

    public void stopSearching(){
        stopFlag=true;
    }
    
    /**
     * A stop request makes this return true once and clears the flag, so a later run is not halted
     * at once. Otherwise it defers to the StopCondition, which must already be set.
     */
    protected boolean stopCondition(){
        if (stopFlag){
            stopFlag=false;
            return true;
        }
        if (stopCondition.stop())
            return true;
        return false;
    }

    protected void cleanExecution(){
        // Statistics are finished before any listener is notified.
        LiOEnv.statistics.finish();
        fireFinishEvent(new FinishEvent(this));
    }

    public void showOptions(){
        System.out.println("\nGeneric options for the search.\n\n"+ 
            "\t -file <conf_file>  Name of the file containing the configuration for the search \n" +
            "\t -param <param>=<value>  Name of the parameter and value.\n" + 
            "\t -output <out_file>  Name of the file to output results.\n" +
            "\t -b  To avoid show results through standard output.\n" +
            "\t -h  Show this help message.\n");
    }
    
    public void setOptions(String[] options) throws Exception{
        String option;

        // -h prints help and ends the whole JVM before any other option is read.
        if (Utils.getFlag('h',options)) {
            showOptions();
            System.exit(0);
        }
        if (Utils.getFlag('b',options)) 
            showResults = false;

        // An empty string means the option is absent, so only a non-empty value replaces the
        // static outputFile.
        option = Utils.getOption("output",options);
        if (option.length()!=0)  outputFile = option;
        
        option = Utils.getOption("file",options);
        if (option.length()!=0)  
            LiOResourceFactory.getHandle().setConfFile(option);
        
        // Ends only when getOption returns an empty string, so each call must yield the next
        // -param entry; each one goes to the factory as a name=value setting.
        while (!(option=Utils.getOption("param",options)).equals(""))
            LiOResourceFactory.getHandle().setCmdParam(option);
    }
    
    public void setTask(String pTask) {
        LiOEnv.task = (LiOTask) LiOResourceFactory.getHandle().
            createResource("lio.LiOTask", pTask);
    }

    public boolean initialize() {
        return initialize(true, true);
    }
    
    /**
     * Steps run in this order: new task, resources, compatibility check, statistics init. Any
     * failure logs a message and returns false, and the earlier steps stay applied.
     */
    public boolean initialize(boolean changeTask, boolean changeAlg) {
        LiOTask oldTask = null;

        if (changeTask){
            oldTask = LiOEnv.task;
            LiOEnv.task = (LiOTask) LiOResourceFactory.getHandle().
                createResource("lio.LiOTask");
            if (LiOEnv.task==null){
                LiOEnv.errorLog.addMessage("There isn't any task to solve!! ");
                return false;
            }
        }
        
        if (changeAlg){
            if (!build()) {
                LiOEnv.errorLog.addMessage("Can't build search algorithm!! ");
                return false;
            }
        }
        else{
            // oldTask stays null when changeTask is false, so that path always rebuilds. A build
            // is skipped only when the new task uses the same kind of individuals as the old one;
            // the existing resources then just receive the new task.
            boolean changeKindOfIndividual;
            if (oldTask!=null) {
                if (oldTask.getDefinition().getKindOfIndividuals().equals(
                    LiOEnv.task.getDefinition().getKindOfIndividuals())) 
                        changeKindOfIndividual = false;
                else changeKindOfIndividual = true;
            }
            else changeKindOfIndividual = true;
            if (changeKindOfIndividual) {
                if (!build()) {
                    LiOEnv.errorLog.
                        addMessage("Can't build search algorithm!! ");
                    return false;
                }
            }
            else updateTaskDependentResources(this);
        }
        
        if (!worksWith(LiOEnv.task)) {
            LiOEnv.errorLog.addMessage("The task and the algorithm " + 
                "are not compatible!! ");
            return false;
        }
        
        // LiOEnv.statistics must be non-null here; build creates it when it is missing.
        LiOEnv.statistics.init();         
        
        return true;
    }
    
    /**
     * Configuration is applied first. Output, stop condition and statistics are then loaded only
     * while still null, so values set earlier are kept. Always returns true.
     */
    protected boolean build() {
        LiOResourceFactory.getHandle().applySearchConf(this);
        if (searchOutput==null) loadSearchOutput(LiOResourceFactory.getHandle().getSearchOutputName());
        if (stopCondition==null) loadStopCondition(LiOResourceFactory.getHandle().getStopConditionName());
        if (LiOEnv.statistics==null) loadStatistics("");
        return true;
    }
    
    /**
     * Walks declared members depth first. Each non-null member that is a resource gets the current
     * task if it is a LiODependentResource, and its own members are then visited the same way.
     */
    public void updateTaskDependentResources(LiOResource res){
        LiOMember[] members = res.getDefinition().getMembers();
        for (int i=0;i<members.length;i++){
            if (LiOResourceHandler.isResource(res,members[i].getName())) {
                Object obj = LiOResourceHandler.getValue(res,members[i].getName());
                if (obj!=null){
                    if (obj instanceof LiODependentResource)
                        ((LiODependentResource)obj).getTaskInformation(LiOEnv.task);
                    if (LiOResourceHandler.isResource(res,members[i].getName())) 
                        updateTaskDependentResources((LiOResource)obj);
                }
            }
        }
    }
    
    public void loadSearchOutput(String className) {
        Object newResource;
        // With an empty name the factory picks the SearchOutput implementation; a null result
        // falls back to a plain SearchOutput, so this method never leaves the field null.
        if (className.length() != 0)
            newResource = LiOResourceFactory.getHandle().
                createResource("lio.misc.SearchOutput", className);
        else newResource = LiOResourceFactory.getHandle().
            createResource("lio.misc.SearchOutput");
        if (newResource!=null) searchOutput = (SearchOutput) newResource;
        else searchOutput = new SearchOutput();
        // Labelled with the runtime subclass name, then configured.
        searchOutput.setAlgorithmName(getClass().getName());
        LiOResourceFactory.getHandle().applySearchOutputConf(searchOutput);
    }
    
    public void loadStopCondition(String className) {
        Object newResource;
        if (className.length() != 0)
            newResource = LiOResourceFactory.getHandle().
                createResource("lio.misc.StopCondition", className);
        else newResource = LiOResourceFactory.getHandle().
            createResource("lio.misc.StopCondition");
        // Same fallback as loadSearchOutput, so stopCondition() has an object to query after this
        // call.
        if (newResource!=null)  stopCondition = (StopCondition) newResource;
        else  stopCondition = new StopCondition();
        LiOResourceFactory.getHandle().applyStopConditionConf(stopCondition);
    }

    public void loadStatistics(String className) {
        Object newResource;
        // A non-empty name goes to createFromFile, so it is taken as a file name rather than a
        // class name; build passes an empty name.
        if (className.length() != 0)
            newResource = LiOResourceFactory.getHandle().createFromFile(className);
        else newResource = LiOResourceFactory.getHandle().
            createResource("lio.misc.Statistics");
        if (newResource!=null) LiOEnv.statistics = (Statistics) newResource;
        else LiOEnv.statistics = new Statistics();
    }
    
    
    public abstract boolean worksWith(LiOTask task); 

    public static boolean execute(LiOSearch algorithm, String[] options) {
        try {
            algorithm.setOptions(options);
        }
        catch (Exception E){
            LiOEnv.errorLog.addMessage("An error has occurred while setting the options.");
            return false;
        }
        
        // The listener is added only after a successful initialize. Each execute call adds another
        // one, so repeated calls on one algorithm report results more than once.
        if (!algorithm.initialize()) return false;
        
        algorithm.addLiOEventListener(new LiOEventListener(){
            public void finishEventFired(FinishEvent evt){
                if (LiOSearch.showResults) 
                    System.out.println(((LiOSearch)evt.getSource()).
                        searchOutput.getOutput());
                // FileWriter opens in append mode, so successive runs add to the same file; write
                // errors are logged, not thrown.
                if (outputFile!=null) {
                    try {
                        PrintWriter out =  new PrintWriter(new BufferedWriter(
                            new FileWriter(outputFile,true)));
                        out.print(((LiOSearch)evt.getSource()).
                            searchOutput.getFormattedOutput());
                        out.close();
                    }
                    catch (Exception e) {
                        LiOEnv.errorLog.addMessage("An error has occurred while writing the results to "+outputFile+".");
                    }
                }
            }
        });
        
        // Returns true once the thread has started. The search result arrives later through the
        // finish event, not through this return value.
        Thread thrSearch = new Thread(algorithm);
        thrSearch.start();
        return true;
    }

//*********************************************************************
//                       GETTER / SETTERS
//*********************************************************************

    public SearchOutput getSearchOutput() {
        return searchOutput;
    }
    
    public void setSearchOutput(SearchOutput searchOutput) {
        this.searchOutput = searchOutput;
    }
    
    public StopCondition getStopCondition() {
        return stopCondition;
    }
    
    public void setStopCondition(StopCondition stopCondition) {
        this.stopCondition = stopCondition;
    }

}
