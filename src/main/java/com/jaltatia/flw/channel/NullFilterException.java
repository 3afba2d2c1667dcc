package com.jaltatia.flw.channel;

/**
 * Represents thrown error when a null filter is passed in
 * to a routine that cannot support a null filter.
 *
 */
public final class NullFilterException extends Exception {


  /**
   * Checked, so callers must handle it.
   */
  public NullFilterException() {
  }


  /**
   * Carries a detail message.
   */
  public NullFilterException(String message) {
    super(message);
  }
}
