package com.jetbrains.codeWithMe.licensing

/**
 * Checks a licence key against a product code. The key format and the keys it is signed with are not part of this
 * code base, so no key is accepted.
 */
class LicenseKeyChecker(private val key: String) {
  /**
   * Always true, whatever the key and product code, so every key counts as invalid.
   */
  fun isInvalid(productCode: String): Boolean = true
}
