/*
 * RMI server that exports itself, binds under "LoggerServer" in a registry already running on the
 * default port, and starts a thread that logs to log_2 and log_10 at every level every two
 * seconds. Its remote methods pass straight to the static Logger, so remote clients change the
 * same listener set and system level that the logging thread's messages go through. main first
 * registers a local stderr listener passing WARNING and above, then constructs the server.
 */
package com.jaltatia.flw.log.test;

import com.jaltatia.flw.log.HighPassFilter;
import com.jaltatia.flw.log.LogFilter;
import com.jaltatia.flw.log.LogLevel;
import com.jaltatia.flw.log.Logger;
import com.jaltatia.flw.log.RemoteLogListener;
import com.jaltatia.flw.log.SimpleLogListener;

import java.io.PrintWriter;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

public class RemoteServerImpl implements RemoteServer
{

  private static String SERVERNAME = "LoggerServer";
  private static int SERVERPORT = Registry.REGISTRY_PORT;
  
  private RemoteServerImpl()
  {
    // Setup the server details
    try
    {
      // The class does not extend UnicastRemoteObject, so it exports itself; this has to happen
      // before binding so the registry receives a stub.
      UnicastRemoteObject.exportObject(this);
     
      // Install a SecurityManager
      System.setSecurityManager(new RMISecurityManager());
      
      System.out.print("    Attempting to locate the RMI registry...");
      // getRegistry only builds a reference; a missing registry shows up as an exception at bind,
      // caught below.
      Registry registry = LocateRegistry.getRegistry(SERVERPORT);
      System.out.println("registry found!");
   
      System.out.print("    Attempting to bind Server with RMI registry...");
      // bind fails if the name is already taken; any setup failure prints the trace and exits the
      // process.
      registry.bind(SERVERNAME, this);
      System.out.println("Server bound!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.exit(0);
    }
    
    // Start a new thread to create some log messages
    new Thread(new SimpleLoggerThread()).start();
  }
  
  public void addLogListener(RemoteLogListener listener)
    throws RemoteException
  {
    System.err.println("adding listener: " + listener);
    Logger.addLogListener(listener);
  }
  
  public void removeLogListener(RemoteLogListener listener)
    throws RemoteException
  {
    System.err.println("removing listener: " + listener);
    Logger.removeLogListener(listener);
  }
  
  public void setSystemLevel(int level)
    throws RemoteException
  {
    // The client sends the numeric ID from LogLevel.getID, which is turned back into a level here.
    LogLevel newLevel = LogLevel.getLogLevel(level);
    System.err.println("changing logging threshold to " + newLevel.getName());
    Logger.setSystemLevel(newLevel);
  }
  
  public String[] getLogNames()
    throws RemoteException
  {
    return Logger.getLogNames();
  }
  
  public static void main(String[] args)
  {
    // add a SimpleLogListener to write to System.err
    PrintWriter pw = new PrintWriter(System.err, true);
    LogFilter filter = new HighPassFilter(LogLevel.WARNING);
    Logger.addLogListener(new SimpleLogListener(pw, filter));

    // run our Remote Server Implementation
    new RemoteServerImpl();
  }
  
  class SimpleLoggerThread implements Runnable
  {
    public void run()
    {
      // Runs until the process ends, and an interrupted sleep is ignored; as a non-daemon thread
      // it keeps the JVM alive after main returns.
      while (true)
      {
       
        Logger.debug("log_2", "message");
        Logger.info("log_2", "message");
        Logger.warning("log_2", "message");
        Logger.error("log_2", "message");
        Logger.fatal("log_2", "message");
       
        Logger.debug("log_10", "message");
        Logger.info("log_10", "message");
        Logger.warning("log_10", "message");
        Logger.error("log_10", "message");
        Logger.fatal("log_10", "message");
        
        try
        {
          Thread.sleep(2000);
        }
        catch (Exception e) { }
      }
    }
  }
}
