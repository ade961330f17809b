package com.intellij.ide.remote.session;

/** A group of licences shown by the licence list panel. */
public class LicenseGroup {
}
