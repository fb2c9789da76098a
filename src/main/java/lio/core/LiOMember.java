/*
 * Holds a member's name paired with its text tip; both strings are set by the constructor and can
 * be replaced later through the setters.
 */
package lio.core;

/**
 * Represents a single member in an object representation
 */
public class LiOMember {
	private String mName; 
	private String mTextTip; 
	
	public LiOMember(String pName,String pTextTip) {
		mName = pName;
		mTextTip = pTextTip;
	}
	
	public String getName() {
		return mName;
	}
	
	public void setName(String name) {
		mName = name;
	}
	
	public String getTextTip() {
		return mTextTip;
	}
	
	public void setTextTip(String pTextTip) {
		mTextTip = pTextTip;
	}
	
}
