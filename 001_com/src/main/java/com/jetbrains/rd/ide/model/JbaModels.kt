/*
 * The host reaches the client's account service through the calls of JbaInfoModel. Each call takes
 * a small parameter class and answers with a result model that carries either its data or an
 * errorMessage. jbaAuthData holds the current sign-in state and is null until it is set. One model
 * exists per protocol, created on first use.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

// Protocol model through which the host asks the client's account service (sign-in, licences, agreements).

enum class LoginModeModel { AUTO, BROWSER, TOKEN }

/**
 * authProviderId may be null.
 */
data class LoginParams(val mode: LoginModeModel, val authProviderId: String?)

data class GetLicensesParams(val productCode: String)

/**
 * The consent options are passed on as given strings.
 */
data class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)

data class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)

data class JbaUserModel(val id: String, val loginName: String, val email: String?, val presentableName: String)

/**
 * Both the user and the token are nullable and independent of each other.
 */
data class JbaAuthData(val jbaUser: JbaUserModel?, val idToken: String?)

data class JbaServiceConfigurationModel(val environment: String, val basePath: String, val secondaryBasePath: String?)

/** The result of a sign-in: the user, or why there is none. */
data class LoginResultModel(val user: JbaUserModel?, val errorMessage: String?, val isCancelled: Boolean)

enum class LicenseKindModel { TRIAL, FREE, STANDARD }

enum class LicenseeTypeModel { INDIVIDUAL, COMPANY, STUDENT, CLASSROOM, UNKNOWN }

enum class LicensePackModel { NONE, ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT }

/**
 * expiresOn stays a nullable String and is not parsed here.
 */
data class LicenseModel(
  val licenseId: String,
  val productCode: String,
  val expiresOn: String?,
  val licenseeName: String?,
  val kind: LicenseKindModel,
  val licenseeType: LicenseeTypeModel,
  val pack: LicensePackModel,
)

/** Licences found for a product, or the error the account service gave. */
data class LicenseListResultModel(val licenses: List<LicenseModel>?, val errorMessage: String?)

data class AgreementAcceptanceResultModel(val isSuccess: Boolean, val errorMessage: String?)

class JbaInfoModel : RdBindableBase() {
  val jbaAuthData: Property<JbaAuthData?> = Property(null)
  /**
   * Takes Unit, so the request carries no argument.
   */
  val getServiceConfiguration: RdCall<Unit, JbaServiceConfigurationModel> = RdCall()
  val performLogin: RdCall<LoginParams, LoginResultModel> = RdCall()
  val getAvailableLicenses: RdCall<GetLicensesParams, LicenseListResultModel> = RdCall()
  val issueTrialLicense: RdCall<IssueTrialLicenseParams, LicenseListResultModel> = RdCall()
  /**
   * Takes only a product code, with no consent options, and answers with the same result type as
   * issueTrialLicense.
   */
  val issueTrialLicenseDryRun: RdCall<GetLicensesParams, LicenseListResultModel> = RdCall()
  val recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel> = RdCall()
}

/**
 * Created on first access and reused for the same protocol afterwards.
 */
val IProtocol.jbaInfoModel: JbaInfoModel
  get() = getOrCreateModelExtension(this, JbaInfoModel::class.java) { JbaInfoModel() }
