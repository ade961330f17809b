package com.intellij.ide.licensing;

/** A target of licensing actions: a product, project or licence the dialogs act on. */
public class ActionTarget {
}
