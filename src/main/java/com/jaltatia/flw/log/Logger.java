package com.jaltatia.flw.log;

import com.jaltatia.flw.channel.Channel;
import com.jaltatia.flw.channel.ChannelListener;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * The Logger Class is basically a wrapper of a Channel.  By being a wrapper,
 * the Logger can ensure the LogMessage types posted in order of Namespace, filtering,
 * and Thread-safeness, etc.
 * 
 */
public class Logger implements LogWriter{
	
	private String logName;
	
	private static HashMap writers = new HashMap();
	private static LogLevel systemLevel = LogLevel.WARNING;
	private static Channel channel = new Channel("Logger");
	
    /**
     * The private and only Constructor
     * @param logName The name of the log
     */
    private Logger(String logName){
        this.logName = logName;
    }
    
    /**
	 * Adds a LogListener to receieve notifications in this VM of new LogMessages.
	 * @param l The LogListener to add
	 */
	public static void addLogListener(LogListener l){
		// The listener is wrapped so the Channel holds ChannelListeners. Because wrappers compare
		// by the listener they wrap, removeLogListener can build a new wrapper and still find this
		// one.
		channel.addChannelListener(new ChannelLogListener(l));
	}
	
	/**
	 * Adds a RemoteLogListener to receive notifications on new LogMessages.  This is a 
	 * convenience method that builds a local definition of LogListener from the remote definition
	 * and adds the LogListener.
	 * @see LocalLogListener
	 * @param l The RemoteLogListener to add
	 */
	public static void addLogListener(RemoteLogListener l){
		// Each call starts a new delivery thread, and the remote filter is fetched once, right
		// here.
		LocalLogListener ll = new LocalLogListener(l);
		channel.addChannelListener(new ChannelLogListener(ll));
	}
	
	/**
     * 
     * @param message None-null
     */
    public void debug(Object message){
        log(logName, message, null, LogLevel.DEBUG);
    }
    
	/**
     * 
     * @param message None-Null
     * @param detail Null Acceptable
     */
    public void debug(Object message, Object detail){
        log(logName, message, detail, LogLevel.DEBUG);
    }
    
	/**
     * This call makes it easy to log to a single log without having to keep
     * track of a Logger object.  The Logger name will be the same as the name
     * passed in
     * @param logName the Logger name
     * @param message Non-Null
     */
    public static void debug(String logName, Object message){
    	LogWriter lw = getLogWriter(logName);
        lw.debug(message);
    }
    
	/**
     * This call makes it easy to log to a single log without having to keep
     * track of a Logger object.  The Logger name will be the same as the name
     * passed in
     * @param logName The logName to log to
     * @param message Non-Null
     * @param detail Null Acceptable
     */
    public static void debug(String logName, Object message, Object detail){
    	LogWriter lw = getLogWriter(logName);
        lw.debug(message, detail);
    }
    
    /**
     * 
     * @param message None-null
     */
    public void error(Object message){
        log(logName, message, null, LogLevel.ERROR);
    }
    
	/**
     * 
     * @param message None-Null
     * @param detail Null Acceptable
     */
    public void error(Object message, Object detail){
        log(logName, message, detail, LogLevel.ERROR);
    }
    
	/**
     * This call makes it easy to log to a single log without having to keep
     * track of a Logger object.  The Logger name will be the same as the name
     * passed in
     * @param logName the Logger name
     * @param message Non-Null
     */
    public static void error(String logName, Object message){
    	LogWriter lw = getLogWriter(logName);
        lw.error(message);
    }
    
	/**
     * This call makes it easy to log to a single log without having to keep
     * track of a Logger object.  The Logger name will be the same as the name
     * passed in
     * @param logName the Logger name
     * @param message Non-Null
     * @param detail Null Acceptable
     */
    public static void error(String logName, Object message, Object detail){
    	LogWriter lw = getLogWriter(logName);
        lw.error(message, detail);
    }
    
    /**
     * 
     * @param message None-null
     */
    public void fatal(Object message){
        log(logName, message, null, LogLevel.FATAL);
    }
    
	/**
     * 
     * @param message None-Null
     * @param detail Null Acceptable
     */
    public void fatal(Object message, Object detail){
        log(logName, message, detail, LogLevel.FATAL);
    }
    
	/**
     * This call makes it easy to log to a single log without having to keep
     * track of a Logger object.  The Logger name will be the same as the name
     * passed in
     * @param logName the Logger name
     * @param message Non-Null
     */
    public static void fatal(String logName, Object message){
    	LogWriter lw = getLogWriter(logName);
        lw.fatal(message);
    }
    
	/**
     * This call makes it easy to log to a single log without having to keep
     * track of a Logger object.  The Logger name will be the same as the name
     * passed in
     * @param logName the Logger name
     * @param message Non-Null
     * @param detail Null Acceptable
     */
    public static void fatal(String logName, Object message, Object detail){
    	LogWriter lw = getLogWriter(logName);
        lw.fatal(message, detail);
    }
    
    /**
     * Gets all the available LogListeners on the Logger
     * @return the array of LogListeners registered
     */
    public static LogListener[] getLogListeners(){
    	ChannelListener[] cListeners = channel.getChannelListeners();
    	// This assumes every listener on the shared channel is a ChannelLogListener. Any other
    	// kind makes the cast throw ClassCastException.
    	LogListener[] array = new LogListener[cListeners.length];
    	
    	for(int i=0; i<array.length; i++){
    		ChannelLogListener clog = (ChannelLogListener)cListeners[i];
    		array[i] = clog.getLogListener();
    	}
    	
    	return array;
    }
    
    /**
     * Returns an array of the log names on the Logger
     * @return the array of log names
     */
    public static String[] getLogNames(){
    	// The map is cloned under the writers lock, so a getLogWriter() call cannot change it
    	// mid-copy.
    	HashMap clone;
    	synchronized(writers){
    		clone = (HashMap)writers.clone();
    	}
    	Set keys = clone.keySet();
    	String[] logNames = new String[keys.size()];
    	int i=0;
    	for(Iterator iter=keys.iterator(); iter.hasNext(); i++){
    		logNames[i] = (String)iter.next();
    	}
    	
    	return logNames;
    }
    
    /**
     * @return a LogWriter for the given logName.  If one's not present, a new one is created
     */
    public static LogWriter getLogWriter(String name){
    	LogWriter writer = null;
    	// Looking up and creating the writer under one lock means each name maps to exactly one
    	// Logger, even when threads call this at the same time.
    	synchronized(writers){
    		writer = (LogWriter)writers.get(name);
    		if(writer==null){
    			writer = new Logger(name);
    			writers.put(name, writer);
    		}
    	}
    	
    	return writer;
    }
    
    /**
     * 
     * @param message None-null
     */
    public void info(Object message){
        log(logName, message, null, LogLevel.INFO);
    }
    
	/**
     * 
     * @param message None-Null
     * @param detail Null Acceptable
     */
    public void info(Object message, Object detail){
        log(logName, message, detail, LogLevel.INFO);
    }
    
	/**
     * This call makes it easy to log to a single log without having to keep
     * track of a Logger object.  The Logger name will be the same as the name
     * passed in
     * @param logName the Logger name
     * @param message Non-Null
     */
    public static void info(String logName, Object message){
    	LogWriter lw = getLogWriter(logName);
        lw.info(message);
    }
    
	/**
     * This call makes it easy to log to a single log without having to keep
     * track of a Logger object.  The Logger name will be the same as the name
     * passed in
     * @param logName the Logger name
     * @param message Non-Null
     * @param detail Null Acceptable
     */
    public static void info(String logName, Object message, Object detail){
    	LogWriter lw = getLogWriter(logName);
        lw.info(message, detail);
    }
    
    /**
     * The main logging method for posting to the Channel that the Logger is built from.  This is private as the 
     * Logger forces the access methods to be known and identifiable for fault-detection purposes (e.g. missing
     * logWriter methods due to copy-paste problems)
     * @param logName The tag/name of the Log
     * @param message What we're logging
     * @param detail Detail on what we're logging
     * @param level The LogLevel we use as a loggin level
     */
    private static void log(String logName, Object message, Object detail, LogLevel level){
        //let's first make sure this is ok to log by the system
        //This is really simplistic, but its fast.  Based on comparing the levels' getID()
        if(level.getID() >= systemLevel.getID()){
        	//a Throwable message logs its own message and, unless a detail
        	//is given, its stack trace as the detail
        	String msg = message==null?null:message.toString();
        	String dtl = detail==null?null:detail.toString();
        	// For a Throwable message, its getMessage() becomes the text, which may be null. If no
        	// detail was given, its stack trace becomes the detail.
        	if(message instanceof Throwable){
        		Throwable t = (Throwable)message;
        		msg = t.getMessage();
        		if(detail==null) detail = message;
        	}
        	
        	// Any Throwable detail is replaced by its full printed stack trace. The flush is
        	// needed before reading the bytes, or buffered output would be lost.
        	if(detail instanceof Throwable){
        		ByteArrayOutputStream bs = new ByteArrayOutputStream();
                PrintWriter pw = new PrintWriter(bs);
                Throwable t = (Throwable)detail;
                t.printStackTrace(pw);
                pw.flush();
                dtl = bs.toString();
        	}
        	
        	LogMessage lm = new LogMessage(logName, msg, dtl, level);
			
			// Every message goes to the one static channel, and each listener's own filter decides
			// whether it takes it.
			channel.publish(lm);
        }
    }
    
    /**
	 * Removes a LogListener from receieve notifications in this VM of new LogMessages.
	 * @param l The LogListener to remove
	 */
	public static void removeLogListener(LogListener l){
		channel.removeChannelListener(new ChannelLogListener(l));
	}
	
	/**
	 * Removes a RemoteLogListener from receiving notifications on new LogMessages.  This is a 
	 * convenience method that builds a local definition of LogListener from the remote definition
	 * and removes the LogListener.
	 * @see LocalLogListener
	 * @param l The RemoteLogListener to remove
	 */
	public static void removeLogListener(RemoteLogListener l){
		// The registered LocalLogListener is found by its remote reference, with no new thread or
		// remote call, and its delivery thread is ended.
		LogListener[] listeners = getLogListeners();
		for(int i=0; i<listeners.length; i++){
			if(listeners[i] instanceof LocalLogListener && ((LocalLogListener)listeners[i]).remoteListener.equals(l)){
				LocalLogListener ll = (LocalLogListener)listeners[i];
				channel.removeChannelListener(new ChannelLogListener(ll));
				ll.stop();
			}
		}
	}
	
	/**
	 * Sets the system log level.  Messages below this level are discarded before they are
	 * published to any LogListener.
	 * @param level The bare minimum LogLevel to process
	 */
	public static void setSystemLevel(LogLevel level){
		// This is a plain static field with no synchronization, so other threads may not see the
		// new level right away.
		systemLevel = level;
	}
    
    /**
     * 
     * @param message None-null
     */
    public void warning(Object message){
        log(logName, message, null, LogLevel.WARNING);
    }
    
	/**
     * 
     * @param message None-Null
     * @param detail Null Acceptable
     */
    public void warning(Object message, Object detail){
        log(logName, message, detail, LogLevel.WARNING);
    }
    
	/**
     * This call makes it easy to log to a single log without having to keep
     * track of a Logger object.  The Logger name will be the same as the name
     * passed in
     * @param logName the Logger name
     * @param message Non-Null
     */
    public static void warning(String logName, Object message){
    	LogWriter lw = getLogWriter(logName);
        lw.warning(message);
    }
    
	/**
     * This call makes it easy to log to a single log without having to keep
     * track of a Logger object.  The Logger name will be the same as the name
     * passed in
     * @param logName the Logger name
     * @param message Non-Null
     * @param detail Null Acceptable
     */
    public static void warning(String logName, Object message, Object detail){
    	LogWriter lw = getLogWriter(logName);
        lw.warning(message, detail);
    }

}
