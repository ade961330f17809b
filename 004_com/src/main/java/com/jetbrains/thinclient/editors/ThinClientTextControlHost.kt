package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.logger

private val logger = logger<ThinClientTextControlHost>()

/**
 * Hosts the client's text controls (the class this file's logger is named after; it declares no members of its own
 * here).
 */
class ThinClientTextControlHost
