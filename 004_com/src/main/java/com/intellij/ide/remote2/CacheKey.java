package com.intellij.ide.remote2;

/** A cache id together with the code reference it is for. */
public class CacheKey {
  private final String cacheId;
  private final CodeRef codeRef;

  /**
   * Equals and hashCode are not overridden, so equal values still make different map keys.
   */
  public CacheKey(long key, String cacheId, CodeRef codeRef) {
    this.cacheId = cacheId;
    this.codeRef = codeRef;
  }
}
