/*
 * Checks whether any code in productCodes has a valid license by reading each code's confirmation
 * stamp from LicensingFacade, and also reads one registry flag. Strings used at runtime are stored
 * XOR-packed: init unpacks the blobs into encryptedStrings once, and decryptString removes a
 * second keyed layer per entry on first use and caches the result in decryptedStrings. A stamp is
 * recognised by its prefix as a license key, a server stamp signed under a certificate chain and
 * bounded in time, or an evaluation expiry honoured only on EAP builds. Any exception thrown
 * during a check counts as not valid.
 */
package com.intellij.cwm.license

import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.licensing.CertificateChainVerifier
import com.jetbrains.codeWithMe.licensing.LicenseKeyChecker
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import kotlin.math.abs

object LicenseVerifier {
  // Per-position XOR key used when unpacking the encrypted string blobs
  private val CHUNK_KEY = intArrayOf(61, 72, 46, 59, 102, 90, 46)

  // Substitution table indexed by the first character of an encrypted string
  private val STRING_KEY_TABLE = intArrayOf(
    176, 28, 152, 230, 154, 119, 116, 88, 144, 136, 235, 177, 54, 147, 164, 211,
    112, 115, 180, 71, 191, 233, 224, 14, 167, 197, 130, 40, 238, 200, 254, 13,
    170, 140, 124, 102, 109, 229, 120, 99, 237, 142, 207, 220, 178, 156, 139, 47,
    42, 204, 87, 57, 6, 155, 210, 22, 113, 128, 56, 132, 80, 83, 198, 252,
    175, 202, 16, 201, 111, 255, 187, 46, 114, 168, 35, 131, 250, 72, 10, 231,
    159, 73, 145, 193, 215, 122, 3, 11, 105, 63, 179, 27, 169, 248, 17, 91,
    222, 95, 53, 93, 31, 223, 214, 0, 173, 32, 60, 1, 44, 162, 97, 92,
    94, 61, 4, 146, 160, 149, 48, 157, 244, 65, 9, 8, 239, 5, 148, 227,
    242, 127, 195, 59, 225, 23, 219, 58, 163, 108, 186, 101, 67, 184, 151, 78,
    174, 192, 64, 221, 218, 133, 209, 29, 121, 21, 104, 126, 34, 129, 185, 194,
    82, 206, 43, 236, 76, 77, 196, 232, 138, 153, 166, 100, 96, 66, 110, 2,
    20, 199, 24, 247, 143, 106, 84, 171, 103, 26, 81, 18, 216, 190, 79, 182,
    12, 30, 241, 107, 246, 125, 123, 226, 183, 7, 33, 253, 249, 188, 217, 134,
    137, 85, 212, 135, 189, 49, 98, 86, 161, 69, 150, 50, 68, 205, 62, 19,
    243, 15, 52, 213, 228, 203, 37, 141, 39, 208, 45, 172, 41, 165, 89, 51,
    240, 38, 55, 234, 118, 245, 181, 251, 90, 74, 117, 75, 158, 70, 25, 36
  )

  private val encryptedStrings: Array<String?>
  private val decryptedStrings: Array<String?>

  /**
   * Fills up to 9 slots; more chunks than that would overflow strings. Each chunk is XORed per
   * char with blobKey xor CHUNK_KEY[index % 7], with index restarting at 0 per chunk, so for
   * blobKey 83 the first char is XORed with 83 xor 61 = 110.
   */
  init {
    val strings = arrayOfNulls<String>(9)
    var count = 0
    // Each blob is a run of chunks; every chunk after the first is preceded by a character holding its length
    for ((blob, firstLength, blobKey) in listOf(Triple("", 24, 83), Triple("", 11, 92))) {
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (blobKey xor CHUNK_KEY[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += length
        // The loop ends once offset reaches the blob end; otherwise the char at offset supplies
        // the next chunk length and is skipped.
        if (offset >= blob.length) break
        length = blob[offset].code
        offset++
      }
    }
    encryptedStrings = strings
    // Same size as encryptedStrings, filled lazily by decryptString.
    decryptedStrings = arrayOfNulls(9)
  }

  val productCodes: List<String>
    get() = licensedProductCodes()

  fun isRegistryEnabled(): Boolean {
    return Registry.`is`(decryptString(-606329820 - 16068, -606329820 - 19906, 17811835733178L.toInt()))
  }

  /**
   * Only checks that some stamp exists; it does not validate it, unlike isLicenseValid.
   */
  fun hasLicensedProduct(): Boolean {
    return productCodes.any { productCode ->
      LicensingFacade.getInstance()?.getConfirmationStamp(productCode) != null
    }
  }

  /**
   * Returns whether one of the Code With Me licenses is valid.
   */
  fun isLicenseValid(): Boolean {
    return productCodes.any { productCode ->
      runCatching {
        // return@any false ends only this product code's lambda, so any moves on to the next code.
        val facade = LicensingFacade.getInstance() ?: return@any false
        val stamp = facade.getConfirmationStamp(productCode) ?: return@any false
        when {
          stamp.startsWith(licenseKeyPrefix()) -> runCatching {
            !LicenseKeyChecker(stamp.substring(licenseKeyPrefix().length)).isInvalid(productCode)
          }.getOrElse { false }

          // Fields by position: expected machine id, timestamp in millis, machine id, signature
          // algorithm, Base64 signature, Base64 leaf certificate, then any intermediates. With
          // fewer than six parts, indexing throws and the result is false.
          stamp.startsWith(serverStampPrefix()) -> runCatching {
            val parts = stamp.substring(serverStampPrefix().length).split("")
            val decoder = Base64.getDecoder()
            val expectedMachineId = parts[0]
            val timeStamp = parts[1].toLong()
            val machineId = parts[2]
            val signatureType = parts[3]
            val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
            val certBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
            val intermediateCertificates = ArrayList<ByteArray>()
            for (index in 6 until parts.size) {
              intermediateCertificates.add(decoder.decode(parts[index].toByteArray(StandardCharsets.UTF_8)))
            }
            val signature = Signature.getInstance(signatureType)
            val rootCertificates = listOf(
              primaryRootCertificate().toByteArray(StandardCharsets.UTF_8),
              secondaryRootCertificate().toByteArray(StandardCharsets.UTF_8)
            )
            // The chain must lead to one of the two root certificates; only then is the leaf
            // certificate's key used to check the signature.
            val certificate: X509Certificate = CertificateChainVerifier(rootCertificates)
              .verify(certBytes!!, intermediateCertificates, true)
              .certificate

            signature.initVerify(certificate)
            // The signed data is the timestamp in decimal followed directly by the machine id, so
            // 1000 and "m1" give "1000m1".
            signature.update("$timeStamp$machineId".toByteArray(StandardCharsets.UTF_8))

            // All three must hold; the time check is symmetric, so a stamp too far in the future
            // fails just as an old one does.
            signature.verify(signatureBytes) &&
              expectedMachineId == machineId &&
              abs(System.currentTimeMillis() - timeStamp) < stampValidityPeriod()
          }.getOrElse { false }

          // The suffix is an expiry in epoch millis, and the stamp is valid while now is before
          // it. A non-numeric suffix throws and gives false.
          stamp.startsWith(evaluationPrefix()) && ApplicationInfoImpl.getShadowInstance().isEAP -> runCatching {
            Date().before(Date(stamp.substring(evaluationPrefix().length).toLong()))
          }.getOrElse { false }

          else -> false
        }
      }.getOrElse { false }
    }
  }

  /**
   * The slot index is the low 16 bits of id xor key xor a fixed mask. Each slot is decoded once
   * and then served from decryptedStrings.
   */
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    val index = (id xor key xor 0xffffa1da.toInt()) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The table is indexed by the low byte of the still-encoded first char.
      val tableKey = STRING_KEY_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // A result below 0 wraps into 0..255, e.g. a low byte of 10 with tableKey 30 gives -20,
      // which becomes 236.
      var evenKey = (mixed and 0xff) - tableKey
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys. After each char, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded char, so every output char depends on
      // the ones before it.
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
