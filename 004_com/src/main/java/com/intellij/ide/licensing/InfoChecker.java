package com.intellij.ide.licensing;

import com.intellij.account.license.ComponentHolder;

/** Checks one licence entry: true when it passes, false when it does not apply; a failed check throws. */
@FunctionalInterface
public interface InfoChecker {
  boolean check(ComponentHolder entry);
}
