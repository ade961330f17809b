package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Reflective bridge of the obfuscated code (part 001): {@code resolve(id, seed)} and {@code findMethod(id, seed)} reach a
 * method by a numeric id; {@code pack(...)} and {@code arguments()} pack call arguments. Methods are looked up in this
 * class's own table, which is empty: every look-up finds nothing and throws.
 */
public final class ReflectiveCalls {
  private static final Map<Long, Method> METHODS = Map.of();

  private ReflectiveCalls() {
  }

  public static Method resolve(long id, long seed) {
    Method method = METHODS.get(id);
    if (method == null) throw new NoSuchElementException("no method with id " + id);
    return method;
  }

  public static Method findMethod(long id, long seed) {
    return resolve(id, seed);
  }

  public static Object[] pack(Object... arguments) {
    return arguments.clone();
  }

  public static Object[] arguments() {
    return new Object[0];
  }
}
