/*
 * Holds a remote handler whose callbacks do nothing and which reports itself inactive; only
 * dispatchReflective does work, unpacking arguments from its input, resolving a Method through
 * ReflectionBridge and invoking it on this handler.
 */
package com.intellij.ide.remote2;

import com.intellij.ide.licensing.BaseEntry;
import com.intellij.ide.licensing.ClientSession;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveVoidHandler extends AbstractRemoteHandler {
public ReflectiveVoidHandler(final long seed, final ClientSession clientSession) {
    // The seed is XORed with a fixed mask before reaching the base class, so equal seeds give
    // equal derived values.
    super(clientSession, seed ^ 0x5959dd0d9de9L);
  }

  public void handleVoid(final Void input) throws BaseEntry {
  }

  @Override
  public void handleLongShort(final long value, final short code) {
  }

  @Override
  public void onLong(final long value) {
  }

  @Override
  public boolean isActive() {
    return false;
  }

  @Override
  public void handleBoolLong(final boolean flag, final long value) {
  }

  @Override
  public void release(final long value) {
  }

  @Override
  public void dispatchReflective(final Object input) throws BaseEntry {
    try {
      long handlerId = 54860519026428L;
      // A non-null input that is not a Void fails here with ClassCastException, which the outer
      // catch rethrows unchanged.
      Object[] arguments = ReflectionBridge.unpackArguments((Void) input);
      Method method = ReflectionBridge.resolveMethod(-6167653187672386461L, handlerId);
      try {
        method.invoke(this, arguments);
        return;
      }
      catch (InvocationTargetException __ex) {
        // Unwraps the reflective wrapper so callers see the invoked method's own exception.
        throw __ex.getTargetException();
      }
    }
    catch (Throwable throwable$) {
      throw sneakyThrow(throwable$);
    }
  }

  /**
   * The unchecked cast lets checked exceptions escape without being declared; the RuntimeException
   * return type only lets callers write throw.
   */
  @SuppressWarnings("unchecked") private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
    throw (T) throwable;
  }
}
