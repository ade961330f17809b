package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Reflective bridge of the obfuscated code (part 001): {@code lookupMethod(id, seed)} reaches a method by a numeric id,
 * {@code lookupArguments()} packs the (empty) argument list. The method table is empty: every look-up finds nothing
 * and throws.
 */
public final class MethodLookup {
  private static final Map<Long, Method> METHODS = Map.of();

  private MethodLookup() {
  }

  public static Method lookupMethod(long id, long seed) {
    Method method = METHODS.get(id);
    if (method == null) throw new NoSuchElementException("no method with id " + id);
    return method;
  }

  public static Object[] lookupArguments(Object... arguments) {
    return arguments.clone();
  }
}
