/*
 * Checks how the client merges the host's report of modules and extensions for a plug-in with its
 * own. The host's answer is stubbed through the protocol model. The merged result must mark the
 * shared module common, keep a host-only module backend, allow the parser extension, and list as
 * missing only the mandatory extension that neither side provides.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.PluginManagerCore
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.getOrCreateModelExtension
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ExtensionInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.Severity
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.WhereItRuns
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.bindProtocol
import com.jetbrains.rdserver.core.SessionProtocol
import kotlinx.coroutines.runBlocking
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RdLanguageSplitFrontendHelperTest {
  @Test
  fun `merges the host's and the client's modules and missing extensions of a plug-in`() = runBlocking {
    val application = Launcher.loadPlugins()
    val protocol = SessionProtocol("client", LifetimeDefinition())
    // Binding the protocol to the local session lets the helper reach the stubbed model.
    application.localSession.bindProtocol(protocol)
    // Builds a report of a missing mandatory extension with ERROR severity and no implementations.
    fun missing(ep: String, runs: WhereItRuns) = ExtensionInfo(ep, runs, true, Severity.ERROR, emptyList())
    val parser = ExtensionInfo("com.intellij.lang.parserDefinition", WhereItRuns.BACKEND, false, Severity.ERROR, listOf("Parser"))
    // For the requested plug-in id the host reports that module with the parser extension, a
    // host-only module, and three missing mandatory extensions: two common, one backend.
    getOrCreateModelExtension(protocol, RdLanguageSplitRpc.LanguageSplitModel::class.java) { RdLanguageSplitRpc.LanguageSplitModel() }
      .getModulesInfo.set(null, null) { _, pluginId ->
        RdTask.fromResult(ModulesInfo(
          listOf(ModuleInfo(pluginId, ModuleType.BE, listOf(parser)), ModuleInfo("host-only", ModuleType.BE, emptyList())),
          listOf(missing("com.intellij.fileType", WhereItRuns.COMMON), missing("com.intellij.lang.foldingBuilder", WhereItRuns.COMMON),
                 missing("com.intellij.lang.psiStructureViewFactory", WhereItRuns.BACKEND))))
      }
    // The test plug-in must be loaded under this id; single fails otherwise.
    val descriptor = PluginManagerCore.getPlugins().single { it.pluginId.idString == "part-004-tests" }

    val merged = RdLanguageSplitFrontendHelper.collectAllModulesInfo(descriptor, "part-004-tests")

    // The plug-in's module exists on both sides and so becomes COMMON; the host-only one stays BE.
    assertEquals(mapOf("part-004-tests" to ModuleType.COMMON, "host-only" to ModuleType.BE), merged.modules.associate { it.moduleName to it.moduleType })
    // The module keeps exactly one extension, the parser, and it must come out allowed.
    assertTrue(merged.modules.first { it.moduleName == "part-004-tests" }.extensions.single().isAllowed)
    // a common extension missing on one side only is there on the other (the test plugin.xml gives the client a file type)
    assertEquals(setOf("com.intellij.lang.psiStructureViewFactory"),
                 merged.missingMandatoryExtensions.map { it.epName }.toSet())
  }
}
