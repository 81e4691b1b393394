/*
 * Unchecked exception that collects the IOExceptions from repeated connect attempts. The
 * constructor records the first cause, and each addConnectException call hands the previous latest
 * exception to a reflectively found Throwable method, invoked on the new one, before replacing it.
 * If that lookup failed, the latest exception is still updated but nothing is attached.
 */
package GaltaRix;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ConnectFailureException extends RuntimeException {



  private IOException lastConnectException;

  public ConnectFailureException(IOException cause) {
    super(cause);
    lastConnectException = cause;
  }


  public IOException getLastConnectException() {
    return lastConnectException;
  }

  public void addConnectException(IOException e) {
    // Runs before the reassignment so the outgoing exception is attached to its successor rather
    // than lost.
    addSuppressedQuietly(e, lastConnectException);
    lastConnectException = e;
  }

  private void addSuppressedQuietly(IOException e, IOException suppressed) {
    if (addSuppressedMethod != null) {
      try {
        // Invocation failures are swallowed, so adding never throws those here.
        addSuppressedMethod.invoke(e, suppressed);
      } catch (InvocationTargetException | IllegalAccessException x) {
      }
    }
  }

  // Resolved reflectively; stays null when the lookup fails
  private static final Method addSuppressedMethod;

  static {
    Method m = null;
    try {
      // Looks up a single-Throwable-parameter method whose name comes from the decoder; any
      // exception leaves m null.
      m = Throwable.class.getDeclaredMethod(jalroRen.StringDecoder.decode(new byte[]{}, ""), Throwable.class);
    } catch (Exception e) {
    }
    addSuppressedMethod = m;
  }
}
