package com.intellij.ide.remote2;

/** A licence entry for a licensed asset. */
public interface LicensedAsset extends com.intellij.account.license.ComponentHolder {
}
