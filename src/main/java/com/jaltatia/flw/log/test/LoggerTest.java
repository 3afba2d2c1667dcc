package com.jaltatia.flw.log.test;

import com.jaltatia.flw.log.HighPassFilter;
import com.jaltatia.flw.log.LogFilter;
import com.jaltatia.flw.log.LogLevel;
import com.jaltatia.flw.log.LogListener;
import com.jaltatia.flw.log.LogMessage;
import com.jaltatia.flw.log.LogNameFilter;
import com.jaltatia.flw.log.Logger;
import com.jaltatia.flw.log.NullLogFilter;
import com.jaltatia.flw.log.RemoteLogListener;
import com.jaltatia.flw.log.RemoteLogListenerImpl;
import com.jaltatia.flw.log.SimpleLogListener;
import com.jaltatia.flw.util.Serialize;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.Iterator;
import java.util.LinkedList;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests for LogMessage serialization
 */

public class LoggerTest extends TestCase
{

  private static String CHANNEL = LoggerTest.class.getName();
  
  private static String MESSAGE = "message";
  private static String DETAIL = "detail";
  private static Exception EXCEPTION = new Exception("Exception");
  
  
  public static void main(String [] args)
  {
    TestRunner.run(suite());
  }
  
  public LoggerTest( String p_sTestName) 
  {
    super(p_sTestName);
  }
  
  public static Test suite() 
  {
    TestSuite suite = new TestSuite();
    suite.addTest(new LoggerTest("testSerialization"));
    suite.addTest(new LoggerTest("testListeners"));
    suite.addTest(new LoggerTest("testRemoteListener"));
    
    return suite;
  }
  
  public void testSerialization()
  {
    Iterator iter = LogLevel.iterator();
    
    while (iter.hasNext())
    {
      // Create a new Log Message
      LogMessage msg = new LogMessage(CHANNEL, MESSAGE, DETAIL, (LogLevel)iter.next());
      LogMessage msgOut;
      
      try
      {
        // Serialize
        msgOut = (LogMessage) Serialize.serialize(msg);
        // Assert messages are the same
        Assert.assertTrue("Serialized message toString is different", msgOut.toString().equals(msg.toString()));
      }
      catch (Exception e)
      {
        Assert.assertTrue("Serialization exception occured", false);
        e.printStackTrace();
      }
    }
  }
  
  public void testListeners()
  {
    StringWriter high = new StringWriter();
    StringWriter named = new StringWriter();
    StringWriter all = new StringWriter();
    LogListener highListener = new SimpleLogListener(new PrintWriter(high, true), new HighPassFilter(LogLevel.ERROR));
    LogListener namedListener = new SimpleLogListener(new PrintWriter(named, true), new LogNameFilter("kept"));
    LogListener allListener = new SimpleLogListener(new PrintWriter(all, true), new NullLogFilter());
    Logger.addLogListener(highListener);
    Logger.addLogListener(namedListener);
    Logger.addLogListener(allListener);
    Logger.setSystemLevel(LogLevel.WARNING);
    try
    {
      Logger.error("kept", MESSAGE, DETAIL);
      Assert.assertTrue(high.toString(), high.toString().matches(
          "\\d\\d:\\d\\d:\\d\\d \\d\\d/\\d\\d/\\d\\d \\[ERRO\\] kept\tmessage\n\tdetail\\R"));
      Logger.warning("other", MESSAGE);
      // under the system level: no listener hears it
      Logger.info("kept", MESSAGE);
      Logger.fatal("other", EXCEPTION);
      Logger.removeLogListener(highListener);
      Logger.fatal("kept", MESSAGE);
    }
    finally
    {
      Logger.removeLogListener(namedListener);
      Logger.removeLogListener(allListener);
    }
    
    Assert.assertTrue(high.toString(), high.toString().indexOf("[FATA] other\tException\n\tjava.lang.Exception: Exception") != -1
        && high.toString().indexOf("at " + LoggerTest.class.getName()) != -1);
    Assert.assertTrue(high.toString(), high.toString().indexOf("[WARN]") == -1 && high.toString().indexOf("[FATA] kept") == -1);
    Assert.assertTrue(named.toString(), named.toString().indexOf("[ERRO] kept") != -1
        && named.toString().indexOf("[FATA] kept") != -1 && named.toString().indexOf("other") == -1);
    Assert.assertTrue(all.toString(), all.toString().indexOf("[WARN] other") != -1
        && all.toString().indexOf("[FATA] kept") != -1 && all.toString().indexOf("[INFO]") == -1);
  }
  
  public void testRemoteListener() throws Exception
  {
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    final LinkedList received = new LinkedList();
    LogListener listener = new LogListener()
    {
      public LogFilter getLogFilter()
      {
        return new LogNameFilter("remote");
      }
      
      public void log(LogMessage msg)
      {
        synchronized (received)
        {
          received.add(msg.getMessage());
          received.notifyAll();
        }
      }
    };
    RemoteLogListenerImpl impl = new RemoteLogListenerImpl(listener);
    RemoteLogListener stub = (RemoteLogListener)RemoteObject.toStub(impl);
    Logger.setSystemLevel(LogLevel.WARNING);
    Logger.addLogListener(stub);
    try
    {
      Logger.error("remote", "first");
      Logger.error("local", "filtered out");
      synchronized (received)
      {
        long end = System.currentTimeMillis() + 10000;
        while (received.isEmpty() && System.currentTimeMillis() < end)
          received.wait(1000);
      }
      Assert.assertEquals("message did not arrive", "[first]", received.toString());
      
      Logger.removeLogListener(stub);
      Logger.error("remote", "after removal");
      Thread.sleep(500);
      Assert.assertEquals("message arrived after removal", "[first]", received.toString());
    }
    finally
    {
      UnicastRemoteObject.unexportObject(impl, true);
    }
  }
}
