package lio.core;

/**
 * Defines the object with a method to obtain the resource definition.
 */
public interface LiOResource {

	/**
	 * Get the definition of the resource
	 * @return The definition of the given resource.
	 */
	public LiOResourceDefinition getDefinition();
}
