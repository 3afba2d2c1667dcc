package com.jaltatia.flw.log;

/**
 * A null filter that never filters out messages as defined by never shouldLog returning false
 * This is a convenience class for streams that just need to know about everything
 * 
 */
public class NullLogFilter implements LogFilter{
	
	public boolean shouldLog(LogMessage msg){
		// Always true, so a listener using this filter receives every message that gets past the
		// system level.
		return true;
	}

}
