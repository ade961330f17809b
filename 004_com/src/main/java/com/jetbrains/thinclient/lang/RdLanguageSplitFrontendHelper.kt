/*
 * Builds one combined report of plugin modules and missing mandatory extensions. It asks the
 * backend for its report over RPC and collects the frontend's report locally. Modules are matched
 * by name across both reports and tagged by which side has them. Missing mandatory extensions are
 * matched by extension point name, and a common one is kept only when neither side implements it.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

internal object RdLanguageSplitFrontendHelper {
    suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor, backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
        // Request modulesInfo from backend
        val modulesInfoBE = RdLanguageSplitRpc.getInstance().getModulesInfo(backendPluginId)

        // Collect data from frontend
        val modulesInfoFE = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE)
            .collectModulesInfo(frontendPluginDescriptor)

        // Merge info
        val mergedModuleInfoList = mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()
        // Keying by module name turns a name present on both sides into one entry; if a report
        // lists a name twice, associateBy keeps the last one.
        val backendModuleMap = modulesInfoBE.modules.associateBy { it.moduleName }
        val frontendModuleMap = modulesInfoFE.modules.associateBy { it.moduleName }
        val mergedModuleIds = mutableSetOf<String>().apply {
            addAll(backendModuleMap.keys)
            addAll(frontendModuleMap.keys)
        }
        for (modulesId in mergedModuleIds) {
            // A module named on both sides becomes COMMON; for example, a name found only in the
            // backend map becomes BE.
            val moduleType: RdLanguageSplitHelper.Companion.ModuleType = when {
                backendModuleMap.containsKey(modulesId) && frontendModuleMap.containsKey(modulesId) -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
                backendModuleMap.containsKey(modulesId) -> RdLanguageSplitHelper.Companion.ModuleType.BE
                frontendModuleMap.containsKey(modulesId) ->  RdLanguageSplitHelper.Companion.ModuleType.FE
                else -> error("zzz" + "" + modulesId + "")
            }
            // When both sides have the module, the backend's copy supplies the name and
            // extensions, and the frontend's copy is not read.
            val moduleInfo = backendModuleMap[modulesId] ?: frontendModuleMap[modulesId]

            // Each extension is copied with its third field set to whether its whereItRuns allows
            // the module's merged type, so it is false when that type is absent from allowedTypes.
            val processedExtensionInfoList = moduleInfo!!.extensions.map { extensionInfo ->
                RdLanguageSplitHelper.Companion.ExtensionInfo(
                    extensionInfo.epName,
                    extensionInfo.whereItRuns,
                    extensionInfo.whereItRuns.allowedTypes.contains(moduleType),
                    extensionInfo.severity,
                    extensionInfo.implementationList
                )
            }

            val mergedModuleInfo = RdLanguageSplitHelper.Companion.ModuleInfo(
                moduleInfo.moduleName,
                moduleType,
                processedExtensionInfoList,
            )

            mergedModuleInfoList.add(mergedModuleInfo)
        }

        val mergedMissingMandatoryExtensions = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()
        val backendExtensionMap = modulesInfoBE.missingMandatoryExtensions.associateBy { it.epName }
        val frontendExtensionMap = modulesInfoFE.missingMandatoryExtensions.associateBy { it.epName }
        val mergedMissingMandatoryEpNames = mutableSetOf<String>().apply {
            addAll(backendExtensionMap.keys)
            addAll(frontendExtensionMap.keys)
        }
        for (epName in mergedMissingMandatoryEpNames) {
            val missingMandatoryExtension = backendExtensionMap[epName] ?: frontendExtensionMap[epName]
            // Non-COMMON extensions are kept whenever either side reports them missing. A COMMON
            // one is kept only when both reports list it; for example, if only the backend lists
            // it, the frontend provides it.
            if (missingMandatoryExtension!!.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON) {
                mergedMissingMandatoryExtensions.add(missingMandatoryExtension)
            } else {
                if (backendExtensionMap.containsKey(epName) && frontendExtensionMap.containsKey(epName)) {
                    mergedMissingMandatoryExtensions.add(missingMandatoryExtension)
                } else {
                    // Skip processing
                    // It's a common extension, but already implemented on FE or BE
                }
            }
        }
        return RdLanguageSplitHelper.Companion.ModulesInfo(mergedModuleInfoList, mergedMissingMandatoryExtensions)
    }
}
