package com.intellij.ide.B.A.B;

/** Life-cycle steps of an obfuscated statistics handler, each reached with a key. */
public interface o {
  /**
   * Every step takes the session key, and n and e also take a method number.
   */
  void E(long session);

  void y(long session);

  void n(long session, short method);

  void e(long session, short method);

  void t(long session);
}
