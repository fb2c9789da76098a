package lio.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import lio.LiOEnv;

/**
 * Stores the configuration information of the library
 */
public class LiOConfiguration {

	/**
	 * Inner class to encapsulate the list of Interfaces associated with
	 * a each data type.
	 */
	private class kindOfDataEntry {
		/**
		 * Every resource of this kind of data, whatever interface it was listed under.
		 */
		public HashSet<String> Resources;
		public HashMap<String, interfaceDescription> Interfaces;
	}
	
	/**
	 * Inner class to store the list of resources that implement a given interface.
	 * Also stores the default resource used for this data type and interface. 
	 */
	private class interfaceDescription {
		/**
		 * Set by a '*' line; stays null if the interface has none.
		 */
		public String defaultRes;
		public HashSet<String> Resources;
	}
	
	/**
	 * The map where the information is stored.
	 */
	private HashMap<String,kindOfDataEntry> mResources = new HashMap<String,kindOfDataEntry>();
	/**
	 * Parser state: the section and interface that following lines of the file are attached to.
	 */
	private String currentNameKindOfData;
	private kindOfDataEntry currentKindOfData;
	private String currentNameOfInterface;
	private interfaceDescription currentInterface;
	private String currentResource;

	/**
	 * Task identifiers
	 */

	private List<String> problemsList;
	// List of search algorithms
	private List<String> searchAlgList;
	
	/**
	 * Class constructor. Init the container and load the configuration file
	 * in memory.
	 * 
	 */
	public LiOConfiguration() throws IOException {
        problemsList = new ArrayList<String>();
        searchAlgList = new ArrayList<String>();
		loadLibState();
	}
	
	/**
	 * Obtain the default nondependent resource of a given interface
	 * @param pKindOfResource Class name of the interface of interest
	 * @return Returns the name of the default nondependent resource
	 */
	private String getNonDependentDefaultRes(String pKindOfResource) {
		// Throws NullPointerException when there is no "nondependent" section or it lacks the
		// interface; getDefaultRes turns that into its own exception.
		kindOfDataEntry dtEnt = mResources.get("nondependent");
		interfaceDescription ifcEnt = dtEnt.Interfaces.get(pKindOfResource);

		return ifcEnt.defaultRes;
	}
	
	/**
	 * Obtain the default resource of a given interface and kind of individual
	 * @param pKindOfData Kind of individual
	 * @param pKindOfResource Class name of the interface of interest
	 * @return Returns the name of the default resource
	 * @throws Exception 
	 */
	public String getDefaultRes(String pKindOfData, String pKindOfResource) throws Exception {
		try {
			kindOfDataEntry dtEnt = mResources.get(pKindOfData);
			interfaceDescription ifcEnt = null;
			if(dtEnt!=null) {
				ifcEnt = dtEnt.Interfaces.get(pKindOfResource);
			}
			if(ifcEnt != null) {
				return ifcEnt.defaultRes;
			}
			// Only an unknown kind or interface falls back here; a known interface without a '*'
			// line returns null.
			return this.getNonDependentDefaultRes(pKindOfResource);
		} catch(Exception e) {
			throw new Exception("Impossible get a resource for "+pKindOfData+","+pKindOfResource);
		}
	}
	
	/**
	 * Checks if an resource implements a determined kind of individual
	 * @param pResource Name of the class to check
	 * @param pKindOfData Interface that the resource must implement
	 * @return If the resource implements the interface returns true. False otherwise
	 */
	public boolean checkCompatibility(String pResource, String pKindOfData) {
		try {
			kindOfDataEntry dtEnt = mResources.get(pKindOfData);
			// A resource listed under the kind matches; otherwise any nondependent resource
			// matches every kind.
			if(dtEnt != null && dtEnt.Resources.contains(pResource))
				return true;

			dtEnt = mResources.get("nondependent");
			return dtEnt.Resources.contains(pResource);
		} catch (Exception e) {
			LiOEnv.errorLog.addMessage("Impossible checking compatibility for "+pKindOfData+","+pResource);
			return false;
		}
	}
	
	public boolean checkCompatibility(String pResource){
		// Needs LiOEnv.task to be set.
		return checkCompatibility(pResource,LiOEnv.task.getDefinition().getKindOfIndividuals());
	}
	
	/**
	 * Obtain the list of resources that implement a given interface and kind of individual 
	 * @param pKindOfData Kind of individual
	 * @param pKindOfResource Class name of the interface of interest
	 * @return Returns an array list with the name of the resources that implement the given
	 * 	interface
	 */
	public ArrayList<String> getListOfResources(String pKindOfResource, String pKindOfData) {
		ArrayList<String> listOfResources = new ArrayList<String>();
		
		kindOfDataEntry dtEnt = mResources.get(pKindOfData);
		if(dtEnt != null) {
			interfaceDescription ifcEnt = dtEnt.Interfaces.get(pKindOfResource);
			if(ifcEnt != null) {
				for(Iterator<String> it=ifcEnt.Resources.iterator();it.hasNext();) {
					listOfResources.add(new String(it.next()));
				}
			}
		}
		// included the non dependent resources
		listOfResources.addAll(this.getListOfResources(pKindOfResource));
		
		return listOfResources;
	}
	
	/**
	 * Obtain the list of non dependent resources that implement a given interface 
	 * @param pKindOfResource Class name of the interface of interest
	 * @return Returns an array list with the name of the resources that implement the given
	 * 	interface
	 */
	public ArrayList<String> getListOfResources(String pKindOfResource) {
		ArrayList<String> listOfResources = new ArrayList<String>();
		
		kindOfDataEntry dtEnt = mResources.get("nondependent");
		// Throws NullPointerException when the file has no "nondependent" section.
		interfaceDescription ifcEnt = dtEnt.Interfaces.get(pKindOfResource);
		if(ifcEnt != null) {
			for(Iterator<String> it=ifcEnt.Resources.iterator();it.hasNext();) {
				listOfResources.add(new String(it.next()));
			}
		}
		
		return listOfResources;
	}

	public List<String> getProblemsList() {
		return problemsList;
	}
	
	public List<String> getSearchAlgList() {
		return searchAlgList;
	}

	/**
	 * Load the configuration file in memory
	 * @throws IOException If there is a error loading or reading the file
	 */
	private void loadLibState() throws IOException {
		
		// Read from the classpath; if the file is missing, is is null and the reader construction
		// throws NullPointerException.
		InputStream is = getClass().getResourceAsStream("/lio/core/LiO.conf");
		BufferedReader in = new BufferedReader(new InputStreamReader(is));

		String s;
		try {
			while ((s = in.readLine()) != null) {
				s = cleanLine(s);
				// Prefixes: '@' kind of data, '&' interface, '-' resource, '*' default resource,
				// '%' problem, '$' search algorithm; any other line is ignored.
				if(s.length()==0 || s.charAt(0)=='#') continue; 
				if(s.charAt(0)=='@') {
					currentNameKindOfData = s.substring(1);
					newKindOfData();
				} else if(s.charAt(0)=='&') {
					currentNameOfInterface = s.substring(1);
					// Order matters: '&' must follow an '@', and '-' or '*' must follow an '&', or
					// the current entry is null and NullPointerException follows. Resources join
					// the most recent interface.
					newInterface();
				} else if(s.charAt(0)=='-') {
					currentResource = s.substring(1);
					newResource();				
				} else if(s.charAt(0)=='*') {
					currentResource = s.substring(1);
					newDefault();
				} else if(s.charAt(0)=='%') {
					problemsList.add(s.substring(1));
				} else if(s.charAt(0)=='$') {
					searchAlgList.add(s.substring(1));
				}
			}
		} finally {
			in.close();
		}
		return;
	}
	
	private void newKindOfData() {
		currentKindOfData = new kindOfDataEntry();
		currentKindOfData.Resources = new HashSet<String>();
		currentKindOfData.Interfaces = new HashMap<String,interfaceDescription>();
		// A repeated '@' name replaces the earlier section and everything listed in it.
		mResources.put(currentNameKindOfData,currentKindOfData);
	}
	
	private void newInterface() {
		currentInterface = new interfaceDescription();
		currentKindOfData.Interfaces.put(currentNameOfInterface, currentInterface);
		currentInterface.Resources = new HashSet<String>();
	}
	
	private void newResource() {
		currentKindOfData.Resources.add(currentResource);
		currentInterface.Resources.add(currentResource);
	}
	
	private void newDefault() {
		currentKindOfData.Resources.add(currentResource);
		currentInterface.Resources.add(currentResource);
		// A later '*' in the same interface overrides the default; earlier defaults stay listed as
		// plain resources.
		currentInterface.defaultRes = currentResource;
	}

	/**
	 * Drops every space and tab, not only at the ends, and cuts at the first '#'. Example: "-
	 * lio.a.B # x" becomes "-lio.a.B".
	 */
	private String cleanLine(String pLine) {
		String rLine = new String("");
		for(int i=0;i<pLine.length();i++) {
			char c = pLine.charAt(i);
			if(c==' ' || c=='\t') continue;
			else {
				if(c=='#') return rLine;
				rLine += c;
			}
		}
		
		return rLine;
	}
	
	public static void main(String[] pArgs) throws Exception {
		LiOConfiguration l = new LiOConfiguration();
		System.out.println(l.getListOfResources("lio.mutation.Mutation","lio.individuals.ContChain"));
	}
}
