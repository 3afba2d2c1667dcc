package com.jaltatia.flw.log.test;

import com.jaltatia.flw.log.LogFilter;
import com.jaltatia.flw.log.LogLevel;
import com.jaltatia.flw.log.LogListener;
import com.jaltatia.flw.log.LogNameFilter;
import com.jaltatia.flw.log.LogWriter;
import com.jaltatia.flw.log.Logger;
import com.jaltatia.flw.log.SimpleLogListener;

import java.io.PrintWriter;

/**
 * Logger Examples
 */

public class LoggerExamples
{

  /**
   * The channel is named after LoggerTest, so these examples log on the same channel as the tests.
   */
  private static String LOG_NAME = LoggerTest.class.getName();
  
  private static String MESSAGE = "message";
  private static String DETAIL = "detail";
  /**
   * One exception instance is shared by every call below, so each logged stack trace is the one
   * captured when this class was initialised.
   */
  private static Exception EXCEPTION = new Exception("Exception");
  
  /**
   * Registers one stderr listener, logs every level through a LogWriter and through the static
   * methods, lists the listeners and log names, then removes the listener. Everything logged
   * before the removal passes through that listener's filter.
   */
  public static void main(String [] args)
  {
    // DEBUG is the lowest level, so every call below passes the system level and reaches the
    // filter. With a higher level the debug calls would be dropped before any listener saw them.
    Logger.setSystemLevel(LogLevel.DEBUG);
    
    //*****************************************************************************/
    // Example of writing output to the stderr
    //*****************************************************************************/
    
    // create a PrintWriter for stderr that autoflushes when we do a println
    PrintWriter pw = new PrintWriter(System.err, true);
    
    // create a filter on the log name "Log"
    LogFilter filter = new LogNameFilter("Log");
    
    // create a SimpleLogListener with the created filter and print writer
    LogListener ll = new SimpleLogListener(pw, filter);
    
    // add the new Listener to the Logger
    Logger.addLogListener(ll);
    
    // get a LogWriter for our logger 
    //   - you can also log to a logger using the static method
    //       e.g. Logger.debug(LOG_NAME, MESSAGE);
    LogWriter logger = Logger.getLogWriter(LOG_NAME);
    
    // log a message of type LogLevel=debug
    //   - do this for each message level
    logger.debug(MESSAGE);
    logger.info(MESSAGE);
    logger.warning(MESSAGE);
    logger.error(MESSAGE);
    logger.fatal(MESSAGE);
    
    // log a message of type LogLevel=debug with a detail message
    //   - do this for each message level
    logger.debug(MESSAGE, DETAIL);
    logger.info(MESSAGE, DETAIL);
    logger.warning(MESSAGE, DETAIL);
    logger.error(MESSAGE, DETAIL);
    logger.fatal(MESSAGE, DETAIL);
    
    // log a message of type LogLevel=debug with an Exception
    //   - do this for each message level
    logger.debug(MESSAGE, EXCEPTION);
    logger.info(MESSAGE, EXCEPTION);
    logger.warning(MESSAGE, EXCEPTION);
    logger.error(MESSAGE, EXCEPTION);
    logger.fatal(MESSAGE, EXCEPTION);
    
    // log a Exception
    //   - do this for each message level
    logger.debug(EXCEPTION);
    logger.info(EXCEPTION);
    logger.warning(EXCEPTION);
    logger.error(EXCEPTION);
    logger.fatal(EXCEPTION);
    
    // log a Exception with a detail message
    //   - do this for each message level
    logger.debug(EXCEPTION, DETAIL);
    logger.info(EXCEPTION, DETAIL);
    logger.warning(EXCEPTION, DETAIL);
    logger.error(EXCEPTION, DETAIL);
    logger.fatal(EXCEPTION, DETAIL);
    
    // Log some messages using the static methods
    
    // log a message of type LogLevel=debug
    //   - do this for each message level
    Logger.debug(LOG_NAME, MESSAGE);
    Logger.info(LOG_NAME, MESSAGE);
    Logger.warning(LOG_NAME, MESSAGE);
    Logger.error(LOG_NAME, MESSAGE);
    Logger.fatal(LOG_NAME, MESSAGE);
    
    // log a message of type LogLevel=debug with a detail message
    //   - do this for each message level
    Logger.debug(LOG_NAME, MESSAGE, DETAIL);
    Logger.info(LOG_NAME, MESSAGE, DETAIL);
    Logger.warning(LOG_NAME, MESSAGE, DETAIL);
    Logger.error(LOG_NAME, MESSAGE, DETAIL);
    Logger.fatal(LOG_NAME, MESSAGE, DETAIL);
    
    // log an Exception
    //   - do this for each message level
    Logger.debug(LOG_NAME, EXCEPTION);
    Logger.info(LOG_NAME, EXCEPTION);
    Logger.warning(LOG_NAME, EXCEPTION);
    Logger.error(LOG_NAME, EXCEPTION);
    Logger.fatal(LOG_NAME, EXCEPTION);
    
    // get a list of all the LogListeners that have been registered with the Logger
    LogListener[] listeners = Logger.getLogListeners();
    
    // print each of the listeners
    for (int i=0; i<listeners.length; i++)
    {
      // Each listener is printed through its toString.
      System.out.println(listeners[i]);
    }
    
    // get a list of all the names of the loggers
    String[] logNames = Logger.getLogNames();
    // print each of the logNames
    for (int i=0; i<logNames.length; i++)
    {
      System.out.println(logNames[i]);
    }
    
    // remove the LogListener that was registereed earlier
    Logger.removeLogListener(ll);
    
    // this log will not be written
    Logger.fatal(LOG_NAME, EXCEPTION);
  }
}
