/*
 * Describes an Alt+Enter style popup menu as protocol objects. A menu publishes its current item
 * list through the items property. Item ids are sent back through executeItem and previewItem. A
 * submenu is asked for by setting expandSubmenu to a request object, whose own submenu property
 * later holds an RdPopupSubmenuModel that reuses the same base members. Items nest through their
 * children lists.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RichAttributedText
import com.jetbrains.rd.util.reactive.Property

// Protocol model of the popup menus (Alt+Enter) that a client shows for the host.

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

/**
 * Declared from TOP to BOTTOM, so ordinal and compareTo rank TOP first; an item's priority may
 * also be null.
 */
enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

/**
 * Open so contexts can be subclassed; the default subclass carries no data.
 */
open class RdPopupWindowContext

class RdDefaultPopupWindowContext : RdPopupWindowContext()

data class RdCustomizableIntentionActionProperties(
  val isShowIcon: Boolean,
  val isSelectable: Boolean,
  val isShowSubmenu: Boolean,
  val tooltipText: String?,
)

/** The preview of an intention: HTML, or the text of a file before and after. */
data class RdIntentionPreviewInfo(val html: String?, val fileName: String?, val originalText: String?, val modifiedText: String?)

/**
 * Data-class equality covers every field, including the children list, so two items are equal only
 * when their whole subtrees match.
 */
data class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val secondaryIcon: IconModel?,
  val text: RichAttributedText?,
  val shortcut: RichAttributedText?,
  val actionId: String?,
  val description: String?,
  val group: String?,
  val isSeparator: Boolean,
  val isEnabled: Boolean,
  val hasSubmenu: Boolean,
  val isChecked: Boolean,
  val children: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val customizableProperties: RdCustomizableIntentionActionProperties?,
)

/**
 * The version defaults to 0 unless the sender sets one.
 */
data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val version: Int = 0)

/** A request of the client to expand the submenu of [expandedItem]; the host answers in [submenu]. */
class RdPopupMenuExpandRequest(val expandedItem: Int) {
  /**
   * Null until the answer arrives.
   */
  val submenu: Property<RdPopupSubmenuModel?> = Property(null)
}

/**
 * Shared by the top-level menu and submenus. Both start with no items (null) and with isPrepared
 * false.
 */
open class RdPopupMenuModelBase : RdBindableBase() {
  val items: Property<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val isPrepared: Property<Boolean> = Property(false)
}

class RdPopupMenuModel(
  val initialItems: List<RdPopupMenuModelItem>,
  val context: RdPopupWindowContext,
  val title: String?,
  val isSpeedSearchEnabled: Boolean,
  val closeOnExecute: Boolean,
) : RdPopupMenuModelBase() {
  /**
   * The answer is nullable, so an item may have no preview.
   */
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
  /**
   * Holds one request at a time; setting a new request replaces the previous one.
   */
  val expandSubmenu: Property<RdPopupMenuExpandRequest?> = Property(null)
}

/**
 * Has no initialItems, previewItem or expandSubmenu, so its items arrive only through the
 * inherited items property.
 */
class RdPopupSubmenuModel(val title: String?, val isSpeedSearchEnabled: Boolean, val closeOnExecute: Boolean) : RdPopupMenuModelBase()
