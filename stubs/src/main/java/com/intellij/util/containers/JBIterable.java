// Stand-in for the host platform's API: a lazily filtered, skippable iterable.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class JBIterable<E> implements Iterable<E> {
  private final Iterable<E> source;

  protected JBIterable(Iterable<E> source) {
    this.source = source;
  }

  public static <E> JBIterable<E> from(Iterable<E> source) {
    return source instanceof JBIterable<E> iterable ? iterable : new JBIterable<>(source);
  }

  @Override
  public Iterator<E> iterator() {
    return source.iterator();
  }

  public JBIterable<E> filter(Predicate<? super E> condition) {
    JBIterable<E> self = this;
    // Each iteration here tests every element up front and buffers the matches in a list, while
    // the platform's filter tests them lazily as the iterator advances.
    return new JBIterable<>(() -> {
      List<E> result = new ArrayList<>();
      for (E e : self) if (condition.test(e)) result.add(e);
      return result.iterator();
    });
  }

  public JBIterable<E> skip(int count) {
    JBIterable<E> self = this;
    return new JBIterable<>(() -> {
      Iterator<E> it = self.iterator();
      for (int i = 0; i < count && it.hasNext(); i++) it.next();
      return it;
    });
  }

  /** The first element, or null. */
  public E first() {
    Iterator<E> it = iterator();
    return it.hasNext() ? it.next() : null;
  }

  public List<E> toList() {
    List<E> result = new ArrayList<>();
    for (E e : this) result.add(e);
    return result;
  }
}
