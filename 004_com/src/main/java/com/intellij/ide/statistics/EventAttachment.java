package com.intellij.ide.statistics;

/** An attachment of a usage-statistics event. */
public class EventAttachment {
}
