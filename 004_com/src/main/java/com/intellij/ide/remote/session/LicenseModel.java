package com.intellij.ide.remote.session;

/** The client model of the licence panels; {@code runAction} runs its main action. */
public interface LicenseModel extends ClientCallback {
  void runAction();
}
