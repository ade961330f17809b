// Stand-in for the host platform's API: yes, no, or unsure.
package com.intellij.util;

public enum ThreeState {
  YES, NO, UNSURE
}
