package com.jaltatia.flw.log;

import com.jaltatia.flw.channel.ChannelListener;

/**
 * This is a wrapper Class that implements ChannelListener as it is necessary for
 * Channels to represent it's listeners as ChannelListeners in order to be built correctly
 * and not as LogListeners, etc.
 * 
 */
public class ChannelLogListener implements ChannelListener{
	
	private LogListener listener;
	private LogFilter filter;
	
	public ChannelLogListener(LogListener listener){
		this.listener = listener;
		// The filter is read once here, so a later change to the listener's filter is not seen by
		// this wrapper. A null listener fails here with a NullPointerException.
		filter = listener.getLogFilter();
	}
	
	/**
	 * Two wrappers are equal when they wrap equal LogListeners, so a new wrapper
	 * can stand in for an existing one (e.g. when removing a listener).
	 */
	public boolean equals(Object o){
		if(o instanceof ChannelLogListener){
			ChannelLogListener otherListener = (ChannelLogListener)o;
			
			return listener.equals(otherListener.listener);
		}
		else return false;
	}
	
	public LogListener getLogListener(){
		return listener;
	}
	
	/**
	 * Must agree with equals(), which compares the wrapped listeners, so the hash comes from the
	 * wrapped listener as well.
	 */
	public int hashCode(){
		return listener.hashCode();
	}
	
	/**
	 * Messages that are not LogMessages are dropped without notice. The filter is applied before
	 * log(), so the wrapped listener only sees messages that pass it.
	 */
	public final void notify(Object msg){
		//want to first make sure this is a LogMessage VIA instanceof
		//just in case some funky thing happened and this isn't the case
		if(msg instanceof LogMessage){
			//OK first we have to cast the msg to a LogMessage
			LogMessage lm = (LogMessage)msg;
			
			//now we see if this is loggable according to our internal filter
			//this allows every logger to have individual filters
			if(filter.shouldLog(lm)){
				//OK if we are here we must have passed the filter
				//so just act as a middle man and wrap the LogListener interface
				listener.log(lm);
			}
		}
	}

}
