package com.intellij.ide.licensing.model;

/** Asks a licence until when it is valid, by name. */
public class DateQuery {
  private final String name;

  public DateQuery(long key, String name) {
    this.name = name;
  }
}
