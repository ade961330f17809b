package com.intellij.ide.remote2;

/** A licence entry kept outside the file store. */
public interface ExternalRecord extends com.intellij.account.license.ComponentHolder {
}
