package com.intellij.ide.remote2;

import java.util.Date;

/** A licence entry is not valid at the given date. */
public class DateRangeException extends RuntimeException {
  private final Date date;

  /**
   * The key is ignored; the message is the date's text, "null" for a null date.
   */
  public DateRangeException(Date date, long key) {
    super(String.valueOf(date));
    this.date = date;
  }
}
