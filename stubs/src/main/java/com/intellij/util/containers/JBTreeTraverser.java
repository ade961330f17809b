// Stand-in for the host platform's API: walks a tree given by a children function.
package com.intellij.util.containers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;

public class JBTreeTraverser<T> {
  private final T root;
  private final Function<? super T, ? extends Iterable<? extends T>> children;

  public JBTreeTraverser(T root, Function<? super T, ? extends Iterable<? extends T>> children) {
    this.root = root;
    this.children = children;
  }

  /** The root and all its descendants, parents before children. */
  public JBIterable<T> preOrderDfsTraversal() {
    return JBIterable.from(() -> {
      // This collects every node before yielding any, while the platform traversal is lazy.
      List<T> result = new ArrayList<>();
      Deque<T> stack = new ArrayDeque<>();
      stack.push(root);
      while (!stack.isEmpty()) {
        T node = stack.pop();
        result.add(node);
        List<T> kids = new ArrayList<>();
        for (T kid : children.apply(node)) kids.add(kid);
        for (int i = kids.size() - 1; i >= 0; i--) stack.push(kids.get(i));
      }
      return result.iterator();
    });
  }
}
