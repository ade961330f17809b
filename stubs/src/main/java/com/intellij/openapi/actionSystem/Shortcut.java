// Stand-in for the host platform's API: a keyboard or mouse shortcut.
package com.intellij.openapi.actionSystem;

public abstract class Shortcut {
}
