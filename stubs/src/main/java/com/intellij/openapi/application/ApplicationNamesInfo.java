// Stand-in for the host platform's API: the product's names (a neutral name for the host here).
package com.intellij.openapi.application;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getFullProductName() {
    return "Host IDE";
  }

  public String getLowercaseProductName() {
    return "host";
  }
}
