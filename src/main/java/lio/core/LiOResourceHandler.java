package lio.core;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import lio.LiOEnv;

/**This class contains static methods to access the members of resources.
 */
public class LiOResourceHandler {
	
    /**This method gets the value of a member variable given its name.
    * @param pResource LiOResource where the method is searched.
    * @param pVarName String containing the name of the member variable, where you have to call the "get" method.
    * @return Object identified by the member name. If method not found it returns null and signals an error to the Error Log.
    */
    public static Object getValue(LiOResource pResource, String pVarName) {	
        // Property names follow JavaBeans rules: getStopCondition maps to "stopCondition", while a
        // name starting with two capitals, such as getURL, stays "URL". Null is returned both for
        // an unknown member and for a member whose value is null.
        BeanInfo bi;
        // Getting Information about the bean
        try {
            bi = Introspector.getBeanInfo(pResource.getClass());
        }
        catch(IntrospectionException e) {
            String lMessage = "Can't get value of "+pVarName+": "+pResource+" not found";
            LiOEnv.errorLog.addMessage(lMessage);
            return null;
        }
        
        // Getting descriptor of the property
        PropertyDescriptor propDes[] = bi.getPropertyDescriptors();
        for (int i=0; i<propDes.length; i++) {
            if (propDes[i].getName().equals(pVarName)) {
                // Getting method to obtain the value
                Method getMethod = propDes[i].getReadMethod();
                // A property without a getter makes this call fail. The error is logged and the
                // loop continues, ending with null.
                try {
                    return getMethod.invoke(pResource, new Object[] { });
                }
                catch (Exception e) {
                    String lError = "Error in getting value for "+pVarName+" in "+pResource;
                    LiOEnv.errorLog.addMessage(lError);
                }
            }
        }
        return null;
    }
    
    /**This method sets the value of a member variable given its name.
    * @param pResource LiOResource where the method is searched.
    * @param pVarName String containing the name of the member variable, where you have to call the "set" method.
    * @param pValue Value to set.
    * @return boolean <code>true</code> if the value has been correctly set.
    */
    public static boolean setValue(LiOResource pResource, String pVarName, Object pValue) {	
        // Reflection unboxes wrapper arguments for primitive setters, so a Double can be passed
        // for a double parameter. A String for an int parameter fails, is logged and returns
        // false. False is also returned when no property has the given name.
        BeanInfo bi;
        Object[] parameters = {pValue};

        try {
            bi = Introspector.getBeanInfo(pResource.getClass());
        }
        catch(IntrospectionException e) {
            String lMessage = "Can't set value for "+pVarName+": "+pResource+" not found";
            LiOEnv.errorLog.addMessage(lMessage);
            return false;
        }
        
        // Getting descriptor of the property
        PropertyDescriptor propDes[] = bi.getPropertyDescriptors();
        for (int i=0; i<propDes.length; i++) 
            if (propDes[i].getName().equals(pVarName)) {
                    // Getting method to set the value
                    Method setMethod = propDes[i].getWriteMethod();
                    try {
                        setMethod.invoke(pResource, parameters);
                        return true;
                    }
                    catch (Exception e) {
                        String lError = "Error in setting value "+pValue+" for "+pVarName+" in "+pResource;
                        LiOEnv.errorLog.addMessage(lError);
                        return false;
                    }
                }
        return false;
    }
    
    /**This method gets the name the type of the parameter accepted by the set method 
     * of a member variable given its name.
    * @param pResource LiOResource where the method is searched.
    * @param pVarName String containing the name of the member variable.
    * @return The type of the parameter accepted by the set method of the variable 
     * or <code>null</code> if pVarName is not a member of pResource.
    */
    public static Class getParameterType(LiOResource pResource, String pVarName) {	
        // Returns the setter's parameter type, which drives default creation and string
        // conversion; getType returns the getter's type instead.
        BeanInfo bi;
        // Getting Information about the bean
        try {
            bi = Introspector.getBeanInfo(pResource.getClass());
        }
        catch(IntrospectionException e) {
            String lMessage = "Can't get value of "+pVarName+": "+pResource+" not found";
            LiOEnv.errorLog.addMessage(lMessage);
            return null;
        }
        
        // Getting descriptor of the property
        PropertyDescriptor propDes[] = bi.getPropertyDescriptors();
        for (int i=0; i<propDes.length; i++) {
            if (propDes[i].getName().equals(pVarName)) {
                return propDes[i].getWriteMethod().getParameterTypes()[0];
            }
        }
        return null;
    }


    /**This method gets the type of a member variable given its name.
    * @param pResource LiOResource where the method is searched.
    * @param pVarName String containing the name of the member variable, where you have to call the "get" method.
    * @return Class of the member or null if member not found.
    */
    public static Class getType(LiOResource pResource, String pVarName) {	
        BeanInfo bi;
        // Getting Information about the bean
        try {
            bi = Introspector.getBeanInfo(pResource.getClass());
        }
        catch(IntrospectionException e) {
            String lMessage = "Can't get value of "+pVarName+": "+pResource+" not found";
            LiOEnv.errorLog.addMessage(lMessage);
            return null;
        }
        
        // Getting descriptor of the property
        PropertyDescriptor propDes[] = bi.getPropertyDescriptors();
        for (int i=0; i<propDes.length; i++) {
            if (propDes[i].getName().equals(pVarName)) {
                return propDes[i].getPropertyType();
            }
        }
        // Unlike the other lookups, an unknown member is logged here, so isResource on an unknown
        // name logs as well.
        LiOEnv.errorLog.addMessage("Method for member "+pVarName+" not found in "+pResource.getDefinition().getInstantiationName());
        return null;
    }
    
    /**This method checks if the given varibale was a <code>LioResource</code>
     * @param pResource <code>LiOResource</code> where the method is searched.
     * @param pVarMember String containing the name of the variable member to check.
     * @return True if the given field of the class is a <code>LioResource</code>.
     */
    public static boolean isResource(LiOResource pResource, String pVarMember) {
        // A member counts as a resource when its getter type is LiOResource or a subtype of it.
        Class type = getType(pResource, pVarMember);
        
        if((type != null) && (LiOResource.class.isAssignableFrom(type)))
            return true;
        else
            return false;
    }
}
