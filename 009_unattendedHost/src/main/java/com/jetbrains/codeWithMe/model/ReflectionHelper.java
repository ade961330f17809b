package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;

/**
 * Reflective bridge: resolves static methods by numeric id. Its member table is hidden (empty here),
 * so every look-up finds nothing; the argument packers work.
 */
public final class ReflectionHelper {
  private static final Map<Long, Method> METHODS = Collections.emptyMap();

  private ReflectionHelper() {
  }

  public static Object[] packArguments(Object... arguments) {
    // Returns a copy, so later changes to the caller's array do not reach the packed arguments.
    return arguments.clone();
  }

  public static Object[] argumentsOf(Object... arguments) {
    return packArguments(arguments);
  }

  /**
   * key plays no part in the look-up. With the table empty, every id throws NoSuchMethodException.
   */
  public static Method findMethod(long id, long key) throws NoSuchMethodException {
    Method method = METHODS.get(id);
    if (method == null) {
      throw new NoSuchMethodException("No member for id " + id);
    }
    return method;
  }

  public static Method methodFor(long id, long key) throws NoSuchMethodException {
    return findMethod(id, key);
  }
}
