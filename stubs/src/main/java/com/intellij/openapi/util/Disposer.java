// Stand-in for the host platform's API: the disposal tree. Disposing a parent disposes its children first
// (last registered first), then the parent itself; each object is disposed once.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.logging.Level;

public final class Disposer {
  private static final Object LOCK = new Object();
  private static final Map<Disposable, List<Disposable>> children = new IdentityHashMap<>();
  private static final Map<Disposable, Disposable> parents = new IdentityHashMap<>();
  private static final Set<Disposable> disposed = Collections.newSetFromMap(new WeakHashMap<>());

  private Disposer() {
  }

  public static Disposable newDisposable() {
    return newDisposable("newDisposable");
  }

  public static Disposable newDisposable(String debugName) {
    return new Disposable() {
      @Override
      public void dispose() {
      }

      @Override
      public String toString() {
        return debugName;
      }
    };
  }

  public static void register(Disposable parent, Disposable child) {
    synchronized (LOCK) {
      if (disposed.contains(parent)) {
        // The platform throws IncorrectOperationException for a disposed parent; this stub throws
        // IllegalStateException instead.
        throw new IllegalStateException("Parent has already been disposed: " + parent);
      }
      Disposable oldParent = parents.put(child, parent);
      if (oldParent != null) {
        List<Disposable> siblings = children.get(oldParent);
        if (siblings != null) siblings.remove(child);
      }
      children.computeIfAbsent(parent, k -> new ArrayList<>()).add(child);
    }
  }

  public static boolean isDisposed(Disposable disposable) {
    synchronized (LOCK) {
      return disposed.contains(disposable);
    }
  }

  public static void dispose(Disposable disposable) {
    List<Disposable> toDispose;
    synchronized (LOCK) {
      if (!disposed.add(disposable)) return;
      toDispose = children.remove(disposable);
      Disposable parent = parents.remove(disposable);
      if (parent != null) {
        List<Disposable> siblings = children.get(parent);
        if (siblings != null) siblings.remove(disposable);
      }
    }
    if (toDispose != null) {
      // each child drops its own parent link; this one's list of children is already gone
      for (int i = toDispose.size() - 1; i >= 0; i--) dispose(toDispose.get(i));
    }
    try {
      disposable.dispose();
    }
    catch (Throwable t) {
      java.util.logging.Logger.getLogger(Disposer.class.getName()).log(Level.SEVERE, "dispose failed: " + disposable, t);
    }
  }
}
