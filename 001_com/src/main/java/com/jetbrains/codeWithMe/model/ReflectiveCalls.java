package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/**
 * Reflective bridge of the obfuscated code (part 001): {@code resolve(id, seed)} and {@code findMethod(id, seed)} reach a
 * method by a numeric id; {@code pack(...)} and {@code arguments()} pack call arguments. Look-ups go to the (empty)
 * table of {@link ReflectionHelper}: every look-up finds nothing and throws.
 */
public final class ReflectiveCalls {
  /**
   * Static holder that is never instantiated.
   */
  private ReflectiveCalls() {
  }

  public static Method resolve(long id, long seed) throws NoSuchMethodException {
    return ReflectionHelper.findMethod(id, seed);
  }

  /**
   * This is an alias of resolve, and both end in ReflectionHelper.findMethod with the same id and
   * seed.
   */
  public static Method findMethod(long id, long seed) throws NoSuchMethodException {
    return resolve(id, seed);
  }

  public static Object[] pack(Object... arguments) {
    return ReflectionHelper.packArguments(arguments);
  }

  /**
   * Returns a new empty array on each call, unlike pack, which goes through ReflectionHelper.
   */
  public static Object[] arguments() {
    return new Object[0];
  }
}
