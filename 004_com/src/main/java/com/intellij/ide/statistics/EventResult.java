package com.intellij.ide.statistics;

/** The result of a usage-statistics event. */
public class EventResult {
}
