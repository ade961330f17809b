/*
 * Zips every regular file under the client's log directory into a new temporary file and returns
 * it, doing the file work on the IO dispatcher. Entries are added in sorted path order. The
 * project argument is not used.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.isRegularFile

/**
 * Packs the client's log directory into a new zip file and returns it; null when the client's logs are not wanted
 * ([collectClientLogs] false).
 */
internal suspend fun collectLogsFromClient(project: Project?, collectClientLogs: Boolean): File? {
  if (!collectClientLogs) return null
  return withContext(Dispatchers.IO) {
    val logDir = Path.of(PathManager.getLogPath())
    val zip = Files.createTempFile("client-logs-", ".zip")
    // The temporary file is created before the directory check, so a missing log directory still
    // yields a file, which is an empty zip.
    ZipOutputStream(Files.newOutputStream(zip)).use { out ->
      if (Files.isDirectory(logDir)) {
        Files.walk(logDir).use { paths ->
          paths.filter { it.isRegularFile() }.sorted().forEach { file ->
            out.putNextEntry(ZipEntry(logDir.relativize(file).toString().replace(File.separatorChar, '/')))
            Files.copy(file, out)
            out.closeEntry()
          }
        }
      }
    }
    zip.toFile()
  }
}
