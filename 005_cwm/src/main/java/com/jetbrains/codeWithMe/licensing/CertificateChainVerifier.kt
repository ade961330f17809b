package com.jetbrains.codeWithMe.licensing

import java.io.ByteArrayInputStream
import java.security.cert.CertPathValidator
import java.security.cert.CertificateFactory
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import java.util.Date

/** Verifies that a certificate chains up, through the given intermediates, to one of [rootCertificates] (PEM or DER). */
class CertificateChainVerifier(private val rootCertificates: List<ByteArray>) {
  class VerifiedChain(val certificate: X509Certificate, val chain: List<X509Certificate>)

  /**
   * Returns the verified chain, or throws a [java.security.GeneralSecurityException].
   * With [checkValidityPeriod] every certificate must be valid now, else at the time [certificate] became valid.
   */
  fun verify(certificate: ByteArray, intermediateCertificates: List<ByteArray>, checkValidityPeriod: Boolean): VerifiedChain {
    val factory = CertificateFactory.getInstance("X.509")
    fun parse(bytes: ByteArray) = factory.generateCertificate(ByteArrayInputStream(bytes)) as X509Certificate

    val leaf = parse(certificate)
    /**
     * The leaf comes first, then the intermediates in the given order, because PKIX expects the
     * path from the leaf toward the root.
     */
    val chain = listOf(leaf) + intermediateCertificates.map(::parse)
    /**
     * Roots become trust anchors with no name constraints. They need not appear in the chain.
     */
    val anchors = rootCertificates.map { TrustAnchor(parse(it), null) }.toSet()
    val parameters = PKIXParameters(anchors).apply {
      // Revocation checking is off, so validation makes no CRL or OCSP requests.
      isRevocationEnabled = false
      // Without the period check, validation is dated at the leaf's notBefore. A chain valid at
      // that moment passes even if it has since expired.
      date = if (checkValidityPeriod) Date() else leaf.notBefore
    }
    CertPathValidator.getInstance("PKIX").validate(factory.generateCertPath(chain), parameters)
    return VerifiedChain(leaf, chain)
  }
}
