package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Describes how a language plug-in is split between the client (frontend) and the host (backend): its modules, the
 * language extensions each registers and where they run, and the mandatory language extensions it lacks.
 * An instance describes the side of [moduleType].
 */
class RdLanguageSplitHelper(private val moduleType: Companion.ModuleType) {
  /** The plug-in's modules on this side (the plug-in itself is one module) with their language extensions. */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): Companion.ModulesInfo {
    // Holds only points the plug-in registers, because points with no extension of this plug-in
    // are filtered out.
    val byEp = LANGUAGE_EXTENSION_POINTS.keys.associateWith { epName ->
      ExtensionPointName<Any>(epName).filterableLazySequence().filter { it.pluginDescriptor.pluginId == descriptor.pluginId }.toList()
    }.filterValues { it.isNotEmpty() }
    val extensions = byEp.map { (epName, list) ->
      val (whereItRuns, severity) = LANGUAGE_EXTENSION_POINTS.getValue(epName)
      // isAllowed tells whether this side may register the point. For example, a BE module with a
      // FRONTEND point gives false.
      Companion.ExtensionInfo(epName, whereItRuns, moduleType in whereItRuns.allowedTypes, severity,
                              list.mapNotNull { it.implementationClassName })
    }
    // Only ERROR points the plug-in lacks and this side may host count as missing. For FE, a
    // missing parserDefinition (BACKEND) is not reported, but a missing fileType is.
    val missing = LANGUAGE_EXTENSION_POINTS
      .filter { (epName, spec) -> spec.second == Companion.Severity.ERROR && epName !in byEp && moduleType in spec.first.allowedTypes }
      .map { (epName, spec) -> Companion.ExtensionInfo(epName, spec.first, true, spec.second, emptyList()) }
    // Always one module, named by the plug-in id. Its type is this helper's side, not read from
    // the descriptor.
    return Companion.ModulesInfo(listOf(Companion.ModuleInfo(descriptor.pluginId.idString, moduleType, extensions)), missing)
  }

  companion object {
    /** Which side a module belongs to: client, host or both. */
    enum class ModuleType { FE, BE, COMMON }

    /** Where an extension point's extensions run, as the module types they may be registered in. */
    enum class WhereItRuns(vararg types: ModuleType) {
      /**
       * COMMON is in every set, so COMMON modules may hold extensions of any WhereItRuns.
       */
      FRONTEND(ModuleType.FE, ModuleType.COMMON),
      BACKEND(ModuleType.BE, ModuleType.COMMON),
      COMMON(ModuleType.FE, ModuleType.BE, ModuleType.COMMON);

      /**
       * Turned into a set, so membership checks ignore order and duplicates.
       */
      val allowedTypes: Set<ModuleType> = types.toSet()
    }

    /** ERROR: the language support needs the extension; WARNING: it should have it. */
    enum class Severity { ERROR, WARNING }

    data class ExtensionInfo(
      val epName: String,
      val whereItRuns: WhereItRuns,
      val isAllowed: Boolean,
      val severity: Severity,
      val implementationList: List<String>,
    )

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)

    /** The language extension points the helper checks: where they run and how much they are needed. */
    private val LANGUAGE_EXTENSION_POINTS: Map<String, Pair<WhereItRuns, Severity>> = mapOf(
      "com.intellij.fileType" to (WhereItRuns.COMMON to Severity.ERROR),
      "com.intellij.lang.parserDefinition" to (WhereItRuns.BACKEND to Severity.ERROR),
      "com.intellij.lang.syntaxHighlighterFactory" to (WhereItRuns.COMMON to Severity.WARNING),
      "com.intellij.lang.commenter" to (WhereItRuns.FRONTEND to Severity.WARNING),
    )
  }
}
