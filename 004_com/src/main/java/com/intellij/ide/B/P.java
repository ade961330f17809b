package com.intellij.ide.B;

/** A plug-in as the statistics code sees it. */
public class P {
}
