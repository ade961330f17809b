/*
 * Gives static access to fields and methods by a long id, and packs call arguments into fresh
 * Object arrays. Every field and method look-up variant passes only the id and the matching table
 * to d.find, and the key argument is ignored. The packers differ only in name: each builds a new
 * array holding its arguments in the order given.
 */
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Reflective bridge of the obfuscated code (the 004 .java files): fields and methods are reached by a numeric id
 * and a key, and call arguments are packed into arrays.
 * Members are looked up by numeric id in this class's own tables, which are empty: every look-up finds nothing
 * and throws. The argument packers have one overload per argument count (no varargs), so a lone array argument
 * stays one argument.
 */
public final class ReflectionBridge {
  /**
   * Map.of() gives an immutable empty map, so no entry can be added at run time; adding ids means
   * changing this initializer.
   */
  private static final Map<Long, Field> FIELDS = Map.of();
  /**
   * Same rule as FIELDS, for method ids.
   */
  private static final Map<Long, Method> METHODS = Map.of();

  /**
   * Private, so the class, whose members are all static, cannot be instantiated from outside.
   */
  private ReflectionBridge() {
  }

  /**
   * The key parameter is not read, so two calls with the same id and different keys get the same
   * outcome.
   */
  public static Field field(long id, long key) {
    return d.find(FIELDS, id);
  }

  /**
   * Same body as field, so findField, lookupField and resolveField can be swapped for it freely.
   */
  public static Field findField(long id, long key) {
    return d.find(FIELDS, id);
  }

  public static Field lookupField(long id, long key) {
    return d.find(FIELDS, id);
  }

  public static Field resolveField(long id, long key) {
    return d.find(FIELDS, id);
  }

  /**
   * Mirrors field for METHODS; the four method variants share this body.
   */
  public static Method method(long id, long key) {
    return d.find(METHODS, id);
  }

  public static Method findMethod(long id, long key) {
    return d.find(METHODS, id);
  }

  public static Method lookupMethod(long id, long key) {
    return d.find(METHODS, id);
  }

  public static Method resolveMethod(long id, long key) {
    return d.find(METHODS, id);
  }

  /**
   * Each call allocates a new array, so a caller may change its result without affecting other
   * callers.
   */
  public static Object[] args(Object a1) {
    return new Object[]{a1};
  }

  public static Object[] args(Object a1, Object a2) {
    return new Object[]{a1, a2};
  }

  public static Object[] args(Object a1, Object a2, Object a3) {
    return new Object[]{a1, a2, a3};
  }

  public static Object[] args(Object a1, Object a2, Object a3, Object a4) {
    return new Object[]{a1, a2, a3, a4};
  }

  public static Object[] args(Object a1, Object a2, Object a3, Object a4, Object a5) {
    return new Object[]{a1, a2, a3, a4, a5};
  }

  public static Object[] args(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    return new Object[]{a1, a2, a3, a4, a5, a6};
  }

  public static Object[] args(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {
    return new Object[]{a1, a2, a3, a4, a5, a6, a7};
  }

  /**
   * There are no overloads for eight to ten arguments, so a call with that many Objects fails to
   * compile rather than packing wrongly.
   */
  public static Object[] args(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10, Object a11) {
    return new Object[]{a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11};
  }

  public static Object[] arguments(Object a1) {
    return new Object[]{a1};
  }

  public static Object[] arguments(Object a1, Object a2) {
    return new Object[]{a1, a2};
  }

  public static Object[] arguments(Object a1, Object a2, Object a3) {
    return new Object[]{a1, a2, a3};
  }

  /**
   * emptyArgs and noArgs each return a new zero-length array rather than a shared constant.
   */
  public static Object[] emptyArgs() {
    return new Object[]{};
  }

  public static Object[] noArgs() {
    return new Object[]{};
  }

  /**
   * Despite its name, errorCodeArgs packs any single Object, exactly like args(Object).
   */
  public static Object[] errorCodeArgs(Object a1) {
    return new Object[]{a1};
  }

  public static Object[] keyArgs(Object a1) {
    return new Object[]{a1};
  }

  /**
   * keyAndTargetArgs, splitKeyArgs and targetAndKeyArgs do no reordering: the array holds a1 then
   * a2, whatever the name suggests.
   */
  public static Object[] keyAndTargetArgs(Object a1, Object a2) {
    return new Object[]{a1, a2};
  }

  public static Object[] splitKeyArgs(Object a1, Object a2) {
    return new Object[]{a1, a2};
  }

  public static Object[] targetAndKeyArgs(Object a1, Object a2) {
    return new Object[]{a1, a2};
  }

  public static Object[] targetAndSplitKeyArgs(Object a1, Object a2, Object a3) {
    return new Object[]{a1, a2, a3};
  }

  public static Object[] pack(Object a1) {
    return new Object[]{a1};
  }

  public static Object[] pack(Object a1, Object a2) {
    return new Object[]{a1, a2};
  }

  public static Object[] pack(Object a1, Object a2, Object a3) {
    return new Object[]{a1, a2, a3};
  }

  public static Object[] pack(Object a1, Object a2, Object a3, Object a4) {
    return new Object[]{a1, a2, a3, a4};
  }

  /**
   * pack goes from four arguments straight to nine, with no overload for five to eight.
   */
  public static Object[] pack(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9) {
    return new Object[]{a1, a2, a3, a4, a5, a6, a7, a8, a9};
  }

  public static Object[] packArgs(Object a1) {
    return new Object[]{a1};
  }

  public static Object[] packArgs(Object a1, Object a2) {
    return new Object[]{a1, a2};
  }

  public static Object[] packArgs(Object a1, Object a2, Object a3) {
    return new Object[]{a1, a2, a3};
  }

  public static Object[] packArgs(Object a1, Object a2, Object a3, Object a4) {
    return new Object[]{a1, a2, a3, a4};
  }

  public static Object[] packArgs(Object a1, Object a2, Object a3, Object a4, Object a5) {
    return new Object[]{a1, a2, a3, a4, a5};
  }

  public static Object[] packArgs(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    return new Object[]{a1, a2, a3, a4, a5, a6};
  }

  public static Object[] packArguments(Object a1, Object a2) {
    return new Object[]{a1, a2};
  }

  public static Object[] packListArguments(Object a1, Object a2, Object a3) {
    return new Object[]{a1, a2, a3};
  }

  /**
   * Despite its name, it unpacks nothing: it wraps a1 exactly as pack(Object) does.
   */
  public static Object[] unpackArguments(Object a1) {
    return new Object[]{a1};
  }
}
