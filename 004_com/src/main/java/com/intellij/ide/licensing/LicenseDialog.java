package com.intellij.ide.licensing;

/** The headers of a licence status update. */
public class LicenseDialog {
}
