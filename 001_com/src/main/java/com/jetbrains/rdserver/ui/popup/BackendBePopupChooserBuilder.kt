/*
 * Adapts the platform's list-popup builder so that one popup can be described both to the local
 * Swing builder and to a session-bound backend popup. Each setter first records its value in one
 * of two shared objects: popup-level options go to a BePopupSettings tied to the ClientAppSession,
 * and list-behaviour options go to a BeListPopupContentProvider wrapping the same table, list or
 * tree. The setter then forwards the call to the base builder. Setters must run before
 * createPopup, which hands both objects to a BackendBeAbstractPopup. Several overrides only
 * forward, so those options reach the base builder alone.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

class BackendBePopupChooserBuilder<T> : PopupChooserBuilder<T> {
  /**
   * Popup-level options for this builder, such as title, cancel rules, size, toolbar components,
   * footer and listeners; it is bound to the session given to the constructor.
   */
  private val settings : BePopupSettings
  /**
   * List-behaviour options, such as chosen/selected callbacks, filtering namer, autoselect and
   * font, tied to the component passed to the constructor.
   */
  private val contentProvider: BeListPopupContentProvider<T>

  constructor(session: ClientAppSession, table: JTable) : super(table) {
    contentProvider = BeListPopupContentProvider(table)
    // modifySettings runs once, before any builder setter can be called. Anything it writes into
    // the settings can therefore be overwritten by a later setter call on the same option.
    settings = BePopupSettings(session).also {
      contentProvider.modifySettings(it)
    }
  }

  /**
   * Same setup as the table constructor, with the provider wrapping a JList.
   */
  constructor(session: ClientAppSession, jList: JList<T>) : super(jList) {
    contentProvider = BeListPopupContentProvider(jList)
    settings = BePopupSettings(session).also {
      contentProvider.modifySettings(it)
    }
  }

  /**
   * Same setup again, with the provider wrapping a JTree.
   */
  constructor(session: ClientAppSession, tree: JTree) : super(tree) {
    contentProvider = BeListPopupContentProvider(tree)
    settings = BePopupSettings(session).also {
      contentProvider.modifySettings(it)
    }
  }


  /**
   * The value is mirrored into settings before delegating, so the backend popup and the base
   * builder see the same title; the other mirroring setters below follow this pattern.
   */
  override fun setTitle(title: String): PopupChooserBuilder<T> {
    settings.setTitle(title)
    return super.setTitle(title)
  }

  /**
   * Forwarded only; the accessible name is not recorded in settings or the content provider.
   */
  override fun setAccessibleName(accessibleName: String?): IPopupChooserBuilder<T> {
    return super.setAccessibleName(accessibleName)
  }

  override fun setAdText(ad: String?): PopupChooserBuilder<T> {
    return super.setAdText(ad)
  }

  override fun createPopup(): JBPopup {
    // The base popup is built inside the session helper's allowComponentPopup block, and the
    // block's result is taken as the popup.
    val popup = BackendFeelLuckyUiHelper.getInstance(settings.session).allowComponentPopup<JBPopup> {
      super.createPopup()
    }
    // If that result is already a backend popup, it only needs the content provider attached. Any
    // other popup type is dropped, and a fresh BackendBeAbstractPopup is built from the recorded
    // settings and provider. For example, a plain base-class popup returned by super is never
    // returned to the caller.
    if(popup is BackendBeAbstractPopup) {
      popup.setPopupContentProvider(contentProvider)
    }
    else {
      return BackendBeAbstractPopup(settings, contentProvider)
    }
    return popup
  }

  override fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T> {
    contentProvider.setItemChosenCallBack(callback)
    return super.setItemChosenCallback(callback)
  }

  override fun setItemsChosenCallback(callback: Consumer<in MutableSet<out T>>): IPopupChooserBuilder<T> {
    contentProvider.setItemsChosenCallBack(callback)
    return super.setItemsChosenCallback(callback)
  }

  /**
   * The Runnable form is stored separately from the Consumer forms, so the provider keeps a
   * distinct slot for each of the three chosen-callback kinds.
   */
  override fun setItemChosenCallback(runnable: Runnable): PopupChooserBuilder<T> {
    contentProvider.setItemChosenRunnable(runnable)
    return super.setItemChosenCallback(runnable)
  }

  override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> {
    // Written through the Kotlin property form of the settings flag rather than a setter method.
    settings.isCancelOnOtherWindowOpen = cancelOnWindow
    return super.setCancelOnOtherWindowOpen(cancelOnWindow)
  }

  /**
   * The east component is forwarded only and never reaches settings, unlike the south component,
   * which becomes the footer.
   */
  override fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> {
    return super.setEastComponent(cmp)
  }

  override fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> {
    settings.setFooter(cmp)
    return super.setSouthComponent(cmp)
  }

  override fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> {
    settings.setPinCallback(callback)
    return super.setCouldPin(callback)
  }

  override fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> {
    settings.setRequestFocus(requestFocus)
    return super.setRequestFocus(requestFocus)
  }

  override fun setFocusOwners(focusOwners: Array<out Component>): PopupChooserBuilder<T> {
    return super.setFocusOwners(focusOwners)
  }

  override fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> {
    settings.setResizable(forceResizable)
    return super.setResizable(forceResizable)
  }

  override fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> {
    settings.setMovable(forceMovable)
    return super.setMovable(forceMovable)
  }

  override fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> {
    settings.setDimensionServiceKey(key)
    return super.setDimensionServiceKey(key)
  }

  override fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> {
    // The base builder's "dimension service for XY location" flag is stored under the settings
    // name "use key for XY location".
    settings.setUseKeyForXYLocation(use)
    return super.setUseDimensionServiceForXYLocation(use)
  }

  /**
   * The command button is stored as the right toolbar component; setSettingButton below fills the
   * left one.
   */
  override fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> {
    settings.setRightToolbarComponent(commandButton)
    return super.setCommandButton(commandButton)
  }

  override fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> {
    settings.setModal(modalContext)
    return super.setModalContext(modalContext)
  }

  override fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> {
    settings.setMinimumSize(dimension)
    return super.setMinSize(dimension)
  }

  /**
   * Keyboard actions are forwarded only and are not recorded for the backend popup.
   */
  override fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> {
    return super.registerKeyboardAction(keyStroke, actionListener)
  }

  override fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> {
    settings.setCancelKeyEnabled(enabled)
    return super.setCancelKeyEnabled(enabled)
  }

  override fun setCancelCallback(callback: Computable<Boolean>?): PopupChooserBuilder<T> {
    settings.setCancelCallback(callback)
    return super.setCancelCallback(callback)
  }

  override fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> {
    settings.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
    return super.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
  }

  override fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> {
    settings.isCancelOnClickOutside = cancelOnClickOutside
    return super.setCancelOnClickOutside(cancelOnClickOutside)
  }

  override fun setSettingButton(button: Component?): PopupChooserBuilder<T> {
    settings.setLeftToolbarComponent(button)
    return super.setSettingButton(button)
  }

  override fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> {
    // Close-on-Enter is list behaviour, so it goes to the content provider rather than settings.
    contentProvider.setCloseOnEnter(closeOnEnter)
    return super.setCloseOnEnter(closeOnEnter)
  }

  override fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> {
    // Only the text is recorded; the alignment reaches the base builder alone.
    settings.setAdText(ad)
    return super.setAdText(ad, alignment)
  }

  override fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> {
    // The listener, possibly null, is appended to the settings' listener collection as well as
    // registered with the base builder.
    settings.popupListeners.add(listener)
    return super.addListener(listener)
  }

  override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> {
    return super.setAutoPackHeightOnFiltering(autoPackHeightOnFiltering)
  }

  override fun getItemsNamer(): Function<in T, String>? {
    return super.getItemsNamer()
  }

  override fun setFilteringEnabled(namer: Function<Any, String>?): PopupChooserBuilder<T> {
    // The namer accepts Any, so it is wrapped in a Function that forwards each item to namer.fun,
    // which fits the provider's item-typed parameter. A null namer stays null.
    contentProvider.setNamerForFiltering(namer?.let { Function { data -> namer.`fun`(data) } })
    return super.setFilteringEnabled(namer)
  }

  override fun isAutoPackHeightOnFiltering(): Boolean {
    return super.isAutoPackHeightOnFiltering()
  }

  /**
   * Builds a new, empty JBScrollPane on each call instead of using the base implementation.
   */
  override fun getScrollPane() : JScrollPane {
    return JBScrollPane()
  }

  override fun setNamerForFiltering(namer: Function<in T, String>?): PopupChooserBuilder<T> {
    // Typed namer overload; it goes to the provider directly without wrapping.
    contentProvider.setNamerForFiltering(namer)
    return super.setNamerForFiltering(namer)
  }

  override fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> {
    contentProvider.setFilterAlwaysVisible(state)
    return super.setFilterAlwaysVisible(state)
  }

  override fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> {
    contentProvider.setAutoselectOnMove(doAutoSelect)
    return super.setAutoselectOnMouseMove(doAutoSelect)
  }

  override fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> {
    contentProvider.setAutoSelectIfEmpty(autoSelect)
    return super.setAutoSelectIfEmpty(autoSelect)
  }

  override fun getChooserComponent(): JComponent {
    return super.getChooserComponent()
  }

  override fun getPreferableFocusComponent(): JComponent {
    return super.getPreferableFocusComponent()
  }

  /**
   * Selection mode is forwarded only; neither settings nor the provider receive it.
   */
  override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> {
    return super.setSelectionMode(selection)
  }

  override fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T> {
    // Only the scroll flag is recorded in the provider; the preselected value itself reaches the
    // base builder alone.
    contentProvider.setShouldScrollToPreselectedValue(shouldScroll)
    return super.setSelectedValue(preselection, shouldScroll)
  }

  override fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?) {
    return super.addCenterComponentToContentPane(contentPane, component)
  }

  override fun setAlpha(alpha: Float): PopupChooserBuilder<T> {
    return super.setAlpha(alpha)
  }

  override fun setItemSelectedCallback(callback: Consumer<in T>?): IPopupChooserBuilder<T> {
    contentProvider.setItemSelectedCallback(callback)
    return super.setItemSelectedCallback(callback)
  }

  override fun setFont(font: Font?): IPopupChooserBuilder<T> {
    contentProvider.setFont(font)
    return super.setFont(font)
  }

  /**
   * The renderer is forwarded only and never reaches the content provider.
   */
  override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> {
    return super.setRenderer(renderer)
  }

  override fun withHintUpdateSupply(): IPopupChooserBuilder<T> {
    return super.withHintUpdateSupply()
  }

  override fun getBackgroundUpdater(): GenericListComponentUpdater<T>? {
    return super.getBackgroundUpdater()
  }

  override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> {
    return super.setVisibleRowCount(visibleRowCount)
  }

  /**
   * Getters such as this and isAutoselectOnMouseMove report the base builder's state, not the
   * values mirrored into settings or the provider.
   */
  override fun getVisibleRowCount(): Int {
    return super.getVisibleRowCount()
  }

  override fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> {
    return super.addAdditionalChooseKeystroke(keyStroke)
  }

  override fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> {
    return super.setContentSplitter(splitter)
  }

  override fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> {
    return super.setMayBeParent(mayBeParent)
  }

  override fun isAutoselectOnMouseMove(): Boolean {
    return super.isAutoselectOnMouseMove()
  }
}
