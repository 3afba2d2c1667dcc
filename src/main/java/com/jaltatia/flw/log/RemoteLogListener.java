package com.jaltatia.flw.log;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote interface for receiving LogMessages from the Logger
 * 
 */
public interface RemoteLogListener extends Remote{
	
	/**
	 * Method which retrieves a filter for filtering out unwanted LogMessages
	 * @return the filter that this RemoteLogListener is using
	 */
	public LogFilter getLogFilter() throws RemoteException;
	
	/**
	 * The method to call from the log() method so that we can be passed LogMessages.
	 * @param msg  The LogMessage being recieved from the Network
	 */
	public void log(LogMessage msg) throws RemoteException;
}
