package com.intellij.platform.split.connection.F.F.A;

import com.intellij.platform.split.connection.wire.Wire;

/** Told of the wires (connection attempts) that come in on a listening endpoint (obfuscated listener). */
public interface i {
  /**
   * Each new Wire starts in PendingPhase with a random uuid.
   */
  void wireAccepted(Wire wire);
}
