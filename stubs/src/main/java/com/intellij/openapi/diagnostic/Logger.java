// Stand-in for the host platform's API: a category logger writing plainly through java.util.logging (stderr).
// debug = FINE, trace = FINER; both are off unless the java.util.logging level enables them.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {
  private final java.util.logging.Logger delegate;

  protected Logger(String category) {
    delegate = java.util.logging.Logger.getLogger(category);
  }

  public static Logger getInstance(Class<?> cl) {
    return getInstance("#" + cl.getName());
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public boolean isDebugEnabled() {
    return delegate.isLoggable(Level.FINE);
  }

  public boolean isTraceEnabled() {
    return delegate.isLoggable(Level.FINER);
  }

  public void trace(String message) {
    delegate.log(Level.FINER, message);
  }

  public void trace(Throwable t) {
    delegate.log(Level.FINER, String.valueOf(t), t);
  }

  public void debug(String message) {
    delegate.log(Level.FINE, message);
  }

  public void debug(Throwable t) {
    delegate.log(Level.FINE, String.valueOf(t), t);
  }

  public void debug(String message, Throwable t) {
    delegate.log(Level.FINE, message, t);
  }

  public void info(String message) {
    delegate.log(Level.INFO, message);
  }

  public void info(Throwable t) {
    delegate.log(Level.INFO, String.valueOf(t), t);
  }

  public void info(String message, Throwable t) {
    delegate.log(Level.INFO, message, t);
  }

  public void warn(String message) {
    delegate.log(Level.WARNING, message);
  }

  public void warn(Throwable t) {
    delegate.log(Level.WARNING, String.valueOf(t), t);
  }

  public void warn(String message, Throwable t) {
    delegate.log(Level.WARNING, message, t);
  }

  /**
   * Only logs at SEVERE in this stub; the platform's error also reports the failure as an IDE
   * internal error.
   */
  public void error(String message) {
    delegate.log(Level.SEVERE, message);
  }

  public void error(Throwable t) {
    delegate.log(Level.SEVERE, String.valueOf(t), t);
  }

  public void error(String message, Throwable t) {
    delegate.log(Level.SEVERE, message, t);
  }
}
