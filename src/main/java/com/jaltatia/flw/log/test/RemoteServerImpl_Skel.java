/*
 * RMI skeleton that dispatches incoming RemoteServer calls onto a RemoteServerImpl: each call is
 * identified either by an operation number checked against the interface hash or by a per-method
 * hash mapped to that number. For each operation it reads the arguments, releases the input
 * stream, invokes the server method, then opens the result stream and writes any return value.
 * Argument read failures become UnmarshalException and result write failures MarshalException,
 * while exceptions thrown by the server methods leave dispatch unchanged.
 */
package com.jaltatia.flw.log.test;

import com.jaltatia.flw.log.RemoteLogListener;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class RemoteServerImpl_Skel implements Skeleton {
    /**
     * Array index is the operation number used by dispatch: 0 addLogListener, 1 getLogNames, 2
     * removeLogListener, 3 setSystemLevel.
     */
    private static final Operation[] operations = new Operation[] { new Operation("void addLogListener(com.jaltatia.flw.log.RemoteLogListener)"), new Operation("java.lang.String getLogNames()[]"), new Operation("void removeLogListener(com.jaltatia.flw.log.RemoteLogListener)"), new Operation("void setSystemLevel(int)") };
    private static final long interfaceHash = -8275747718424309637L;

    public void dispatch(Remote remote, RemoteCall remoteCall, int opnum, long hash)
        throws Exception {
        // A non-negative opnum arrives with the hash of the whole interface, which must match; a
        // negative one arrives with the hash of a single method.
        if (opnum >= 0) {
            if (hash != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        }
        else {
            // map the method hash to its operation number
            if (hash == -3949400477949084162L) {
                opnum = 0;
            }
            else if (hash == 7572012573072133956L) {
                opnum = 1;
            }
            else if (hash == 8545919731200073883L) {
                opnum = 2;
            }
            else if (hash == -8211947943308844642L) {
                opnum = 3;
            }
            else {
                throw new UnmarshalException("invalid method hash");
            }
        }
        // The cast relies on the runtime passing the object this skeleton serves; any other type
        // fails with ClassCastException.
        RemoteServerImpl remoteServerImpl = (RemoteServerImpl)remote;
        switch (opnum) {
        case 0:
            RemoteLogListener remoteLogListener;
            // The input stream is released in finally, so it is freed even when reading the
            // argument fails, and always before the server method runs.
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                remoteLogListener = (RemoteLogListener)objectInput.readObject();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally {
                remoteCall.releaseInputStream();
            }

            remoteServerImpl.addLogListener(remoteLogListener);
            try {
                // Opening the result stream with true marks a normal return; a void method writes
                // nothing to it.
                remoteCall.getResultStream(true);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 1:
            // getLogNames takes no arguments, but the input stream is still released before the
            // call.
            remoteCall.releaseInputStream();
            String[] strings = remoteServerImpl.getLogNames();
            try {
                ObjectOutput objectOutput = remoteCall.getResultStream(true);
                objectOutput.writeObject(strings);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 2:
            RemoteLogListener removedListener;
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                removedListener = (RemoteLogListener)objectInput.readObject();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally {
                remoteCall.releaseInputStream();
            }

            remoteServerImpl.removeLogListener(removedListener);
            try {
                remoteCall.getResultStream(true);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 3:
            int level;
            try {
                ObjectInput objectInput = remoteCall.getInputStream();
                // The level arrives as a raw int, so readInt replaces readObject and there is no
                // ClassNotFoundException to handle.
                level = objectInput.readInt();
            }
            catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally {
                remoteCall.releaseInputStream();
            }

            remoteServerImpl.setSystemLevel(level);
            try {
                remoteCall.getResultStream(true);
            }
            catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
        // Returns a copy so callers cannot replace entries of the shared static array.
        return (Operation[])operations.clone();
    }
}
