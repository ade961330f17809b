package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

/** The log of the client's browser resource handling. */
internal val LOG: Logger = logger<FrontendCefResourceHandler>()
