package com.intellij.ide.licensing.model;

/** Data read from a licence. */
public class InfoData {
}
