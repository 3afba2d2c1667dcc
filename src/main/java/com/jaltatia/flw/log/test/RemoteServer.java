/*
 * Remote interface through which a client manages the server's Logger: adding and removing remote
 * listeners, setting the system level by integer ID and reading log names.
 */
package com.jaltatia.flw.log.test;

import com.jaltatia.flw.log.RemoteLogListener;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteServer extends Remote
{
  public void addLogListener(RemoteLogListener listener)
    throws RemoteException;
  
  public void removeLogListener(RemoteLogListener listener)
    throws RemoteException;
  
  public void setSystemLevel(int level)
    throws RemoteException;
  
  public String[] getLogNames()
    throws RemoteException;
}
