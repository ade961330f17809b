package com.intellij.ide.licensing.model;

import java.util.Date;

/** Asks a licence for its status on a date, by name. */
public class StatusQuery {
  private final String name;
  private final Date date;

  public StatusQuery(long key, String name, Date date) {
    this.name = name;
    // The date is kept as given, not copied; changing it later changes the query.
    this.date = date;
  }
}
