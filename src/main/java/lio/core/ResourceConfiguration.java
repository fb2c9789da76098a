package lio.core;

import java.util.HashMap;

import lio.LiOEnv;

/**
 * Contains a configuration of resources, including sub-resources and parameters.
 */
class ResourceConfiguration{
	/**
	 * An empty class name means none has been configured yet; createResource then logs and returns
	 * null.
	 */
	private String className;
	private HashMap<String, ResourceConfiguration> resources;
	private HashMap<String, String> parameters;

	public ResourceConfiguration(String className){
		this.className = className;
		resources = new HashMap<String, ResourceConfiguration>();
		parameters = new HashMap<String, String>();
	}

	/**
	 * Set the current promp line to build the resource configuration.
	 * The line of the configuration must correspond to a subpart of the
	 * resource, as no prefix must be rpesent (i.e. attribute=value, and not
	 * resource.attribute=value.
	 *
	 * @return boolean true if if the promp line syntax is correct, false otherwise
	 */
	public boolean setConfigurationLine(String line){
		String[] parts;

		// split line of the form resource=value or resource.subResource...=value;
		// limit the field elements at most two.
		parts = line.split("=", 2);

		// A line without '=' is ignored and reported as false.
		if(parts.length < 2) return false;

		// Only the part before '=' is checked for dots, so a dotted value never causes nesting.
		// For example, "op.sel.size=3" passes "sel.size=3" to the entry under "op", which in turn
		// stores "size=3" under "sel".
		if(parts[0].contains(".")){
			String name = parts[0].split("\\.")[0];
			
			ResourceConfiguration resource =  resources.get(name);

			if(resource == null){
				// A sub-resource first met through a nested line gets an empty class name. It is
				// filled in if its "name=Cls" line comes later, and the children already stored
				// are kept either way.
				resource = new ResourceConfiguration("");
				addResource(name, resource);
			}
			
			resource.setConfigurationLine(line.substring(line.indexOf('.') + 1));
		}else{
			// now parts.length should be sure 2.
			// it is a leaf, and so simple resource or parameter

			// if it is a resource will match the form: lio.search.LatinAlg
			if(parts[1].matches("\\D*\\..*")){
				// A value counts as a class name when no digit comes before its first dot. So
				// "lio.search.LatinAlg" matches, while "0.5" and "10" are stored as parameters.
				ResourceConfiguration resource = resources.get(parts[0]);

				if(resource == null){
					resource = new ResourceConfiguration(parts[1]);
					addResource(parts[0], resource);
				}else{
					resource.setClassName(parts[1]);
				}
			}else{
				addParameter(parts[0], parts[1]);
			}
		}

		return true;
	}

	/**
	 * Add a resource configuration to this resource.
	 *
	 * If the resource is already present, the previous
	 * resource is substituted by the new one.
	 */
	private void addResource(String resourceName, ResourceConfiguration resource){
		resources.put(resourceName, resource);
	}

	/**
	 * Add a parameter configuration to this resource.
	 * If the parameter is already present, the previous
	 * parameter is substituted by the new one.
	 */
	private void addParameter(String parameterName, String value){
		parameters.put(parameterName, value);
	}

	public void setClassName(String className){
		this.className = className;
	}

	public String getClassName(){
		return className;
	}

	/**
	 * Creates the resource that correspond to this resource configuration
	 */
	public LiOResource createResource(){
		LiOResource returnResource = null;
		String value = null;
		int i;
		Class parameterType;
		LiOMember element;

		if(className.length() != 0){
		
			FileClassLoader classLoader = new FileClassLoader(className);
			Class resourceClass;
			try{
			    resourceClass = classLoader.loadClass(className);
			    returnResource = (LiOResource) resourceClass.newInstance();
			} catch (Exception e){
				LiOEnv.errorLog.addMessage("Resource " + className + "cannot be created");
			}

			if(returnResource == null)
				return null;

			// members resource and parameter configuration
			LiOMember[] members = returnResource.getDefinition().getMembers();
			for(i = 0; i < members.length; i++){
				element = members[i];

				Object newValue = null;

				// Sub-resources with no configuration of their own keep whatever value the new
				// instance gave them.
				if(LiOResourceHandler.isResource(returnResource, element.getName())){
					ResourceConfiguration resConf = resources.get(element.getName());
					if(resConf != null){
						newValue = resConf.createResource();

						LiOResourceHandler.setValue(returnResource, element.getName(), newValue);
					}
				}else{ // configure the parameter

					value = parameters.get(element.getName());

					if(value == null || value.length() == 0){
						continue;
					}

					parameterType = LiOResourceHandler.getParameterType(returnResource, element.getName());
					if (parameterType != null) {
						newValue = value;
						try {
							// Only primitive setter types are converted; any other type is passed
							// the raw string. new Boolean never throws: any text other than
							// "true", ignoring case, gives false.
							if(parameterType.equals(Double.TYPE))
								newValue = new Double(value);
							else if(parameterType.equals(Float.TYPE))
								newValue = new Float(value);
							else if(parameterType.equals(Long.TYPE))
								newValue = new Long(value);
							else if(parameterType.equals(Integer.TYPE))
								newValue = new Integer(value);
							else if(parameterType.equals(Short.TYPE))
								newValue = new Short(value);
							else if(parameterType.equals(Byte.TYPE))
								newValue = new Byte(value);
							else if(parameterType.equals(Boolean.TYPE))
								newValue = new Boolean(value);
						} catch (NumberFormatException e) {
							LiOEnv.errorLog.addMessage("Wrong value " + value + " for " + element.getName());
							continue;
						}

						LiOResourceHandler.setValue(returnResource, element.getName(), newValue);
					}
				}

			}

			return returnResource;

		}else{
			LiOEnv.errorLog.addMessage("Illegal use of createResource without Instantiation Name");
			return null;
		}
	}

	protected HashMap<String, String> getParameters(){
		return parameters;
	}

	protected HashMap<String, ResourceConfiguration> getResources(){
		return resources;
	}
}
