package com.jaltatia.flw.log;

/**
 * This Filter prevents any LogMessage below a certain log level to be processed in a LogListener.
 * @see LogFilter
 * 
 */
public class HighPassFilter implements LogFilter{
	
	private int minLevel;
	
	/**
	 * The Constructor
	 * @param minLevel The minimum level to pass on messages.  All messages with a lower LogLevel continue to be filtered out.
	 */
	public HighPassFilter(LogLevel minLevel){
		// Only the numeric ID is kept, so the filter compares plain ints when it is serialized
		// with the listener.
		this.minLevel = minLevel.getID();
	}
	
	public boolean shouldLog(LogMessage msg){
		// A message passes when its level ID is at or above the minimum. For example, a WARNING
		// (8) minimum passes WARNING, ERROR and FATAL, and drops DEBUG and INFO.
		return msg.getLevel().getID() >= minLevel;
	}

}
