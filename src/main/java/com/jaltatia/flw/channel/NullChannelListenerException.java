package com.jaltatia.flw.channel;

/**
 * Represents thrown error when a null channel listener is passed in
 * to a routine that cannot support a null channel listener.
 *
 */
public final class NullChannelListenerException extends Exception {


  /**
   * Checked, so callers must handle it.
   */
  public NullChannelListenerException() {
  }


  /**
   * Carries an optional detail message.
   */
  public NullChannelListenerException(String message) {
    super(message);
  }
}
