// Stand-in for the host platform's API: facts about the running application's build (a neutral host build here).
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.util.BuildNumber;

public class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();
  private static final BuildNumber BUILD = BuildNumber.fromString("HO-1.0");

  public static ApplicationInfoImpl getShadowInstance() {
    return SHADOW;
  }

  /** Whether this is an early-access build: the host here is a release build. */
  public boolean isEAP() {
    return false;
  }

  public BuildNumber getBuild() {
    return BUILD;
  }

  public String getFullApplicationName() {
    return "Host IDE " + getVersionName();
  }

  public String getVersionName() {
    return "1.0";
  }

  /** The host offers no subscription form. */
  @Override
  public String getSubscriptionFormId() {
    return null;
  }

  @Override
  public boolean areSubscriptionTipsAvailable() {
    return false;
  }
}
