package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Reflective bridge of the obfuscated code (used by parts 004 and 005): {@code c(id, key)} reaches a field and
 * {@code d(id, key)} a method by a numeric id; {@code a(...)} and {@code d()} pack call arguments into arrays.
 * Members are looked up in this class's own tables, which are empty: every look-up finds nothing and throws.
 * The packers have one overload per argument count (no varargs), so a lone array argument stays one argument.
 */
public final class d {
  /**
   * Both tables are immutable and empty, so c and d(id, key) always throw NoSuchElementException.
   */
  private static final Map<Long, Field> FIELDS = Map.of();
  private static final Map<Long, Method> METHODS = Map.of();

  /**
   * Holds only static members, so no instance is ever made.
   */
  private d() {
  }

  /** Looks {@code id} up in {@code table} (each bridge of this package passes its own); throws when it is absent. */
  static <T> T find(Map<Long, T> table, long id) {
    // The id boxes to a non-null Long, so get on Map.of never throws here. A missing id yields
    // null.
    T member = table.get(id);
    if (member == null) throw new NoSuchElementException("no member with id " + id);
    return member;
  }

  public static Field c(long id, long key) {
    return find(FIELDS, id);
  }

  public static Method d(long id, long key) {
    return find(METHODS, id);
  }

  public static Object[] d() {
    return new Object[]{};
  }

  public static Object[] a(Object a1) {
    return new Object[]{a1};
  }

  public static Object[] a(Object a1, Object a2) {
    return new Object[]{a1, a2};
  }

  public static Object[] a(Object a1, Object a2, Object a3) {
    return new Object[]{a1, a2, a3};
  }

  public static Object[] a(Object a1, Object a2, Object a3, Object a4) {
    return new Object[]{a1, a2, a3, a4};
  }

  public static Object[] a(Object a1, Object a2, Object a3, Object a4, Object a5) {
    return new Object[]{a1, a2, a3, a4, a5};
  }

  public static Object[] a(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    return new Object[]{a1, a2, a3, a4, a5, a6};
  }

  public static Object[] a(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {
    return new Object[]{a1, a2, a3, a4, a5, a6, a7};
  }

  public static Object[] a(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) {
    return new Object[]{a1, a2, a3, a4, a5, a6, a7, a8};
  }

  public static Object[] a(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9) {
    // Nine is the most arguments a packer takes. A longer call needs another overload.
    return new Object[]{a1, a2, a3, a4, a5, a6, a7, a8, a9};
  }
}
