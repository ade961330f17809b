// Stand-in for the host platform's API: a product build number such as "AB-241.1234" (product code, then the
// numbers, maybe ending in ".SNAPSHOT").
package com.intellij.openapi.util;

public final class BuildNumber {
  private final String productCode;
  private final String numbers;

  private BuildNumber(String productCode, String numbers) {
    this.productCode = productCode;
    this.numbers = numbers;
  }

  public static BuildNumber fromString(String text) {
    int dash = text.indexOf('-');
    return dash < 0 ? new BuildNumber("", text) : new BuildNumber(text.substring(0, dash), text.substring(dash + 1));
  }

  public String getProductCode() {
    return productCode;
  }

  public String asStringWithoutProductCodeAndSnapshot() {
    return numbers.endsWith(".SNAPSHOT") ? numbers.substring(0, numbers.length() - ".SNAPSHOT".length()) : numbers;
  }

  public String asString() {
    return productCode.isEmpty() ? numbers : productCode + "-" + numbers;
  }

  @Override
  public String toString() {
    return asString();
  }
}
