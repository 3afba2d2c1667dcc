package com.jaltatia.flw.log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This class merely represents a log message and provides the constructor and read/write methods
 * for reading/writing the log statements to/from arbitrary streams
 * 
 */
public class LogMessage implements Serializable{
	
	private String logName; 
	private String message;
	private String detail;
	private LogLevel level;
	private long time;
	
	/**
	 * This is the standard Constructor
	 * @param logName
	 * The name of the log to distinguish it from other logs (by the Listeners, for example)
	 * @param message
	 * The log message
	 * @param detail
	 * Additonal detail (e.g., stack trace, etc.)
	 * @param level
	 * The severity level of the Log message
	 */
	public LogMessage(String logName, String message, String detail, LogLevel level){
		//first set our name to allow easy switching/organizing of differnet types of logs
		this.logName = logName;
		//set the level
		this.level = level;
		//now, to be nice, put in the current system time
		time = System.currentTimeMillis();
		//now set our message
		this.message = message;
		
		//finally set our detail
		this.detail = detail;
	}
	
	/**
	 * Returns the detail String that was supplied in the Constructor
	 */
	public String getDetail(){
		return detail;
	}
	
	/**
	 * Returns the LogLevel object representing the level of the log (e.g INFO, WARNING, etc.)
	 */
	public LogLevel getLevel(){
		return level;
	}
	
	/**
	 * Returns the name of the log supplied in the Constructor
	 */
	public String getLogName(){
		return logName;
	}
	
	/**
	 * Returns the message supplied in the Constructor
	 */
	public String getMessage(){
		return message;
	}
	
	/**
	 * Gets the system time of the log message
	 */
	public long getTime(){
		return time;
	}
	
	/**
	 * Method to read a LogMessage from a stream.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
		//we're reading, so just read in the String name
		logName = (String)in.readObject();
		//now read the message
		message = (String)in.readObject();
		
		//now read the detail object
		detail = (String)in.readObject();
		
		//now we read in the time long
		time = in.readLong();
		
		// The level crosses the VM as its ID and is resolved back to the shared LogLevel instance.
		// An unknown ID is only reported, which leaves level null, and toString() or a filter
		// would then fail on it.
		try{
			//finally, read the level object
			level = LogLevel.getLogLevel( in.readInt() );
		}catch(IllegalArgumentException iae){
			System.err.println( new StringBuffer("LogMessage Resurection Error...").append( iae ).toString() );
		}
	}
	
	/**
	 * Convinience method for debugging which gets the String representation of the LogMessage
	 * @return a more human-friendly representation of the LogMessage
	 */
	public String toString(){
		// Fails with a NullPointerException if level is null, as it can be after an unknown level
		// ID is read.
		StringBuffer sb = new StringBuffer("LogMessage: ");
		sb.append("logName=").append(logName);
		sb.append(",message=").append(message);
		sb.append(",detail=").append(detail);
		sb.append(",level=").append(level.getName());
		sb.append(",time=").append(time);
		
		return new String(sb);
	}
	
	/**
	 * Method to write this LogMessage to a stream
	 */
	private void writeObject(ObjectOutputStream out) throws IOException{
		//first write the log name
		out.writeObject(logName);
		//now write the message
		out.writeObject(message);
		
		//now write the detail object
		out.writeObject(detail);
		//next we write the long time
		out.writeLong(time);
		//finally, write out the level ID
		out.writeInt( level.getID() );
	}
}
