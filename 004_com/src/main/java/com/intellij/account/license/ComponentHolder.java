package com.intellij.account.license;

/** An entry of a licence: a record, an asset, an external record or a whole licence. */
public interface ComponentHolder {
}
