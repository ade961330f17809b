package com.intellij.ide.remote.session;

import com.intellij.ide.remote.Provider;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A client model of the licence and session UI: typed properties ({@link Flags}) that can be read, set and
 * subscribed to, and the kind of session ({@link Provider}).
 * <p>
 * The obfuscated code implements it under two sets of names (the session proxies use {@code getSession},
 * {@code dispatch}, {@code resolveValue}, {@code subscribe}, {@code subscribePair}, {@code mapSubscribe},
 * {@code combineSubscribe}; the remote proxies {@code callEnumMethod}, {@code invokeVoid}, {@code invokeObject},
 * {@code invokeWithConsumer}, {@code invokeWithConsumerFirst}, {@code invokeWithFunction},
 * {@code invokeWithBiFunction}), with the same signatures. Each name is declared here and, by default, calls its
 * twin, so an implementation provides one of each pair.
 */
public interface ClientCallback {
  /** Shows the banners of the two properties: calls the listener with the pair of their values. */
  default RemoteFuture showBanners(Flags first, Flags second, java.util.function.Consumer<com.intellij.openapi.util.Pair> listener) {
    // Delegates with key 0; the returned RemoteFuture ends the subscription.
    return subscribePair(first, second, listener, 0L);
  }

  /** The result an action property holds. */
  default Object actionResult(Flags property) {
    // Reads the property with key 0.
    return resolveValue(0L, property);
  }

  /** A banner was closed: its property is set to the given value. */
  default void onClosed(Flags property, Object value) {
    // Writes the value with key 0.
    dispatch(0L, property, value);
  }

  /** The kind of session. */
  default Provider getSession(long key) {
    return callEnumMethod(key);
  }

  /**
   * Twin of getSession. Each default calls the other, so overriding neither recurses until
   * StackOverflowError.
   */
  default Provider callEnumMethod(long key) {
    return getSession(key);
  }

  /** Sets a property. */
  default void dispatch(long key, Flags property, Object value) {
    invokeVoid(key, property, value);
  }

  /**
   * Twin of dispatch; override one of the two.
   */
  default void invokeVoid(long key, Flags property, Object value) {
    dispatch(key, property, value);
  }

  /** Reads a property. */
  default Object resolveValue(long key, Flags property) {
    return invokeObject(key, property);
  }

  /**
   * Twin of resolveValue; override one of the two.
   */
  default Object invokeObject(long key, Flags property) {
    return resolveValue(key, property);
  }

  /** Calls the listener with the property's value now and on each change. */
  default RemoteFuture subscribe(long key, Flags property, short keyPart, Consumer listener) {
    return invokeWithConsumer(key, property, keyPart, listener);
  }

  /**
   * Twin of subscribe; override one of the two.
   */
  default RemoteFuture invokeWithConsumer(long key, Flags property, short keyPart, Consumer listener) {
    return subscribe(key, property, keyPart, listener);
  }

  /** Calls the listener with the pair of both properties' values now and on each change of either. */
  default RemoteFuture subscribePair(Flags first, Flags second, Consumer listener, long key) {
    return invokeWithConsumerFirst(first, second, listener, key);
  }

  /**
   * Twin of subscribePair; override one of the two.
   */
  default RemoteFuture invokeWithConsumerFirst(Flags first, Flags second, Consumer listener, long key) {
    return subscribePair(first, second, listener, key);
  }

  /** Keeps the target property set to the mapped value of the source property. */
  default RemoteFuture mapSubscribe(Flags target, Flags source, Function mapper, long key) {
    return invokeWithFunction(target, source, mapper, key);
  }

  /**
   * Twin of mapSubscribe; override one of the two.
   */
  default RemoteFuture invokeWithFunction(Flags target, Flags source, Function mapper, long key) {
    return mapSubscribe(target, source, mapper, key);
  }

  /** Keeps the target property set to the combined values of two source properties. */
  default RemoteFuture combineSubscribe(long key, Flags target, Flags first, Flags second, BiFunction combiner) {
    return invokeWithBiFunction(key, target, first, second, combiner);
  }

  /**
   * Twin of combineSubscribe; override one of the two.
   */
  default RemoteFuture invokeWithBiFunction(long key, Flags target, Flags first, Flags second, BiFunction combiner) {
    return combineSubscribe(key, target, first, second, combiner);
  }
}
