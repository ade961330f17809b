/*
 * Supplies list cell renderers built from a row DSL, picking BeUIDslListRowRenderer when the
 * current client is not local and otherwise falling back to the default provider.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import javax.swing.ListCellRenderer

class BeUIDslRendererProvider : DefaultUiDslRendererProvider() {

    // Only requests made on behalf of a non-local client get the BeUI renderer
    private fun isApplicable() = !ClientId.isCurrentlyUnderLocalId

    override fun <T> getLcrRenderer(renderContent: LcrRow<T>.() -> Unit): ListCellRenderer<T> {
        return if (isApplicable()) {
            BeUIDslListRowRenderer(renderContent)
        } else {
            // Local-client requests keep the inherited renderer unchanged.
            super.getLcrRenderer(renderContent)
        }
    }
}
