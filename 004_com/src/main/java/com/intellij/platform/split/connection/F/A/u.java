package com.intellij.platform.split.connection.F.A;

/** How the protocol's wire traffic is counted (obfuscated enum): not at all, in total, or for each entity. */
public enum u {
  /**
   * Declaration order fixes each ordinal, so reordering changes any value compared or stored by
   * ordinal.
   */
  Disabled,
  Total,
  PerEntity
}
