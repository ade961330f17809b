// Stand-in for the host platform's API: the user-account service's data types (account data, licences, server
// configuration) and its auth-state topic.
package com.intellij.ui;

import com.intellij.util.messages.Topic;
import java.time.Instant;
import java.util.List;

public interface JBAccountInfoService {
  record JBAData(String id, String loginName, String email, String presentableName) {
  }

  enum LicenseKind { TRIAL, FREE, STANDARD }

  enum LicenseeType { INDIVIDUAL, COMPANY, STUDENT, CLASSROOM, UNKNOWN }

  enum LicensePack { NONE, ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT }

  record JbaLicense(String licenseeName, String productCode, LicenseKind kind, LicenseeType licenseeType,
                    LicensePack pack, String details, Instant validUntil) {
  }

  record JbaOAuthProvider(String protocol, String protocolVersion, String project, String path) {
  }

  record JbaServiceConfiguration(String environment, String basePath, String secondaryBasePath,
                                 List<JbaOAuthProvider> oauthProviders) {
  }

  interface LicenseListResult {
    record LicenseList(List<JbaLicense> licenses) implements LicenseListResult {
    }

    record LoadFailed(String errorMessage) implements LicenseListResult {
    }
  }

  enum LoginMode { AUTO, BROWSER, TOKEN }

  interface LoginResult {
    record LoginSuccessful(JBAData jbaUser) implements LoginResult {
    }

    record LoginFailed(String errorMessage) implements LoginResult {
    }
  }

  interface AgreementAcceptanceResult {
    record Success() implements AgreementAcceptanceResult {
    }

    record Failure(String errorMessage) implements AgreementAcceptanceResult {
    }
  }

  interface AuthStateListener {
    Topic<AuthStateListener> TOPIC = new Topic<>("account auth state", AuthStateListener.class);

    void authStateChanged(JBAData newState);
  }
}
