// Stand-in for the host platform's API: handles a command line given to the host — each argument names a
// directory to open as a project (relative ones against the current directory).
package com.intellij.ide

import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CompletableDeferred
import java.nio.file.Files
import java.nio.file.Paths

object CommandLineProcessor {
  @JvmStatic
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    var project: Project? = null
    for (arg in args) {
      val path = if (currentDirectory != null) Paths.get(currentDirectory).resolve(arg) else Paths.get(arg)
      if (!Files.isDirectory(path)) {
        return CommandLineProcessorResult(project, CompletableDeferred(CliResult(1, "Cannot find directory '$path'")))
      }
      project = ProjectUtil.openOrImport(path)
    }
    return CommandLineProcessorResult(project, CompletableDeferred(CliResult.OK))
  }
}
