/*
 * Formats a throwable's stack trace into a String through TracePrinter. Loading this class
 * installs MediaHelper(18) as TracePrinter.hook before formatStackTrace can run.
 */
package app.util;

import app.media.MediaHelper;
import app.trace.TraceNode;
import app.trace.TracePrinter;

import java.util.Collections;
import java.util.IdentityHashMap;

public abstract class ThrowableFormatter {

  public static final int DEFAULT_VALUE;

  /**
   * Formats the stack trace of the given throwable as a string.
   */
  public static String formatStackTrace(final Throwable exception) {
    // The seen set is identity-based, so throwables are matched by reference rather than by
    // equals.
    return TracePrinter.print(
      new TraceNode(Collections.<Throwable>newSetFromMap(new IdentityHashMap<Throwable, Boolean>()), exception),
      "",
      false,
      false,
      TracePrinter.defaultLeading,
      TracePrinter.defaultTrailing);
  }

  static {
    DEFAULT_VALUE = 0;
    TracePrinter.hook = new MediaHelper(18);
  }
}
