package com.intellij.ide.licensing;

/** An entry of the plug-in list for a target. */
public class TargetEntry {
}
