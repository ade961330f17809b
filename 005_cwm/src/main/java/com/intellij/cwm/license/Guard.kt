package com.intellij.cwm.license

import com.intellij.ui.LicensingFacade

/** Hands out the licence token that admits a connection; without a licence there is none. */
internal object Guard {
  /** The confirmation stamp of the first licensed product; throws [IllegalStateException] when no product is licensed. */
  fun token(): String {
    val facade = LicensingFacade.getInstance()
    // Product codes are tried in order, and a null facade or stamp moves on to the next. An empty
    // list always throws.
    return licensedProductCodes().firstNotNullOfOrNull { facade?.getConfirmationStamp(it) }
           ?: throw IllegalStateException("No licence confirmation stamp")
  }
}
