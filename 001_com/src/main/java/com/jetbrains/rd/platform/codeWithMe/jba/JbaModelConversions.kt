/*
 * Each function converts one protocol model into the account service's type, or, for the login
 * mode, the other way round. Results that may carry a payload become a success variant when the
 * payload is non-null and a failure variant otherwise. Enum fields of licenses are matched by
 * constant name through valueOf.
 */
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.AgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUserModel
import com.jetbrains.rd.ide.model.LicenseListResultModel
import com.jetbrains.rd.ide.model.LicenseModel
import com.jetbrains.rd.ide.model.LoginModeModel
import com.jetbrains.rd.ide.model.LoginResultModel
import java.time.Instant

// Conversions between the account service's types and their protocol models.

fun JbaUserModel.fromModel(): JBAccountInfoService.JBAData = JBAccountInfoService.JBAData(id, loginName, email, presentableName)

/**
 * The last argument is always an empty list, whatever the model holds.
 */
fun JbaServiceConfigurationModel.fromModel(): JBAccountInfoService.JbaServiceConfiguration =
  JBAccountInfoService.JbaServiceConfiguration(environment, basePath, secondaryBasePath, emptyList())

fun JBAccountInfoService.LoginMode.toModel(): LoginModeModel = when (this) {
  JBAccountInfoService.LoginMode.AUTO -> LoginModeModel.AUTO
  JBAccountInfoService.LoginMode.BROWSER -> LoginModeModel.BROWSER
  JBAccountInfoService.LoginMode.TOKEN -> LoginModeModel.TOKEN
}

fun LoginResultModel.fromModel(): JBAccountInfoService.LoginResult {
  val user = user
  // The message falls back to "Cancelled" when errorMessage is null and isCancelled is true, and
  // to an empty string otherwise.
  return if (user != null) JBAccountInfoService.LoginResult.LoginSuccessful(user.fromModel())
  else JBAccountInfoService.LoginResult.LoginFailed(errorMessage ?: if (isCancelled) "Cancelled" else "")
}

/**
 * valueOf throws IllegalArgumentException if a model name has no same-named constant; a null
 * expiresOn stays null, and other text goes through Instant.parse.
 */
fun LicenseModel.fromModel(): JBAccountInfoService.JbaLicense =
  JBAccountInfoService.JbaLicense(licenseeName, productCode, JBAccountInfoService.LicenseKind.valueOf(kind.name),
                                  JBAccountInfoService.LicenseeType.valueOf(licenseeType.name),
                                  JBAccountInfoService.LicensePack.valueOf(pack.name), licenseId, expiresOn?.let(Instant::parse))

fun LicenseListResultModel.fromModel(): JBAccountInfoService.LicenseListResult {
  val licenses = licenses
  // A null list means LoadFailed; an empty list is still a LicenseList.
  return if (licenses != null) JBAccountInfoService.LicenseListResult.LicenseList(licenses.map { it.fromModel() })
  else JBAccountInfoService.LicenseListResult.LoadFailed(errorMessage ?: "")
}

fun AgreementAcceptanceResultModel.fromModel(): JBAccountInfoService.AgreementAcceptanceResult =
  if (isSuccess) JBAccountInfoService.AgreementAcceptanceResult.Success()
  else JBAccountInfoService.AgreementAcceptanceResult.Failure(errorMessage ?: "")
