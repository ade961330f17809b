// Stand-in for the host platform's API: string helpers.
package com.intellij.util.text

/** Null for null and empty strings (with [nullizeSpaces] also for blank ones), else the string. */
fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this
