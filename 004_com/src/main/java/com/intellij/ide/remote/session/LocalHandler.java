package com.intellij.ide.remote.session;

/** A client model of the local side of a shared session: it filters by access role and can be disposed. */
public interface LocalHandler extends ClientCallback {
  void applyFilter(AccessRole role, long key, boolean hint);

  void dispose(long key);
}
