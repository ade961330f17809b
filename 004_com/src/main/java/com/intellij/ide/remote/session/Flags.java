package com.intellij.ide.remote.session;

/**
 * A typed property of a client model ({@link ClientCallback}); properties are told apart by identity.
 * {@link #ERROR}, {@link #INFO} and {@link #ACTION} are the banner properties of the licence panels.
 * The static methods give flow-control values of the obfuscated code (defaults: the normal path).
 */
public class Flags<T> {
  /** The error banner shown by a panel. */
  public static final Flags<ActionGroup> ERROR = new Flags<>();
  /** The information banner shown by a panel. */
  public static final Flags<ActionGroup> INFO = new Flags<>();
  /** The result of a banner action. */
  public static final Flags<Object> ACTION = new Flags<>();

  /**
   * Never written here, so all four getters return 0. Flags keeps Object.equals, so ERROR and INFO
   * stay distinct though both hold ActionGroup.
   */
  private static int modeValue;
  private static int primaryValue;
  private static int secondaryValue;
  private static int altModeValue;

  public static int mode() {
    return modeValue;
  }

  public static int primary() {
    return primaryValue;
  }

  public static int secondary() {
    return secondaryValue;
  }

  public static int altMode() {
    return altModeValue;
  }
}
