package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.logger

private val logger = logger<ThinClientTextControlHost>()
