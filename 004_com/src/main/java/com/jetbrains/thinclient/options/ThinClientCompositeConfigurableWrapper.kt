/*
 * Fits a plain configurable into the hierarchical settings tree beneath a host page. Every
 * settings call is passed to the wrapped page, while the id and the parent link are worked out
 * here. Children added to a wrapper are wrapped in turn, with that wrapper as their parent.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

/** A client's own settings page shown under a host page ([parent]). */
class ThinClientCompositeConfigurableWrapper(
  private val parent: HierarchicalConfigurable,
  private val configurable: Configurable,
) : HierarchicalConfigurable {
  /**
   * Searchable pages keep their own id, and others use their class name, so two unsearchable pages
   * of one class share an id.
   */
  override fun getId(): String = (configurable as? SearchableConfigurable)?.id ?: configurable.javaClass.name

  override fun getParentId(): String? = parent.id

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable =
    configurable?.let { ThinClientCompositeConfigurableWrapper(this, it) } ?: this

  override fun getDisplayName(): String = configurable.displayName

  override fun createComponent(): JComponent? = configurable.createComponent()

  override fun isModified(): Boolean = configurable.isModified

  override fun apply() = configurable.apply()

  override fun reset() = configurable.reset()

  override fun disposeUIResources() = configurable.disposeUIResources()
}
