/*
 * Times the Logger's debug path in a fixed sequence of scenarios, all run from the constructor:
 * with zero to three registrations of one NullLogListener, and with the system level either at
 * INFO, so debug calls fall below the threshold, or at DEBUG, so they pass it. testRawSpeed and
 * testExcSpeed each time tight loops of the static Logger.debug calls and of the same calls
 * through a LogWriter, printing an average per call. The system level and the listener set are
 * global Logger state, so each block sets the level again before measuring.
 */
package com.jaltatia.flw.log.test;

import com.jaltatia.flw.log.LogLevel;
import com.jaltatia.flw.log.LogListener;
import com.jaltatia.flw.log.LogWriter;
import com.jaltatia.flw.log.Logger;
import com.jaltatia.flw.log.NullLogListener;

/**
 * This class tests the speed of the logging process
 */

public class LoggerSpeedTest
{

  private static String CHANNEL = LoggerTest.class.getName();

  private static String MESSAGE = "message";
  private static String DETAIL = "detail";
  
  /**
   * The raw block is sized so that the elapsed milliseconds read directly as nanoseconds per call;
   * the exception block is smaller because each of those calls also carries an Exception.
   */
  private static int RAW_BLOCK = 1000000;
  private static int EXC_BLOCK = 20000;
  
  public LoggerSpeedTest()
  {
    System.out.println("**** 0 Listeners: Messages Below Threshold");
    Logger.setSystemLevel(LogLevel.INFO);
    testRawSpeed(RAW_BLOCK);
    
    System.out.println("**** 0 Listeners: Messages Above Threshold");
    Logger.setSystemLevel(LogLevel.DEBUG);
    testRawSpeed(RAW_BLOCK);
    
    // The same instance is added three times and removed three times below, so the run ends with
    // the same number of add and remove calls for it.
    LogListener ll = new NullLogListener();
    Logger.addLogListener(ll);
    
    System.out.println("**** 1 Listener: Messages Below Threshold");
    Logger.setSystemLevel(LogLevel.INFO);
    testRawSpeed(RAW_BLOCK);
    
    System.out.println("**** 1 Listener: Messages Above Threshold");
    Logger.setSystemLevel(LogLevel.DEBUG);
    testRawSpeed(RAW_BLOCK);
    testExcSpeed(EXC_BLOCK);
    
    Logger.addLogListener(ll);
    System.out.println("**** 2 Listeners: Messages Above Threshold");
    Logger.setSystemLevel(LogLevel.DEBUG);
    testRawSpeed(RAW_BLOCK);
    
    Logger.addLogListener(ll);
    System.out.println("**** 3 Listeners: Messages Above Threshold");
    Logger.setSystemLevel(LogLevel.DEBUG);
    testRawSpeed(RAW_BLOCK);
    
    Logger.removeLogListener(ll);
    System.out.println("**** 2 Listeners: Messages Above Threshold");
    Logger.setSystemLevel(LogLevel.DEBUG);
    testRawSpeed(RAW_BLOCK);
    
    Logger.removeLogListener(ll);
    System.out.println("**** 1 Listener: Messages Above Threshold");
    Logger.setSystemLevel(LogLevel.DEBUG);
    testRawSpeed(RAW_BLOCK);
    testExcSpeed(EXC_BLOCK);

    Logger.removeLogListener(ll);
    System.out.println("**** 0 Listeners: Messages Above Threshold");
    Logger.setSystemLevel(LogLevel.DEBUG);
    testRawSpeed(RAW_BLOCK);
  }

  public static void main(String [] args)
  {
    new LoggerSpeedTest();
  }
  
  public void testExcSpeed(int BLOCK)
  {
    Exception EXCEPTION = new Exception("Exception");
    
    long time = System.currentTimeMillis();
    for (int i=0; i<BLOCK; i++)
    {
      Logger.debug(CHANNEL, MESSAGE, EXCEPTION);
    }
    // Average per call in microseconds, using integer division: 400 ms over 20000 calls gives
    // 1000*400/20000 = 20, and a total under 20 ms prints 0.
    System.out.println((1000*(System.currentTimeMillis()-time))/BLOCK + " microsecs per static call (with exception detail)");

    LogWriter logger = Logger.getLogWriter(CHANNEL);
    time = System.currentTimeMillis();
    for (int i=0; i<BLOCK; i++)
    {
      logger.debug(MESSAGE, EXCEPTION);
    }
    System.out.println((1000*(System.currentTimeMillis()-time))/BLOCK + " microsecs per non-static call (with exception detail)");
    
  }
  
  public void testRawSpeed(int BLOCK)
  {
    long time = System.currentTimeMillis();
    for (int i=0; i<BLOCK; i++)
    {
      Logger.debug(CHANNEL, MESSAGE, DETAIL);
    }
    // Nanoseconds per call is elapsed ms times 1000000 divided by the count, so with 1000000 calls
    // a 250 ms run prints 250; time is a long, so the product is computed in long arithmetic.
    System.out.println((1000000*(System.currentTimeMillis()-time))/BLOCK + " nanosecs per static call (with detail)");

    time = System.currentTimeMillis();
    for (int i=0; i<BLOCK; i++)
    {
      Logger.debug(CHANNEL, MESSAGE);
    }
    System.out.println((1000000*(System.currentTimeMillis()-time))/BLOCK + " nanosecs per static call (without detail)");

    // The writer is fetched outside the timed loops, so only the per-call cost of the instance
    // methods is measured.
    LogWriter logger = Logger.getLogWriter(CHANNEL);
    
    time = System.currentTimeMillis();
    for (int i=0; i<BLOCK; i++)
    {
      logger.debug(MESSAGE, DETAIL);
    }
    System.out.println((1000000*(System.currentTimeMillis()-time))/BLOCK + " nanosecs per non-static call (with detail)");

    time = System.currentTimeMillis();
    for (int i=0; i<BLOCK; i++)
    {
      logger.debug(MESSAGE);
    }
    System.out.println((1000000*(System.currentTimeMillis()-time))/BLOCK + " nanosecs per non-static call (without detail)");
  }
}
