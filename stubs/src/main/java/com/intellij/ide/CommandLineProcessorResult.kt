// Stand-in for the host platform's API: what handling a command line did — the project it opened (if any)
// and the result, completed when the handling is done.
package com.intellij.ide

import com.intellij.openapi.project.Project
import kotlinx.coroutines.Deferred

class CommandLineProcessorResult(val project: Project?, val future: Deferred<CliResult>)
