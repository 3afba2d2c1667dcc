package com.jaltatia.flw.log;

import java.io.Serializable;

/**
 * This is the basis for filtering LogMessages across VM's.  This is an interface so that, 
 * for example, if an existing filter (HighPassFilter) doesn't suffice, another can be designed
 * which will be passed to the Logger and can be RMI'd across VM's
 * 
 */
public interface LogFilter extends Serializable{
	
	/**
	 * If a message should be logged, this Method must return true.  Otherwise,
	 * return false
	 * @return true if the message should be logged, else false
	 */
	public boolean shouldLog(LogMessage msg);

}
