package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Reflective bridge of the obfuscated bit sequences (com.jetbrains.bits.PackedBits).
 * Members are looked up by numeric id in this class's own tables, which are empty: every look-up finds nothing
 * and throws. The argument packers have one overload per argument count (no varargs), so a lone array argument
 * stays one argument.
 */
public final class ReflectionHandles {
  /**
   * Map.of() gives an unmodifiable map, so no member can be added to these tables at run time.
   */
  private static final Map<Long, Field> FIELDS = Map.of();
  private static final Map<Long, Method> METHODS = Map.of();

  private ReflectionHandles() {
  }

  public static Field field(long id, long key) {
    return d.find(FIELDS, id);
  }

  public static Method method(long id, long key) {
    return d.find(METHODS, id);
  }

  /**
   * Each call returns a new array with the arguments in the order given, so callers may change it
   * freely.
   */
  public static Object[] bytesArgs(Object a1, Object a2, Object a3) {
    return new Object[]{a1, a2, a3};
  }

  public static Object[] keyArgs(Object a1) {
    return new Object[]{a1};
  }

  /**
   * The five arguments keep their call order.
   */
  public static Object[] rangeArgs(Object a1, Object a2, Object a3, Object a4, Object a5) {
    return new Object[]{a1, a2, a3, a4, a5};
  }
}
