package com.intellij.ide.B.O;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** A statistics event of a collector ({@link u}) waiting to be logged: its source, attachment, text and input event. */
public class a {
  private final u collector;
  private final r source;
  private final A attachment;
  private final String text;
  private final FusInputEvent event;

  /**
   * Only the five event parts are kept. The key is not stored.
   */
  public a(u collector, r source, A attachment, String text, FusInputEvent event, long key) {
    this.collector = collector;
    this.source = source;
    this.attachment = attachment;
    this.text = text;
    this.event = event;
  }
}
