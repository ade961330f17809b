package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/**
 * Reflective bridge of the obfuscated code (part 001): {@code lookupMethod(id, seed)} reaches a method by a numeric id,
 * {@code lookupArguments()} packs the (empty) argument list. Look-ups go to the (empty) table of
 * {@link ReflectionHelper}: every look-up finds nothing and throws.
 */
public final class MethodLookup {
  /**
   * No instances; the class only holds static bridges.
   */
  private MethodLookup() {
  }

  public static Method lookupMethod(long id, long seed) throws NoSuchMethodException {
    return ReflectionHelper.findMethod(id, seed);
  }

  /**
   * Varargs: a call with no arguments passes an empty array.
   */
  public static Object[] lookupArguments(Object... arguments) {
    return ReflectionHelper.packArguments(arguments);
  }
}
