package lio.core;

import lio.LiOTask;

/**
 * Interface to implement if a resource needs information about the task to work properly
 * 
 */
public interface LiODependentResource {
	
	/**
	 * Hands the implementing resource the task it needs information from.
	 */
	public void getTaskInformation(LiOTask pTask);
}
