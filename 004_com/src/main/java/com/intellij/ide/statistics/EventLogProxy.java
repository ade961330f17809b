package com.intellij.ide.statistics;

/** Logs the usage-statistics events of the browser links. */
public class EventLogProxy {
}
