package com.intellij.ide.remote2;

import com.intellij.ide.remote.ConsentState;

/** The consent state of an account as fetched, kept for the account store. */
public class AccountConsent implements ConsentState {
  private final ConsentState fetched;

  /**
   * Keeps the fetched state by reference, as given.
   */
  public AccountConsent(ConsentState fetched, long key) {
    this.fetched = fetched;
  }
}
