package com.jaltatia.flw.log;

import java.rmi.RemoteException;
import java.util.LinkedList;

/**
 * This is a local LogListener that feeds LogMessages to a remote VM through a 
 * RemoteLogListener interface.
 * 
 */
public class LocalLogListener implements LogListener, Runnable{
	
	protected LinkedList queue;
	private Thread thread;
	RemoteLogListener remoteListener;
	private boolean stopped;
	private LogFilter filter;
	
	public LocalLogListener(RemoteLogListener remoteListener){
		queue = new LinkedList();
		this.remoteListener = remoteListener;
		
		try{
			// The filter is fetched once over RMI. If that call fails, a NullLogFilter is used
			// instead, so every message is forwarded.
			filter = remoteListener.getLogFilter();
		}catch(RemoteException re){
			System.err.println("Error getting filter from RemoteListener");
			re.printStackTrace();
			filter = new NullLogFilter();
		}
		
		// One daemon thread per instance delivers queued messages, so a slow remote call never
		// blocks the thread that logged. Being a daemon, it does not keep the VM alive.
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}
	
	public boolean equals(Object o){
		if(o instanceof LocalLogListener){
			LocalLogListener otherListener = (LocalLogListener)o;
			return remoteListener.equals(otherListener.remoteListener);
		}else return false;
	}
	
	public LogFilter getLogFilter(){
		return filter;
	}
	
	public int hashCode(){
		return remoteListener.hashCode();
	}
	
	/**
	 * Ends the delivery thread once this listener is off the Logger.
	 */
	void stop(){
		synchronized(queue){
			stopped = true;
			queue.notify();
		}
	}
	
	public void log(LogMessage msg){
		// log() only appends and wakes the worker, so callers never wait on the remote call.
		synchronized(queue){
			queue.addLast(msg);
			queue.notify();
		}
	}
	
	public void run(){
		while(true){
			LogMessage msg = null;
			while(msg==null){
				synchronized(queue){
					if(stopped) return;
					if(queue.size()>0){
						msg = (LogMessage)queue.removeFirst();
					}else{
						try{
							queue.wait();
						}catch(InterruptedException e){}
					}
				}
			}
			
			try{				
				if(filter.shouldLog(msg)){
					remoteListener.log(msg);
				}
			}catch(Throwable e){
				//Remove this listener from the Logger, which ends its thread
				Logger.removeLogListener(this);
				return;
			}
		}
	}

}
