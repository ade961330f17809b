package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Paths

/**
 * Checks the installation the host runs from before it starts serving clients.
 */
internal object CustomInstallPathHelper {
  private val logger: Logger = Logger.getInstance(CustomInstallPathHelper::class.java)

  fun checkPath() {
    val homePath = PathManager.getHomePath()
    // A missing home directory is only logged as a warning. Nothing throws and start-up goes on.
    if (!Files.isDirectory(Paths.get(homePath))) {
      logger.warn("Installation directory does not exist: $homePath")
    }
  }
}
