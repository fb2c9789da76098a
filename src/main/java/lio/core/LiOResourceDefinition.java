/*
 * Describes a resource by its name, instantiation name, kind of individuals, description and a map
 * of named members. The four constructors chain, each adding one field to the previous one. Any
 * field not passed stays null, except the kind of individuals, which defaults to "ALL". Members
 * are keyed by their name, so adding a member under an existing name replaces the earlier one.
 */
package lio.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the attributes of a resoure
 */
public class LiOResourceDefinition {

	private String mResourceName;
	private String mInstantiation;
	private String mKindOfIndividuals = "ALL";
	private String mDescription;
	private Map<String, LiOMember> mMembers;
	
	public LiOResourceDefinition(String pResourceName) {
		mResourceName = pResourceName;
		mMembers = new HashMap<String, LiOMember>(5);
	}

	public LiOResourceDefinition(String pResourceName,String pInstantiation) {
		this(pResourceName);
		mInstantiation = pInstantiation;
	}
	
	public LiOResourceDefinition(String pResourceName,String pInstantiation,String pDescription) {
		this(pResourceName,pInstantiation);
		mDescription = pDescription;
	}
	
	public LiOResourceDefinition(String pResourceName,String pInstantiation,String pKindOfIndividual,String pDescription) {
		this(pResourceName,pInstantiation,pDescription);
		mKindOfIndividuals = pKindOfIndividual;

	}

	public String getResourceName() {
		return mResourceName;
	}
	
	public String getInstantiationName() {
		return mInstantiation;
	}

	public void setInstantiationName(String pInstantiationName) {
		mInstantiation = new String(pInstantiationName);
	}

	public String getDescription() {
		return mDescription;
	}
		
	public void setDescription(String pDescription) {
		mDescription = pDescription;
	}
		
	public void addMember(String pVarName,String pTextTip) {
		mMembers.put(pVarName,new LiOMember(pVarName,pTextTip));
	}
	
	/**
	 * Builds a new array from the map's values, so members come out in HashMap iteration order,
	 * not in the order they were added.
	 */
	public LiOMember[] getMembers() {
		return mMembers.values().toArray(new LiOMember[0]);
	}
	
	/**
	 * Returns null when no member was added under that name.
	 */
	public LiOMember getMember(String memberName) {
		return mMembers.get(memberName);
	}
	
	public String getKindOfIndividuals() {
		return mKindOfIndividuals;
	}

	public void setKindOfIndividuals(String kindOfIndividuals) {
		this.mKindOfIndividuals = kindOfIndividuals;
	}
}
