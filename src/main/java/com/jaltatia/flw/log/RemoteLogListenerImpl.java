/*
 * Makes a local LogListener callable over RMI: the constructor exports this object, and each
 * remote getLogFilter or log call is handed directly to the wrapped listener.
 */
package com.jaltatia.flw.log;

import java.io.ObjectInputFilter;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Server Side implementation of a Remote LogListener
 * 
 */
public class RemoteLogListenerImpl implements RemoteLogListener{
	
	/**
	 * When call arguments are deserialized, only LogMessage and String classes pass; every other
	 * class is rejected.
	 */
	private static final ObjectInputFilter ARGUMENT_FILTER =
		ObjectInputFilter.Config.createFilter("com.jaltatia.flw.log.LogMessage;java.lang.String;!*");
	
	private LogListener listener;
	
	public RemoteLogListenerImpl(LogListener listener){
		this.listener = listener;
		
		try{
			// Port 0 lets RMI choose the port; an export failure is only printed, so construction
			// still completes.
			UnicastRemoteObject.exportObject(this, 0, ARGUMENT_FILTER);
		}catch(RemoteException re){
			System.err.println( new StringBuffer("RemoteLogListenerImpl: ")
				.append(" Error exporting object: ").append( re.getMessage() )
				.toString() 
			);
			re.printStackTrace();
		}
	}
    
	public LogFilter getLogFilter() throws RemoteException{
		return listener.getLogFilter();
	}
	
	public void log(LogMessage msg) throws RemoteException{
		listener.log(msg);
	}
	
}
