/*
 * JUnit 3 tests for the Logger: round-tripping LogMessage through serialization, checking which
 * SimpleLogListeners receive which messages under a given system level and filter, checking that
 * concurrent writers each get an intact timestamp, and driving an RMI-exported listener through
 * delivery, removal and removal after a failed call. suite() names the four tests explicitly, so a
 * new test method only runs once it is added there. The listeners and the system level live in the
 * static Logger and are shared by all tests, so each test removes what it registered, in finally
 * blocks where it can fail midway.
 */
package com.jaltatia.flw.log.test;

import com.jaltatia.flw.log.HighPassFilter;
import com.jaltatia.flw.log.LocalLogListener;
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
import java.text.SimpleDateFormat;
import java.util.Date;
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
    suite.addTest(new LoggerTest("testConcurrentTimestamps"));
    suite.addTest(new LoggerTest("testRemoteListener"));
    
    return suite;
  }
  
  public void testSerialization()
  {
    // Iterates every defined LogLevel so each level's serialized form is compared; equality is
    // judged by toString, not by equals.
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
    // With WARNING as the system level the calls below trace as: error "kept" reaches all three
    // listeners, warning "other" only the unfiltered one, info "kept" none, fatal "other" the
    // ERROR high-pass and unfiltered ones, and after high is removed fatal "kept" reaches the
    // named and unfiltered ones. The assertions after the finally block check exactly these
    // outcomes.
    Logger.setSystemLevel(LogLevel.WARNING);
    try
    {
      Logger.error("kept", MESSAGE, DETAIL);
      // Checked right after the call, so it needs the listener to have written the line before
      // Logger.error returns; the pattern fixes the layout: time, date, a four-letter level tag,
      // log name, tab, message, then the detail on its own tab-indented line.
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
    
    // The Exception logged on its own is printed with its message text, and its stack trace
    // becomes the detail; the trace holds a LoggerTest frame because EXCEPTION is built in this
    // class's static initializer.
    Assert.assertTrue(high.toString(), high.toString().indexOf("[FATA] other\tException\n\tjava.lang.Exception: Exception") != -1
        && high.toString().indexOf("at " + LoggerTest.class.getName()) != -1);
    Assert.assertTrue(high.toString(), high.toString().indexOf("[WARN]") == -1 && high.toString().indexOf("[FATA] kept") == -1);
    Assert.assertTrue(named.toString(), named.toString().indexOf("[ERRO] kept") != -1
        && named.toString().indexOf("[FATA] kept") != -1 && named.toString().indexOf("other") == -1);
    Assert.assertTrue(all.toString(), all.toString().indexOf("[WARN] other") != -1
        && all.toString().indexOf("[FATA] kept") != -1 && all.toString().indexOf("[INFO]") == -1);
  }
  
  /**
   * @return a message stamped with the given time
   */
  private static LogMessage messageAt(final long time)
  {
    // The anonymous subclass fixes getTime, so the stamp does not depend on when the message is
    // created and can be predicted by formatting the same value in the test; the detail is null
    // and the test counts one line per message.
    return new LogMessage(CHANNEL, MESSAGE, null, LogLevel.ERROR)
    {
      public long getTime()
      {
        return time;
      }
    };
  }
  
  /**
   * Several threads logging through SimpleLogListeners at once all get their own timestamps
   */
  public void testConcurrentTimestamps() throws Exception
  {
    // two times that differ in every field of the timestamp
    final LogMessage[] messages = { messageAt(0L), messageAt(1000000000000L) };
    StringWriter out = new StringWriter();
    // One listener and one writer are shared by all four threads, so any formatter state kept
    // inside the listener is hit from several threads at once and could mix fields of the two
    // times.
    final LogListener listener = new SimpleLogListener(new PrintWriter(out), new NullLogFilter());
    Thread[] threads = new Thread[4];
    for (int i = 0; i < threads.length; i++)
    {
      final int first = i;
      threads[i] = new Thread()
      {
        public void run()
        {
          // Each thread alternates between the two messages, starting on different ones, so both
          // times are formatted concurrently; 4 threads times 5000 calls gives the 20000 lines
          // checked below.
          for (int j = 0; j < 5000; j++)
            listener.log(messages[(first + j) % 2]);
        }
      };
      threads[i].start();
    }
    for (int i = 0; i < threads.length; i++)
      threads[i].join();
    
    // Uses the same pattern and the default time zone, so every line must start with one of these
    // two strings followed by a space.
    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss MM/dd/yy");
    String first = format.format(new Date(messages[0].getTime()));
    String second = format.format(new Date(messages[1].getTime()));
    String[] lines = out.toString().split("\\R");
    Assert.assertEquals(20000, lines.length);
    for (int i = 0; i < lines.length; i++)
      Assert.assertTrue("garbled timestamp: " + lines[i], lines[i].startsWith(first + " ") || lines[i].startsWith(second + " "));
  }
  
  /**
   * @return the number of threads running LocalLogListener deliveries
   */
  private static int deliveryThreads()
  {
    // Counts each thread at most once, since the inner loop stops at the first
    // LocalLogListener.run frame; the snapshot from getAllStackTraces can be stale by the time it
    // returns, which is why callers poll.
    int count = 0;
    for (Iterator iter = Thread.getAllStackTraces().values().iterator(); iter.hasNext();)
    {
      StackTraceElement[] stack = (StackTraceElement[])iter.next();
      for (int i = 0; i < stack.length; i++)
      {
        if (stack[i].getClassName().equals(LocalLogListener.class.getName()) && stack[i].getMethodName().equals("run"))
        {
          count++;
          break;
        }
      }
    }
    return count;
  }
  
  /**
   * Waits up to five seconds for the number of delivery threads to reach the given count
   */
  private static void assertDeliveryThreads(String message, int expected) throws InterruptedException
  {
    // Polls at most 50 times at 100 ms, about five seconds, then asserts on a fresh count.
    for (int i = 0; i < 50 && deliveryThreads() != expected; i++)
      Thread.sleep(100);
    Assert.assertEquals(message, expected, deliveryThreads());
  }
  
  public void testRemoteListener() throws Exception
  {
    // Makes the exported listener's stub name the loopback address, so the Logger's calls back to
    // it stay on this host.
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    final LinkedList received = new LinkedList();
    // A one-element array so the anonymous listener can increment it; it counts how often the
    // Logger asks for the filter.
    final int[] filterCalls = new int[1];
    LogListener listener = new LogListener()
    {
      public LogFilter getLogFilter()
      {
        filterCalls[0]++;
        return new LogNameFilter("remote");
      }
      
      public void log(LogMessage msg)
      {
        if (msg.getMessage().equals("failing"))
          throw new IllegalStateException("failing");
        synchronized (received)
        {
          received.add(msg.getMessage());
          received.notifyAll();
        }
      }
    };
    // toStub only succeeds for an exported object, so the impl is already exported here; the
    // Logger then holds and calls the stub, not the local listener directly.
    RemoteLogListenerImpl impl = new RemoteLogListenerImpl(listener);
    RemoteLogListener stub = (RemoteLogListener)RemoteObject.toStub(impl);
    Logger.setSystemLevel(LogLevel.WARNING);
    // The baseline is taken before adding, so later checks compare against threads that already
    // existed rather than against zero.
    int threads = deliveryThreads();
    Logger.addLogListener(stub);
    try
    {
      Logger.error("remote", "first");
      Logger.error("local", "filtered out");
      // Waits up to 10 s in 1 s slices for the first delivery, rechecking the list so a wakeup
      // without a message does not end the wait; the exact "[first]" result also shows the "local"
      // message was not delivered.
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
      // The filter was fetched once when the stub was added; removing it must not fetch it again.
      Assert.assertEquals("filter fetched again to remove", 1, filterCalls[0]);
      assertDeliveryThreads("delivery thread left after removal", threads);
      
      // a listener whose remote call fails is removed, and its thread ends
      int listeners = Logger.getLogListeners().length;
      Logger.addLogListener(stub);
      Logger.error("remote", "failing");
      for (int i = 0; i < 50 && Logger.getLogListeners().length != listeners; i++)
        Thread.sleep(100);
      Assert.assertEquals("listener kept after a failed call", listeners, Logger.getLogListeners().length);
      assertDeliveryThreads("delivery thread left after a failed call", threads);
    }
    finally
    {
      // A forced unexport releases the listener even if calls are still in progress.
      UnicastRemoteObject.unexportObject(impl, true);
    }
  }
}
