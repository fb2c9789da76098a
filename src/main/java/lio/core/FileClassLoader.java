package lio.core;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * A custom class loader to load necessary classes.
 */
public class FileClassLoader extends ClassLoader {
	
	private String filePrefix;
	private char classNameReplacementChar;

	/**
	 * Creates a new ClassLoader to load classes transparently from a file.
	 * @param fPrefix The name prefix  where the classes are located
	 */
	public FileClassLoader(String fPrefix) {
		filePrefix = fPrefix;
	}
	
	/*
	 * Loads class bytes from a file.
	 * @param className The name of the class to read
	 * @return An byte array with the content of the file. Null if there is a error in the file access.
	 */
	private byte[] loadClassBytes(String className) {
		byte[] result;
		FileInputStream inStream;
		
		className = formatClassName(className);
		
		StringBuilder fileName = new StringBuilder();
		fileName.append(filePrefix).append(className);
		
		try {
			inStream = new FileInputStream(fileName.toString());
			result = new byte[inStream.available()];
			inStream.read(result);
			inStream.close();
			return result;
		} catch(IOException e) {
		}
		return null;
	}

	@Override
	protected Class<?> findClass(String className) throws ClassNotFoundException {
		Class<?> result = null;
		byte classBytes[];
	    try {
			result = super.findSystemClass(className);
		} catch (ClassNotFoundException e) {	    
	    }

	    if (result == null) {	    	
	    	classBytes = loadClassBytes(className);
	    	if (classBytes == null) { 
	    		throw new ClassNotFoundException();
	    	}
	    	result = defineClass(null, classBytes, 0, classBytes.length);

	    	if (result == null) { 
	    		throw new ClassFormatError(); 
	    	}


	    }
	    return result;
	}


	/**
	 * Returns a class file name of a converted class name. A char specified
	 * in <code>classNameReplacementChar</code> will be used as a path separator.
	 * If it is not set, '/' is used.
	 */
	private String formatClassName(String className) {
		if (classNameReplacementChar == '\u0000') {
			// '/' is used to map the package to the path
			StringBuilder str = new StringBuilder();
			str.append(className.replace('.', '/')).append(".class");
			return str.toString();
		} else {
			StringBuilder str = new StringBuilder();
			str.append(className.replace('.', classNameReplacementChar)).append(".class");
			return str.toString();
		}
	}
}
