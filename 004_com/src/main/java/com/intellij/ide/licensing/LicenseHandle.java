package com.intellij.ide.licensing;

/** What a licence dialog with a link returns. */
public class LicenseHandle {
}
