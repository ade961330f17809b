package com.intellij.ide.consent;

/** The client a consent is asked of. */
public interface ClientInfo {
}
