package com.jaltatia.flw.log;

/**
 * This interface represents a single Logger out of an entire Set of possible Loggers
 * 
 */
public interface LogWriter{
	
	/**
	 * Logs a message at DEBUG level
	 */
	public void debug(Object message);
	
	/**
	 * Logs a message with detail (e.g. a Throwable) at DEBUG level
	 */
	public void debug(Object message, Object detail);
	
	/**
	 * Logs a message at ERROR level
	 */
	public void error(Object message);
	
	/**
	 * Logs a message with detail (e.g. a Throwable) at ERROR level
	 */
	public void error(Object message, Object detail);
	
	/**
	 * Logs a message at FATAL level
	 */
	public void fatal(Object message);
	
	/**
	 * Logs a message with detail (e.g. a Throwable) at FATAL level
	 */
	public void fatal(Object message, Object detail);
	
	/**
	 * Logs a message at INFO level
	 */
	public void info(Object message);
	
	/**
	 * Logs a message with detail (e.g. a Throwable) at INFO level
	 */
	public void info(Object message, Object detail);
	
	/**
	 * Logs a message at WARNING level
	 */
	public void warning(Object message);
	
	/**
	 * Logs a message with detail (e.g. a Throwable) at WARNING level
	 */
	public void warning(Object message, Object detail);

}
