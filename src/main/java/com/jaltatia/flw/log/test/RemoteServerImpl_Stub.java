/*
 * Client-side RMI proxy for RemoteServer: each of the four interface methods forwards its call
 * through the inherited RemoteRef `ref` to the remote object. A static initializer checks once
 * whether RemoteRef offers the reflective invoke(Remote, Method, Object[], long). If it does, each
 * call passes a cached Method and its boxed arguments. Otherwise each call falls back to the
 * newCall, invoke, done sequence, which selects the method by its index in `operations`. Both
 * paths rethrow runtime and remote exceptions unchanged and wrap any other checked exception in
 * UnexpectedException.
 */
package com.jaltatia.flw.log.test;

import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteStub;

final public class RemoteServerImpl_Stub
 extends RemoteStub implements com.jaltatia.flw.log.test.RemoteServer {
    /**
     * The older call path refers to these entries by position 0 to 3, so reordering them changes
     * which remote method a call reaches.
     */
    private static final Operation[] operations = {
	new Operation("void addLogListener(com.jaltatia.flw.log.RemoteLogListener)"),
	new Operation("java.lang.String getLogNames()[]"),
	new Operation("void removeLogListener(com.jaltatia.flw.log.RemoteLogListener)"),
	new Operation("void setSystemLevel(int)")
    };
    
    /**
     * Passed with every newCall on the older path, next to the operation index.
     */
    private static final long interfaceHash = -8275747718424309637L;

    private static final long serialVersionUID = 2;
    
    /**
     * Set once during class initialization and read by every method to choose the call path.
     */
    private static boolean useNewInvoke;
    /**
     * These are filled only when the reflective invoke is found; the older path never reads them.
     */
    private static java.lang.reflect.Method $method_addLogListener_0;
    private static java.lang.reflect.Method $method_getLogNames_1;
    private static java.lang.reflect.Method $method_removeLogListener_2;
    private static java.lang.reflect.Method $method_setSystemLevel_3;
    
    static {
	// The Method lookups share this try with the probe, so a NoSuchMethodException from any of
	// them also resets useNewInvoke to false.
	try {
	    // probe for the reflective invoke of the newer stub protocol
	    (java.rmi.server.RemoteRef.class).getMethod("invoke", new java.lang.Class[] {java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class});
	    useNewInvoke = true;
	    $method_addLogListener_0 = (com.jaltatia.flw.log.test.RemoteServer.class).getMethod("addLogListener", new java.lang.Class[] {com.jaltatia.flw.log.RemoteLogListener.class});
	    $method_getLogNames_1 = (com.jaltatia.flw.log.test.RemoteServer.class).getMethod("getLogNames", new java.lang.Class[] {});
	    $method_removeLogListener_2 = (com.jaltatia.flw.log.test.RemoteServer.class).getMethod("removeLogListener", new java.lang.Class[] {com.jaltatia.flw.log.RemoteLogListener.class});
	    $method_setSystemLevel_3 = (com.jaltatia.flw.log.test.RemoteServer.class).getMethod("setSystemLevel", new java.lang.Class[] {int.class});
	} catch (java.lang.NoSuchMethodException e) {
	    useNewInvoke = false;
	}
    }

    public RemoteServerImpl_Stub() {}

    /**
     * Every method below routes through the RemoteRef given here.
     */
    public RemoteServerImpl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }

    public void addLogListener(com.jaltatia.flw.log.RemoteLogListener logListener) throws RemoteException {
	// Any checked exception that is neither a RemoteException nor a RuntimeException is wrapped in
	// UnexpectedException, so callers see only the declared RemoteException.
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_addLogListener_0, new java.lang.Object[] {logListener}, -3949400477949084162L);
	    } else {
		// Index 0 selects the addLogListener entry in operations.
		java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // The listener is serialized with writeObject; a write failure surfaces as
		    // MarshalException before the call is sent.
		    out.writeObject(logListener);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		// done runs after invoke returns and releases the call.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public java.lang.String[] getLogNames() throws RemoteException {
	try {
	    if (useNewInvoke) {
		// No arguments, so null stands for the argument array.
		java.lang.Object $result = ref.invoke(this, $method_getLogNames_1, null, 7572012573072133956L);
		return ((java.lang.String[]) $result);
	    } else {
		// Index 1 selects getLogNames.
		java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
		ref.invoke(call);
		// The result is read only after invoke returns; the finally block runs done whether
		// unmarshalling succeeds or throws.
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    java.lang.Object $result = in.readObject();
		    return ((java.lang.String[]) $result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public void removeLogListener(com.jaltatia.flw.log.RemoteLogListener logListener) throws RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_removeLogListener_2, new java.lang.Object[] {logListener}, 8545919731200073883L);
	    } else {
		// Index 2 selects removeLogListener; marshalling follows the same steps as addLogListener.
		java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 2, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(logListener);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public void setSystemLevel(int level) throws RemoteException {
	try {
	    if (useNewInvoke) {
		// The reflective path needs objects, so the int is boxed into an Integer.
		ref.invoke(this, $method_setSystemLevel_3, new java.lang.Object[] {new java.lang.Integer(level)}, -8211947943308844642L);
	    } else {
		// Index 3 selects setSystemLevel.
		java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 3, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    // The older path writes the level as a primitive with writeInt, matching the int
		    // parameter.
		    out.writeInt(level);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

}
