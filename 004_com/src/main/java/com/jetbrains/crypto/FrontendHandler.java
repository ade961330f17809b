package com.jetbrains.crypto;

/** One entry of the server settings: four attribute values read from the settings XML. */
public class FrontendHandler {
  private final String first;
  private final String second;
  private final String third;
  private final String fourth;

  /**
   * The values are stored as given and nothing is checked, so null or empty values are kept.
   */
  public FrontendHandler(String first, String second, String third, String fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
