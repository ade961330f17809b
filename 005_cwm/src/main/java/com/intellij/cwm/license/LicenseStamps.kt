package com.intellij.cwm.license

// What LicenseVerifier checks a confirmation stamp against. The product codes, stamp formats and root certificates
// of the licensing service are not part of this code base: no product code is known, so no stamp is ever looked up,
// and a stamp that still reached these values would match no certificate and no validity period.

/** Product codes whose licence admits the collaboration features. */
fun licensedProductCodes(): List<String> = emptyList()

/** Prefix of a stamp that carries a licence key. */
fun licenseKeyPrefix(): String = ""

/** Prefix of a stamp signed by a licence server. */
fun serverStampPrefix(): String = ""

/** Prefix of a stamp that carries an evaluation end date. */
fun evaluationPrefix(): String = ""

/** Root certificates a licence server's certificate chain must lead to (PEM). */
fun primaryRootCertificate(): String = ""

/**
 * The second root certificate a server's chain may lead to, in PEM like primaryRootCertificate. It
 * is empty, like the prefixes and the validity period.
 */
fun secondaryRootCertificate(): String = ""

/** How long (ms) a server-signed stamp stays valid. */
fun stampValidityPeriod(): Long = 0L
