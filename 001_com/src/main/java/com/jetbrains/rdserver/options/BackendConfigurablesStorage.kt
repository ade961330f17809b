/*
 * Collects the host's settings pages from the application extension point, plus the project one
 * when a project is given, and builds from them a lookup by id, a description of each page and one
 * group holding all of them.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo

/** The settings pages of the host (application pages, and project pages when there is a project) offered to a client. */
class BackendConfigurablesStorage(private val project: Project?) {
  /**
   * Application pages come first, so they also come first in the descriptions and the group.
   */
  val configurables: Array<Configurable> = (APPLICATION_CONFIGURABLES.extensionList +
                                            if (project != null) PROJECT_CONFIGURABLES.extensionList else emptyList()).toTypedArray()

  /**
   * associateBy keeps the last page for a duplicate id, so two pages of one class without their
   * own id resolve to the later one.
   */
  private val byId: Map<String, Configurable> = configurables.associateBy(::idOf)

  val configurablesInfos: List<ConfigurableInfo> = configurables.map { configurable ->
    ConfigurableInfo(idOf(configurable), configurable.displayName, null, null,
                     emptyList<ConfigurableChild>(), configurable is Configurable.TopComponentProvider)
  }

  /**
   * A single group with empty id and name lists every page id in the order of configurables.
   */
  val groupInfos: List<ConfigurableGroupInfo> = listOf(ConfigurableGroupInfo("", "", configurablesInfos.map { it.id }))

  fun getConfigurable(id: String): Configurable? = byId[id]

  /**
   * A page that does not declare an id is known by its class name.
   */
  private fun idOf(configurable: Configurable): String = (configurable as? Configurable.WithId)?.id ?: configurable.javaClass.name

  private companion object {
    val APPLICATION_CONFIGURABLES = ExtensionPointName<Configurable>("com.intellij.applicationConfigurable")
    val PROJECT_CONFIGURABLES = ExtensionPointName<Configurable>("com.intellij.projectConfigurable")
  }
}

/** The provider of a top component, when this page has one that is available. */
fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? =
  (this as? Configurable.TopComponentProvider)?.takeIf { it.isAvailable }
