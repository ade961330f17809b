package com.intellij.ide.consent;

/** A consent item that can be edited. */
public class EditableItem {
}
