package lio.core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import lio.LiOEnv;
import lio.LiOTask;
import lio.misc.SearchOutput;
import lio.misc.StopCondition;
import lio.search.LiOSearch;

/**
* Class providing support for creation and configuration of resources.
*/
public class LiOResourceFactory {
    private LiOConfiguration mLiOConfiguration;
    private String mConfFile; //Configuration file

    private ResourceConfiguration searchAlgConf, taskConf, searchOutputConf, stopConditionConf;

    private final String taskPrefix = "task";
    private final String searchOutputPrefix = "searchOutput";
    private final String stopConditionPrefix = "stopCondition";

    private static LiOResourceFactory singleton;

    private LiOResourceFactory() {
        // All four configurations start with an empty class name, which the name getters return
        // until a file or line sets one.
        searchAlgConf = new ResourceConfiguration("");
        taskConf = new ResourceConfiguration("");
        searchOutputConf = new ResourceConfiguration("");
        stopConditionConf = new ResourceConfiguration("");
        try {
            mLiOConfiguration = new LiOConfiguration();
        }
        catch(Exception e) {
            // On failure mLiOConfiguration stays null, and createResource(String) then returns
            // null.
            LiOEnv.errorLog.addMessage("It's impossible to load configuration file of the library.");
        }
    }
    /**This Method return the unique handle to the only resource factory.
     */
    public static LiOResourceFactory getHandle() {
        // The single instance is created on the first call.
        if (singleton == null) {
            singleton = new LiOResourceFactory();
        }
        return singleton;
    }

    /**This method saves the current configuration (i.e. the one of the search algorithm and its subcomponents) 
     * onto a new file.
     * @param search the instance of the LiOSearch whose configuration has to be saved.
     * @param file the name of the file onto which the configuration will be stored.
     * @return true iff the configuration as been successfully saved.
     */
    public boolean saveConfToFile(LiOSearch search, String file) {
	PrintWriter out;

	try {
		out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
	} catch (IOException e) {
		LiOEnv.errorLog.addMessage("Error while saving configuration to file " + file);
		return false;
	}

	// The output uses the format setCmdParam reads back. It writes "search=Cls" first, then the
	// search's plain members as "name=value". Each resource member follows as a "name=Cls" block
	// with nested "name.sub=value" lines, and the task, searchOutput and stopCondition blocks come
	// last.
	LiOMember[] members = search.getDefinition().getMembers();
	
	StringBuffer resourcesConf = new StringBuffer();
	
	out.write("search="+search.getDefinition().getInstantiationName());
        out.write(System.getProperty("line.separator"));
        out.write(System.getProperty("line.separator"));
	if (members.length != 0) {
		for (int i = 0; i < members.length; i++) {
			// Plain values are written in their toString form; on loading, only primitive setter
			// types are converted back from text.
			if (! LiOResourceHandler.isResource(search, members[i].getName()))
				out.write(members[i].getName() + "=" + LiOResourceHandler.getValue(search, members[i].getName()) + System.getProperty("line.separator"));	
			else {
				LiOResource resource = (LiOResource) LiOResourceHandler.getValue(search, members[i].getName());
				resourcesConf.append(formatResource(resource, members[i].getName()));
			}	
		}
		out.write(System.getProperty("line.separator"));
	}
	
	//resources last
	out.write(resourcesConf.toString());

        // The task is taken from LiOEnv, not from the search.
        if(LiOEnv.task != null){
            LiOTask task = LiOEnv.task;
            out.write(formatResource(task, taskPrefix));
        }
        if(search.getSearchOutput() != null){
            SearchOutput searchOutput = search.getSearchOutput();
            out.write(formatResource(searchOutput, searchOutputPrefix));
        }
        if(search.getStopCondition() != null){
            StopCondition stopCondition = search.getStopCondition();
            out.write(formatResource(stopCondition, stopConditionPrefix));
        }
	
	out.close();

	return true;
    }

    /**
     * Writes "prefix=Cls" and one line per member, recursing with a longer prefix, and ends the
     * block with a blank line. For example, prefix "task" with member size=10 and sub-resource op
     * holding rate=0.1 gives "task=...", "task.size=10", "task.op=..." and "task.op.rate=0.1". A
     * null resource writes nothing, so unset sub-resources are omitted.
     */
    private String formatResource(LiOResource resource, String prefix) {
        if (resource == null)
		return "";

        StringBuffer buffer = new StringBuffer();
        LiOResourceDefinition resDef = resource.getDefinition();
        LiOMember[] members = resDef.getMembers();

        buffer.append(prefix+"="+resDef.getInstantiationName()+System.getProperty("line.separator"));

	for (int i = 0; i < members.length; i++) {
		if (! LiOResourceHandler.isResource(resource, members[i].getName()))
			buffer.append(prefix+"."+members[i].getName() + "=" + LiOResourceHandler.getValue(resource, members[i].getName()) + System.getProperty("line.separator"));
		else {
			LiOResource subRes = (LiOResource) LiOResourceHandler.getValue(resource, members[i].getName());
			buffer.append(formatResource(subRes, prefix+"."+members[i].getName()));
		}
	}

	buffer.append(System.getProperty("line.separator"));
	
	return buffer.toString();
    }
	
    /**This method sets the file from which to read configuration parameters.
     * The file should have one parameter per line in the format name=value.
     * @param pConfFile String containing the name of the file. 
     */
    public void setConfFile(String pConfFile) {
        mConfFile = pConfFile;
        // Loading adds to the configuration already held rather than replacing it, so loading two
        // files merges them.
        try {
            loadConfFile(mConfFile);
        }
        catch (Exception E) {
            LiOEnv.errorLog.addMessage("It's impossible to open file configuration file "+mConfFile+".\n" +
                                        "Default parameters will be used.");
        }
    }
    
    /**This method loads the configuration parameters from a configuration file.
     * The file should have one parameter per line in the format name=value.
     * @param pConfFile String containing the name of the file.
     * @exception Exception If pConfFile is not a valid path the method throws an exception.
     */
    private void loadConfFile(String pConfFile) throws Exception {
        BufferedReader in;
        String s;
        in = new BufferedReader(new FileReader(pConfFile));
        try {
            while((s = in.readLine()) != null) {
                setCmdParam(s);
            }
        } finally {
            in.close();
        }
    }
    
    /**This function puncheons unusefull characthers from a string.
     * @param pLine String to clean.
     * @return String cleaned.
     */
    private String cleanLine(String pLine) {
        // Removes spaces and tabs outside double quotes and drops the quote characters themselves.
        // A '#' anywhere, even inside quotes, ends the line. For example, 'a = "x y" # c' gives
        // 'a=x y'.
        String rLine = new String("");
        char c;
        boolean openQuotes = false;
        
        for (int i=0; i<pLine.length(); i++) {
            c = pLine.charAt(i);
            if (c=='\"') {
                if (openQuotes)
                    openQuotes = false;
                else
                    openQuotes = true;
            }
            else if ((c==' ') || (c=='\t')) {
                if (openQuotes) //Only if inside quotes it is consided.
                    rLine += c;
            }
            else {
                //A # in line start a comment. The rest of the line is skipped
                if (c=='#')
                    return rLine;
                rLine += c;
            }
        }
        
        return rLine;
    }
    
    /**This method takes a configuration string and set the value of 
     * the class name and configuration parameters.
     * @param cmdParam String with configuration options or the Class name.
     * @return boolean false if string is a blank line or comment, true otherwise.
     */
    public boolean setCmdParam(String cmdParam) {
        // Returns false only for lines that are empty after cleaning. It returns true even when
        // the configuration line itself is rejected.
        String lineParam;
        
        // Spaces, quotes and comments are stripped first, so "task . size = 10" is read as
        // "task.size=10".
        cmdParam = cleanLine(cmdParam);
        
        if (!cmdParam.equals("") && (cmdParam.charAt(0)!='#')) {
            // Lines are matched by prefix only, in this order. Any line starting with "task",
            // "searchOutput" or "stopCondition" goes to that configuration.
            if(cmdParam.startsWith(taskPrefix)){
                lineParam = cmdParam.replaceFirst(taskPrefix,"");
                // "task=Cls" sets the class name. Otherwise the first character, the '.' in
                // "task.size=10", is dropped and "size=10" is passed on.
                if(lineParam.charAt(0) == '='){
                    taskConf.setClassName(lineParam.substring(1, lineParam.length()));
                }else{
                    taskConf.setConfigurationLine(lineParam.substring(1));
                }
            }
            else if(cmdParam.startsWith(searchOutputPrefix)){
                lineParam = cmdParam.replaceFirst(searchOutputPrefix,"");
                if(lineParam.charAt(0) == '='){
                    searchOutputConf.setClassName(lineParam.substring(1, lineParam.length()));
                }else{
                    searchOutputConf.setConfigurationLine(lineParam.substring(1));
                }
            }
            else if(cmdParam.startsWith(stopConditionPrefix)){
                lineParam = cmdParam.replaceFirst(stopConditionPrefix,"");
                if(lineParam.charAt(0) == '='){
                    stopConditionConf.setClassName(lineParam.substring(1, lineParam.length()));
                }else{
                    stopConditionConf.setConfigurationLine(lineParam.substring(1));
                }
            } 
            else if(cmdParam.startsWith("search=")){
                searchAlgConf.setClassName(cmdParam.substring(7));
            }
            else{
                searchAlgConf.setConfigurationLine(cmdParam);
            }
        }
        else
            return false;
        
        return true;
    }
    
    /**This method gets a list of the name of the algorithm compatible with the
     * given input family.
     * @param pKindOfResource Name of the resource for which algorithms should be found.
     * @param pKindOfData Kinf of data to be considered..
     * @return A list of String containing the name of all compatible algorithms.
     */
    public List<String> getListOfResources(String pKindOfResource, String pKindOfData) {
        return mLiOConfiguration.getListOfResources(pKindOfResource, pKindOfData);
    }

    /**This method gets a list of the name of the algorithm compatible with the
     * kind of individuals of the current task.
     * @param pKindOfResource Name of the resource for which algorithms should be found.
     * @return A list of String containing the name of all compatible algorithms.
     */
    public List<String> getListOfResources(String pKindOfResource) {
        // LiOEnv.task must be set before this is called.
        return mLiOConfiguration.getListOfResources(pKindOfResource, LiOEnv.task.getDefinition().getKindOfIndividuals());
    }

    /**This method gets a list of the possible resources for the given resource.
     * @param pKindOfResource Name of the resource for which algorithms should be found.
     * @return A list of String containing the name of all compatible algorithms.
     */
    public List<String> getListOfNonDependentResources(String pKindOfResource) {
        return mLiOConfiguration.getListOfResources(pKindOfResource);
    }
    
    /**This method gets a list of all problems defined in the system
     * @return A list of String containing the name of all problems.
     */
    public List<String> getProblemsList() {
        return mLiOConfiguration.getProblemsList();
    }
    
    /**This method gets a list of all search algorithms defined in the system
     * @return A list of <code>String</code> containing the name of all search algs.
     */
    public List<String> getSearchAlgList() {
        return mLiOConfiguration.getSearchAlgList();
    }
    
    /**This method instantiates the default resource of the desired kind of resource.
     * @param pResource Desired type of resource.
     * @return a resource or <code>null</code> if any.
     */
    public LiOResource createResource(String pResource) {
        LiOResource lReturnObject = null;

        // The task is built from the loaded configuration, so it is the only resource that does
        // not need LiOEnv.task.
        if (pResource.equals(LiOTask.class.getName())) {
            return createTask();
        }

        if (LiOEnv.task == null) {
            LiOEnv.errorLog.addMessage("It's not possible build a resource without an instance of LiOTask");
            return null;
        }

        try {
            if (mLiOConfiguration != null) {
                // The default class is chosen from the task's kind of individuals and the
                // requested resource name.
                lReturnObject = (LiOResource)createFromFile(mLiOConfiguration.getDefaultRes(LiOEnv.task.getDefinition().getKindOfIndividuals(), pResource));
            }
        }
        catch (Exception e) {
            LiOEnv.errorLog.addMessage("Can't load "+pResource+" from default file");
        }
        
        return lReturnObject;
    }

    private LiOResource createTask(){

        if (taskConf != null){
            return taskConf.createResource();
        } else {
            LiOEnv.errorLog.addMessage("Can't load LiOTask from configuration file");
            return null;
        }
    }
    
    private LiOResource createTask(String pTask){
        Object lReturnObject = null;
        
        if (pTask.length() != 0) {

            // A name equal to the configured task class builds it with its configured parameters;
            // any other name is loaded bare from file.
            if(taskConf != null && taskConf.getClassName().equals(pTask)) return taskConf.createResource();

            lReturnObject =  createFromFile(pTask);
            
            if (lReturnObject != null)
                return (LiOResource)lReturnObject;
        } else {
            LiOEnv.errorLog.addMessage("Illegal use of getResource with empty Instantiation");
            return null;
        }
        LiOEnv.errorLog.addMessage("System can't load Task "+pTask);
        return null;
    }
    
    public LiOResource createSearchAlgorithm(String pSA) {
        Object lReturnObject = null;
        
        if (pSA.length() != 0) {
            
            // A name equal to the configured search class builds it with its configured
            // parameters; any other name is loaded bare from file.
            if (searchAlgConf != null && searchAlgConf.getClassName().equals(pSA)){
                return searchAlgConf.createResource();
            }
            
            lReturnObject = createFromFile(pSA);
            
            if (lReturnObject!= null)
                return (LiOResource)lReturnObject;
        } else {
            LiOEnv.errorLog.addMessage("Illegal use of getResource with empty Instantiation");
            return null;
        }
        LiOEnv.errorLog.addMessage("System can't load Search Algorithm "+pSA);
        return null;
    }

    public LiOResource createResource(String pResource, String pInstantiation) {
        LiOResource lReturnObject = null;

        if(pResource.equals(LiOTask.class.getName())) return createTask(pInstantiation);

        if (LiOEnv.task == null) {
            LiOEnv.errorLog.addMessage("It's not possible build a resource without an instance of LiOTask");
            return null;
        }

        // An instantiation that cannot be loaded, or that does not fit the task's kind of
        // individuals, falls back to the default for pResource. An empty one returns null without
        // any fallback.
        if (pInstantiation.length() != 0) {
            lReturnObject = (LiOResource)createFromFile(pInstantiation);
            if (lReturnObject != null){
                if(checkCompatibility(lReturnObject)){
                    return lReturnObject;
                }else{
                    LiOEnv.errorLog.addMessage("Resource "+pInstantiation+" isn't compatible " +
                            "with "+LiOEnv.task.getDefinition().getKindOfIndividuals());
                }
            }
        } else {
            LiOEnv.errorLog.addMessage("Illegal use of getResource with empty Instantiation");
            return null;
        }
        return createResource(pResource);
    }
    
    /**This method loads a class given by a class file.
     * @param fileName String containing the path to the file.
     * @return Object containing the istance of the class.
     */
    public Object createFromFile(String fileName) {
        Object obj=null;
	 	
        // Splits the name into loader directory and class name. For example, "/a/b/Foo.class"
        // gives directory "/a/b/" and class "Foo". A name with no separator, such as
        // "lio.search.LatinAlg", gives directory "" and is loaded whole as a qualified class name.
        String strPathFile = fileName.substring(0,fileName.lastIndexOf(File.separator)+1);
		
        String strClassFile = fileName;
        
        // Only names ending in "class" are cut down to the bare file name; any other name keeps
        // its directory part in the class name.
        if(fileName.endsWith("class")) {

            strClassFile = fileName.substring(fileName.lastIndexOf(File.separator)+1, fileName.lastIndexOf('.'));

        }
        
        FileClassLoader classLoader = new FileClassLoader(strPathFile);
        
        Class resourceClass;
        try{
            resourceClass = classLoader.loadClass(strClassFile);
            // The class needs an accessible no-argument constructor; otherwise the exception is
            // logged and null is returned.
            obj = resourceClass.newInstance();
            if (obj == null)
                return obj;
            Class type = obj.getClass();
            if ((type != null) && (LiOResource.class.isAssignableFrom(type))) { 
                LiOMember membersArray[] = ((LiOResource)obj).getDefinition().getMembers();
                LiOResource addObject;
                LiOMember element;
                for (int i=0; i<membersArray.length; i++) {
                    element = membersArray[i];
                    // unset resource members get the default resource of their type
                    if ((LiOResourceHandler.isResource((LiOResource) obj, element.getName())) && 
                        (LiOResourceHandler.getValue((LiOResource)obj, element.getName()) == null))
                    {
                        // Each default is built through createResource and so through
                        // createFromFile again. Its own unset resource members are therefore
                        // filled the same way, down the whole member tree. Dependent defaults are
                        // handed the current task before being stored.
                        addObject = createResource(LiOResourceHandler.getParameterType((LiOResource)obj, element.getName()).getCanonicalName());
                        if(addObject instanceof LiODependentResource) {
                            ((LiODependentResource)addObject).getTaskInformation(LiOEnv.task);
                        }
                        LiOResourceHandler.setValue((LiOResource) obj, element.getName(), addObject);
                    }
                }
            }
        }
        catch (ClassNotFoundException e){
            LiOEnv.errorLog.addMessage("Can't find class "+fileName);
        } catch (Exception e) {
            LiOEnv.errorLog.addMessage("Can't load class "+fileName);
        }
        
        return obj;
    }
    
    /**This method set the values for the search algorithm 
     */
    public boolean applySearchConf(LiOSearch alg) {
	return updateResource(alg, searchAlgConf);
    }

    public boolean applySearchOutputConf(SearchOutput so) {
	return updateResource(so, searchOutputConf);
    }

    public boolean applyStopConditionConf(StopCondition sc) {
	return updateResource(sc, stopConditionConf);
    }

    /**This method update the members of the given resource with the values contained
     * in the given configuration. 
     */
    private boolean updateResource(LiOResource res, ResourceConfiguration conf) {
	// Applies conf to res recursively. A null conf leaves every parameter as it is, but still
	// replaces missing or incompatible resource members with defaults. Returns false only when res
	// is null.
	LiOMember element;
	LiOMember membersArray[];
	ResourceConfiguration subResConf;
	Class type;

	if(res == null) return false;

	membersArray = res.getDefinition().getMembers();
	for (int i=0; i<membersArray.length; i++) {
		element = membersArray[i];

		// configuring member that is a resource
		if(LiOResourceHandler.isResource(res, element.getName())){
			if(conf != null) subResConf = conf.getResources().get(element.getName());
			else subResConf = null;

			if(subResConf != null){ // a resource has been specified in the configuration
				LiOResource newValue;

				// An empty class name means the configuration held only nested lines such as
				// "op.rate=0.1". The default resource for the setter's type is built instead and
				// then configured.
				if(subResConf.getClassName().length() != 0){
					newValue = subResConf.createResource();

					if(newValue == null || !checkCompatibility(newValue)){
						// configured resource unusable, the default one has to be created
						newValue = createResource(LiOResourceHandler.getParameterType(res, element.getName()).getCanonicalName());
					}
				}else{
					newValue = createResource(LiOResourceHandler.getParameterType(res, element.getName()).getCanonicalName());
				}
				
				// This applies the nested parameters and sub-resources. For a resource already
				// built from subResConf, it sets the same values a second time.
				updateResource(newValue, subResConf);
				if(newValue instanceof LiODependentResource) {
					((LiODependentResource)newValue).getTaskInformation(LiOEnv.task);
				}
				LiOResourceHandler.setValue(res, element.getName(), newValue);
			}else{  // no configuration line for the current resource
				// With no configuration for this member, the current value is kept if it fits the
				// task. A null or mismatched value is replaced by the default.
				Object obj = LiOResourceHandler.getValue(res, element.getName());
				
				//dependent resource, has to update it if the checks fails.
				if(	obj == null ||
					!checkCompatibility((LiOResource)obj))
				{

					LiOResource newValue = createResource(LiOResourceHandler.getParameterType(res, element.getName()).getCanonicalName());
					updateResource(newValue, null);
					if(newValue instanceof LiODependentResource) {
						((LiODependentResource)newValue).getTaskInformation(LiOEnv.task);
					}
					LiOResourceHandler.setValue(res, element.getName(), newValue);
				}
				else // a kept resource that works with any kind may hold dependent ones
					updateResource((LiOResource)obj, null);
			}
		}
		else { //element is not a resource
			String value;
			if(conf != null)
				value = conf.getParameters().get(element.getName());
			else
				value = null;

			// A missing or empty value leaves the member's current value untouched.
			if(value == null || value.length() == 0){
				continue;
			}

			type = LiOResourceHandler.getParameterType(res, element.getName());
			if (type != null) {

				Object newValue = value;

				try {
					// Only primitive setter types are converted. Any other type receives the raw
					// string, so a wrapper type such as Integer makes setValue log an error. new
					// Boolean never throws: any text other than "true", ignoring case, gives
					// false.
					if(type.equals(Double.TYPE))
						newValue = new Double(value);
					else if(type.equals(Float.TYPE))
						newValue = new Float(value);
					else if(type.equals(Long.TYPE))
						newValue = new Long(value);
					else if(type.equals(Integer.TYPE))
						newValue = new Integer(value);
					else if(type.equals(Short.TYPE))
						newValue = new Short(value);
					else if(type.equals(Byte.TYPE))
						newValue = new Byte(value);
					else if(type.equals(Boolean.TYPE))
						newValue = new Boolean(value);
				} catch (NumberFormatException e) {
					// A malformed number skips only this member; the remaining members are still
					// applied.
					LiOEnv.errorLog.addMessage("Wrong value "+value+" for "+element.getName());
					continue;
				}

				LiOResourceHandler.setValue(res, element.getName(), newValue);				
			}
		}
	}
	return true;
    }

    /**
     * Check if the kind of individual is compatible with the kind of individual of the task.
     */
    private boolean checkCompatibility(LiOResource res){
        // A kind of "ALL" fits any task. When no task is set, only "ALL" is accepted; otherwise
        // the kind must equal the task's kind of individuals.
        String kindOfIndividual = res.getDefinition().getKindOfIndividuals();

        if(LiOEnv.task != null){
            if(!kindOfIndividual.equals("ALL") && 
                !kindOfIndividual.equals(LiOEnv.task.getDefinition().getKindOfIndividuals()))
            {
                return false;
            }else
                return true;
        }else{
            return kindOfIndividual.equals("ALL");
        }
    }

    
    /**This method gets the name of the search algorithm configured and to configure.
     * @return String containing the name of the search algorithm.
     */
    public String getSearchAlgorithmName() {
	return searchAlgConf.getClassName();
    }

    /**This method gets the name of the task configured and to configure.
     * @return String containing the name of the task.
     */
    public String getTaskName() {
	return taskConf.getClassName();
    }

    /**This method gets the name of the search output configured and to configure.
     * @return String containing the name of the search output.
     */
    public String getSearchOutputName() {
	return searchOutputConf.getClassName();
    }

    /**This method gets the name of the stop condition configured and to configure.
     * @return String containing the name of the stop condition.
     */
    public String getStopConditionName() {
	return stopConditionConf.getClassName();
    }
}
