package com.jaltatia.flw.log;

/**
 * This LogListener is a placholder listener that looks nice and is easy to look for/stub, but does nothing
 * 
 */
public class NullLogListener implements LogListener{
	
	/**
	 * One shared filter serves every instance, which is enough because it keeps no state.
	 */
	private static LogFilter nullFilter = new NullLogFilter();

	public LogFilter getLogFilter(){
		return nullFilter;
	}
	
	public void log(LogMessage msg){
		//a null listener does nothing
	}
}
