/*
 * Checked exception thrown when an EventService is given a null channel.
 */
package com.jaltatia.flw.eventservice;

public final class NullChannelException extends Exception {
    public NullChannelException() {
        super();
    }

    public NullChannelException(String s) {
        super(s);
    }
}
