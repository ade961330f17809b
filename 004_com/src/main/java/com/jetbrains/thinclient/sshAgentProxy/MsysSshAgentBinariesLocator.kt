package com.jetbrains.thinclient.sshAgentProxy

import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/** Finds the directory of the ssh-agent and ssh-add programs (on Windows, the MSYS ones that come with Git). */
object MsysSshAgentBinariesLocator {
  fun getMsysSshAgentDirectory(): Path {
    // A backslash separator means Windows, where the program has an .exe name.
    val exe = if (File.separatorChar == '\\') "ssh-agent.exe" else "ssh-agent"
    // Empty PATH entries are skipped. The first directory in PATH order wins, and none at all
    // throws.
    val path = System.getenv("PATH").orEmpty().split(File.pathSeparatorChar).filter { it.isNotEmpty() }
    return path.map { Path.of(it) }.firstOrNull { Files.isRegularFile(it.resolve(exe)) }
           ?: throw IllegalStateException("$exe is not on the PATH")
  }
}
