package com.intellij.account.license;

/** Base of the licences. */
public abstract class AbstractLicense implements ComponentHolder {
}
