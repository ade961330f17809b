package com.intellij.ide.remote;

/** The consent state of an account (token, account id, external id and its type are read from it). */
public interface ConsentState {
}
