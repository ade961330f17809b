package com.intellij.ide.statistics;

/** The source of a usage-statistics event. */
public class EventSource {
}
