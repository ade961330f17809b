/*
 * Adds two permission checks to ClientSession, both keyed by a long.
 */
package com.intellij.ide.licensing;

public interface LicenseHandler extends ClientSession {
  boolean isAllowed(long what, short how);
  boolean isAvailable(long what);
}
