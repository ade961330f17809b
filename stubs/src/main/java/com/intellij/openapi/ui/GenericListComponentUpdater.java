// Stand-in for the host platform's API: replaces the items of a list component in the background (used here only as a type).
package com.intellij.openapi.ui;

public interface GenericListComponentUpdater<T> {
}
