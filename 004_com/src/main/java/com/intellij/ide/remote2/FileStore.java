package com.intellij.ide.remote2;

import com.intellij.account.license.ComponentHolder;

/** Where licence entries are kept: they can be saved, loaded, checked for and deleted. */
public interface FileStore {
  boolean exists(long key);

  /**
   * The group narrows delete and save; exists, load and loadRecord take the key alone.
   */
  boolean delete(long key, short group);

  void save(long key, short group, ComponentHolder componentHolder) throws ReflectionFailure;

  ComponentHolder load(long key);

  BuildRecord loadRecord(long key);
}
