package com.jaltatia.flw.log;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This a simple Typesafe enum class which has a few preset LogLevels (e.g. INFO, WARNING, etc.),
 * each of which can be looked up by its ID.
 */
public class LogLevel{
	
	private static HashMap hash = new HashMap();
	
	private int typeID;
	private String typeName;
	
	public static final LogLevel DEBUG = new LogLevel(0, "DEBUG");
	public static final LogLevel INFO = new LogLevel(4, "INFO");
	public static final LogLevel WARNING = new LogLevel(8, "WARNING");
	public static final LogLevel ERROR = new LogLevel(12, "ERROR");
	public static final LogLevel FATAL = new LogLevel(16, "FATAL");
	
	private LogLevel(int typeID, String typeName){
		this.typeID = typeID;
		this.typeName = typeName;
		
		// Every level registers itself by ID as it is built, which is how getLogLevel() can find
		// it. IDs must stay unique, or a later level replaces an earlier one.
		hash.put(new Integer(typeID), this);
	}    
    
	public int getID(){
		return typeID;
	}
    
	public static LogLevel getLogLevel(int id) throws IllegalArgumentException{
		// An unknown ID throws IllegalArgumentException rather than returning null.
		if(hash.containsKey(new Integer(id))==true){
			return (LogLevel)hash.get(new Integer(id));
		}else throw new IllegalArgumentException();
	}
    
	public String getName(){
		return typeName;
	}
    
	public static Iterator iterator(){
		// The iterator walks a copy of the map, so it is unaffected by later changes, and the
		// order of levels is not defined.
		HashMap clone = (HashMap)hash.clone();
		return clone.values().iterator();
	}
	
}
