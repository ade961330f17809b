package com.intellij.ide.consent;

import com.intellij.ide.remote2.AccountStore;
import com.intellij.ide.remote2.ConsentRequest;

/** A client whose consent is kept in the account store, for one consent request. */
public class SessionHost implements ClientInfo {
  private final AccountStore store;
  private final ConsentRequest request;

  /**
   * Store and request are final, so a host serves one request only.
   */
  public SessionHost(AccountStore store, ConsentRequest request) {
    this.store = store;
    this.request = request;
  }
}
