package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.VMOptions
import java.nio.file.Files
import java.nio.file.Path

/**
 * Edits the VM options of a remote development host. The host runs from its bundled options file; while there is
 * no user options file and the bundled one may be written, that one is edited, so the heap size set by a client
 * is the one the host starts with.
 */
object BackendOptionsManipulator {
  /** Whether the bundled options file is the one to edit. */
  @JvmStatic
  fun shouldEditBundledVmOptions(): Boolean {
    // With no bundled file there is nothing to edit in place, so the user file is edited.
    val platformFile = VMOptions.getPlatformOptionsFile() ?: return false
    val userFile = VMOptions.getUserOptionsFile()
    // An existing user file is always the one edited. An unwritable bundled file also sends edits
    // to the user file.
    return (userFile == null || !Files.exists(userFile)) && Files.isWritable(platformFile)
  }

  /** Sets the maximum heap to [value] MiB in the options file that is edited, replacing an earlier -Xmx. */
  @JvmStatic
  fun setXmxValue(value: Int) {
    val file = if (shouldEditBundledVmOptions()) VMOptions.getPlatformOptionsFile()!! else VMOptions.getUserOptionsFile()!!
    // For example, 2048 gives the line -Xmx2048m.
    setOption(file, "-Xmx", "${value}m")
  }

  private fun setOption(file: Path, prefix: String, value: String) {
    val lines = if (Files.exists(file)) Files.readAllLines(file) else emptyList()
    // Every line starting with the prefix is dropped, so any earlier -Xmx lines collapse into the
    // one new line appended last.
    val others = lines.filterNot { it.trim().startsWith(prefix) }
    // The directory of the user file may not exist yet.
    Files.createDirectories(file.toAbsolutePath().parent)
    Files.write(file, others + "$prefix$value")
  }
}
