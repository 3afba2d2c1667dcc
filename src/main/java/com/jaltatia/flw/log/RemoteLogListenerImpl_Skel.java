/*
 * Receives RMI calls for RemoteLogListenerImpl: each call is resolved to operation 0
 * (getLogFilter) or 1 (log), its arguments are read from the call stream, the server method runs,
 * and the result or an empty success reply is written back.
 */
package com.jaltatia.flw.log;

public final class RemoteLogListenerImpl_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("com.jaltatia.flw.log.LogFilter getLogFilter()"),
        new java.rmi.server.Operation("void log(com.jaltatia.flw.log.LogMessage)")};

    private static final long interfaceHash = -1381291776305724020L;

    public java.rmi.server.Operation[] getOperations() {
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative opnum means the caller names the method by hash; only the two hashes listed here
	// are accepted, otherwise the interface hash must match.
	if (opnum < 0) {
	    if (hash == -7927330969661523500L) opnum = 0;
	    else if (hash == -269898007479021442L) opnum = 1;
	    else throw new java.rmi.UnmarshalException("invalid method hash");
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	RemoteLogListenerImpl server = (RemoteLogListenerImpl) obj;
	switch (opnum) {
	case 0: {
	    // com.jaltatia.flw.log.LogFilter com.jaltatia.flw.log.RemoteLogListener.getLogFilter()
	    LogFilter $result;
	    // getLogFilter takes no arguments, so input is released before invoking.
	    call.releaseInputStream();
	    $result = server.getLogFilter();
	    try {
		// true marks a normal return; the LogFilter result is serialized back.
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1: {
	    // void com.jaltatia.flw.log.RemoteLogListener.log(com.jaltatia.flw.log.LogMessage)
	    LogMessage $param_LogMessage_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_LogMessage_1 = (LogMessage) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Released in finally so the input stream is freed even when unmarshalling fails.
		call.releaseInputStream();
	    }
	    server.log($param_LogMessage_1);
	    try {
		// log returns void, but opening the result stream still sends the success reply.
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	default:
	    // Any opnum other than 0 or 1 is rejected.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
