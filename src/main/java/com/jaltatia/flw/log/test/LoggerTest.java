package com.jaltatia.flw.log.test;

import com.jaltatia.flw.log.LogLevel;
import com.jaltatia.flw.log.LogMessage;
import com.jaltatia.flw.util.Serialize;

import java.util.Iterator;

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
    
    System.err.println("TODO listener tests");
    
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
        Assert.assert_("Serialized message toString is different", msgOut.toString().equals(msg.toString()));
      }
      catch (Exception e)
      {
        Assert.assert_("Serialization exception occured", false);
        e.printStackTrace();
      }
    }
  }
}
