package com.jaltatia.flw.log;

/**
 * This LogFiler filters by the name of the Logger that sent the message, thereby allowing you
 * to specifically hear out messages from the log that you care about.
 * 
 */
public class LogNameFilter implements LogFilter{
	
	private String str;
	
	public LogNameFilter(String str){
		this.str = str;
	}
	
	public boolean shouldLog(LogMessage msg){
		//just return whether the passed in String is in the log name or not
		return msg.getLogName().indexOf(str) != -1;
	}

}
