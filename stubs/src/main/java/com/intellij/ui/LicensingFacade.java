// Stand-in for the host platform's API: the licensing state of the application. This host holds no licence,
// so there is no confirmation stamp for any product.
package com.intellij.ui;

public class LicensingFacade {
  private static final LicensingFacade INSTANCE = new LicensingFacade();

  public static LicensingFacade getInstance() {
    return INSTANCE;
  }

  /** The stamp confirming a licence for [productCode], or null when the product is not licensed. */
  public String getConfirmationStamp(String productCode) {
    return null;
  }
}
