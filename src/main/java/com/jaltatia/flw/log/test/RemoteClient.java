/*
 * Drives a running RemoteServerImpl through its registry name: it registers a listener that prints
 * messages named log_1 to stderr, changes the server's system level while waiting ten seconds at
 * each step, removes the listener, reads the server's log names and exits. The listener is a
 * RemoteLogListenerImpl, so the server's Logger delivers messages back into this process.
 */
package com.jaltatia.flw.log.test;

import com.jaltatia.flw.log.LogFilter;
import com.jaltatia.flw.log.LogLevel;
import com.jaltatia.flw.log.LogListener;
import com.jaltatia.flw.log.LogNameFilter;
import com.jaltatia.flw.log.RemoteLogListener;
import com.jaltatia.flw.log.RemoteLogListenerImpl;
import com.jaltatia.flw.log.SimpleLogListener;

import java.io.PrintWriter;
import java.rmi.Naming;

public class RemoteClient
{

  public static void main(String [] args)
  {
    // Host and name must match the registry binding made by RemoteServerImpl.
    String url =  "rmi://127.0.0.1/"+ "LoggerServer";
    try
    {
      RemoteServer server = (RemoteServer)Naming.lookup(url);
      
      PrintWriter pw = new PrintWriter(System.err, true);
      LogFilter filter = new LogNameFilter("log_1");
      
      LogListener l = new SimpleLogListener(pw, filter);
      
      RemoteLogListener listener = new RemoteLogListenerImpl(l);
      
      System.err.println("Setting threshold to debug");
      // Levels cross the wire as their integer IDs; the server maps each ID back to a LogLevel.
      server.setSystemLevel(LogLevel.DEBUG.getID());
      
      System.err.println("Adding listener");
      server.addLogListener(listener);

      System.err.println("Listening for 10 secs");
      Thread.sleep(10000);
      
      System.err.println("Setting threshold to fatal");
      server.setSystemLevel(LogLevel.FATAL.getID());
      
      System.err.println("Listening for 10 secs");
      Thread.sleep(10000);
      
      System.err.println("Removing listener");
      server.removeLogListener(listener);
      
      System.err.println("Listening for 10 secs");
      Thread.sleep(10000);
      
      System.err.println("Setting threshold to warning");
      server.setSystemLevel(LogLevel.WARNING.getID());
      
      System.err.println("getting logNames");
      String[] logNames = server.getLogNames();
      for (int i=0; i<logNames.length;i++)
      {
        System.err.println(logNames[i]);
      }
      
      System.err.println("Exit...");
      System.exit(0);
      
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
  }
 
}
