/*
 * Backend-side facade over the session protocol's jbaInfoModel: each suspend method wraps its
 * arguments in a params object, starts the matching remote call with startSuspending and converts
 * the reply with fromModel. Two reactive views derive the user data and ID token from the model's
 * jbaAuthData, yielding null while the companion flag isActive is false or no auth data is
 * present. Instances are per ClientAppSession, obtained through getInstance, while isActive is a
 * single flag shared by all of them.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.core.protocol

internal class BackendJbaInfoModelHost(private val session: ClientAppSession) {

  /**
   * isActive is read inside the mapping, so it is checked each time jbaAuthData produces a value;
   * present auth data without a jbaUser also maps to null.
   */
  val userData: IPropertyView<JBAccountInfoService.JBAData?> =
    getJbaInfoModel().jbaAuthData.map {
      if (!isActive || it == null) return@map null
      return@map it.jbaUser?.fromModel()
    }

  val idToken: IPropertyView<String?> =
    getJbaInfoModel().jbaAuthData.map {
      if (!isActive || it == null) return@map null
      return@map it.idToken
    }

  /**
   * Fetches the JBA service configuration.
   */
  suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration {
    val model = getJbaInfoModel().getServiceConfiguration.startSuspending(Unit)
    return model.fromModel()
  }

  /**
   * Performs JBA login with the given mode and auth provider.
   */
  suspend fun performLogin(
    loginMode: JBAccountInfoService.LoginMode,
    authProviderId: String?
  ): JBAccountInfoService.LoginResult {
    val params = LoginParams(loginMode.toModel(), authProviderId)
    val result = getJbaInfoModel().performLogin.startSuspending(params)
    return result.fromModel()
  }

  /**
   * Fetches list of User licenses for given product
   */
  suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult {
    val params = GetLicensesParams(productCode)
    val result = getJbaInfoModel().getAvailableLicenses.startSuspending(params)
    return result.fromModel()
  }

  /**
   * Issues JBA trial license for given product
   */
  suspend fun issueTrialLicense(
    productCode: String,
    consentOptions: List<String>
  ): JBAccountInfoService.LicenseListResult {
    // Captured before suspending; the write-back below runs only when ActionTimestamp.getMarker()
    // is non-null, otherwise isActive keeps whatever value it has after the remote call.
    val wasNotActive = isNotActive
    val params = IssueTrialLicenseParams(consentOptions, productCode)
    val result = getJbaInfoModel().issueTrialLicense.startSuspending(params).fromModel()
    // restores the flag to the value it had when the call started
    if (ActionTimestamp.getMarker() != null)
      isActive = !wasNotActive
    return result
  }

  /**
   * Checks if JBA trial license may be assigned for given product
   */
  suspend fun dryRunIssueTrialLicense(productCode: String): JBAccountInfoService.LicenseListResult {
    // The dry run reuses GetLicensesParams, so it sends only the product code and no consent
    // options.
    val params = GetLicensesParams(productCode)
    return getJbaInfoModel().issueTrialLicenseDryRun.startSuspending(params).fromModel()
  }

  suspend fun recordAgreementAcceptance(
    productCode: String,
    documentName: String,
    acceptedVersion: Version
  ): JBAccountInfoService.AgreementAcceptanceResult {
    // The accepted Version travels over the protocol in its toString form.
    val params = RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString())
    val result = getJbaInfoModel().recordAgreementAcceptance.startSuspending(params)
    return result.fromModel()
  }

  /**
   * Looked up from the session on every call rather than cached in a field.
   */
  private fun getJbaInfoModel() = session.protocol.jbaInfoModel

  companion object {
    /**
     * Declared false, but the companion init block sets it to true once the companion is
     * initialized.
     */
    @JvmStatic
    var isActive: Boolean = false

    @JvmStatic
    val isNotActive: Boolean
      get() = !isActive

    init {
      isActive = true
    }

    /**
     * Returns the service registered for this session.
     */
    fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service()
  }
}
