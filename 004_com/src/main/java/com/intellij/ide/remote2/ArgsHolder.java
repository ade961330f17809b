package com.intellij.ide.remote2;

/** The allowed code references and the one being read. */
public class ArgsHolder {
  private final CodeRef[] allowed;
  private final CodeRef codeRef;

  /**
   * The array is stored by reference; later changes to it show here.
   */
  public ArgsHolder(CodeRef[] allowed, CodeRef codeRef, long key) {
    this.allowed = allowed;
    this.codeRef = codeRef;
  }
}
