package com.jaltatia.flw.log;

/**
 * The interface for receiving LogMessages from the Logger
 * 
 */
public interface LogListener{
	
	/**
	 * Method which retrieves a filter for filtering out unwanted LogMessages
	 */
	public LogFilter getLogFilter();
	
	/**
	 * The method to call from the log() method so that we can be passed LogMessages.
	 */
	public void log(LogMessage msg);

}
