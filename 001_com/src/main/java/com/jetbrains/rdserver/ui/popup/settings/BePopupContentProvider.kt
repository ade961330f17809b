package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** What a popup of a client shows, made from host content. */
abstract class BePopupContentProvider {
  /** Runs after the popup is closed. */
  var finalRunnable: Runnable? = null

  /** The host component the popup was created with. */
  abstract val initialContent: JComponent

  /** Lets the provider adjust the popup's settings (e.g. a list popup is cancelled on click outside). */
  open fun modifySettings(settings: BePopupSettings) {}

  /** The control the client shows, following [initialContent] while [lifetime] lives. */
  open fun createContent(lifetime: Lifetime, settings: BePopupSettings): BeControl =
    initialContent.toBeModel(TrackOptions(settings.session, conversionContext = BeConversionContext.POPUP), lifetime)
}

/** Content shown by mirroring the host component's pixels (Lux). */
class BeLuxPopupContentProvider(override val initialContent: JComponent) : BePopupContentProvider()

/** Content of a popup that lets the user choose items of a list, table or tree. */
class BeListPopupContentProvider<T>(private val chooser: JComponent) : BePopupContentProvider() {
  /**
   * A list fixes T from its item type. A table or tree has none, so the caller must give T. All
   * three keep the component as the chooser.
   */
  constructor(table: JTable) : this(table as JComponent)
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  /**
   * The chooser is also the content that the default createContent converts for the client.
   */
  override val initialContent: JComponent = chooser

  /**
   * Callbacks and the namer stay null until set. closeOnEnter, autoselectOnMove, autoSelectIfEmpty
   * and shouldScrollToPreselectedValue start true, and filterAlwaysVisible starts false.
   */
  private var itemChosenCallback: Consumer<in T>? = null
  private var itemsChosenCallback: Consumer<in MutableSet<out T>>? = null
  private var itemChosenRunnable: Runnable? = null
  private var itemSelectedCallback: Consumer<in T>? = null
  private var namerForFiltering: Function<in T, String>? = null
  private var closeOnEnter: Boolean = true
  private var filterAlwaysVisible: Boolean = false
  private var autoselectOnMove: Boolean = true
  private var autoSelectIfEmpty: Boolean = true
  private var shouldScrollToPreselectedValue: Boolean = true

  override fun modifySettings(settings: BePopupSettings) {
    // This sets the flag unconditionally, so it overrides a false set earlier on the same
    // settings.
    settings.isCancelOnClickOutside = true
  }

  fun setItemChosenCallBack(callback: Consumer<in T>) {
    itemChosenCallback = callback
  }

  fun setItemsChosenCallBack(callback: Consumer<in MutableSet<out T>>) {
    itemsChosenCallback = callback
  }

  fun setItemChosenRunnable(runnable: Runnable) {
    itemChosenRunnable = runnable
  }

  fun setCloseOnEnter(value: Boolean) {
    closeOnEnter = value
  }

  /**
   * Null clears the namer. This setter and setItemSelectedCallback take null, but the chosen
   * callbacks do not.
   */
  fun setNamerForFiltering(namer: Function<in T, String>?) {
    namerForFiltering = namer
  }

  fun setFilterAlwaysVisible(value: Boolean) {
    filterAlwaysVisible = value
  }

  fun setAutoselectOnMove(value: Boolean) {
    autoselectOnMove = value
  }

  fun setAutoSelectIfEmpty(value: Boolean) {
    autoSelectIfEmpty = value
  }

  fun setShouldScrollToPreselectedValue(value: Boolean) {
    shouldScrollToPreselectedValue = value
  }

  fun setItemSelectedCallback(callback: Consumer<in T>?) {
    itemSelectedCallback = callback
  }

  /**
   * This changes the chooser itself rather than a kept setting. Null makes Swing use the parent's
   * font.
   */
  fun setFont(font: Font?) {
    chooser.font = font
  }
}

/** The settings of a balloon shown by a client: its content, title and look. */
class RdBalloonSettings(val content: JComponent, private var title: String? = null, val fillColor: java.awt.Color? = null,
                        val hideOnClickOutside: Boolean = true) {
  /**
   * The title can change after construction. A model made earlier by toBeModel keeps the old
   * title.
   */
  fun setTitle(title: String?) {
    this.title = title
  }

  fun getTitle(): String? = title

  /**
   * The content component is not part of the model. Only the title, fill colour and hide flag are
   * sent.
   */
  fun toBeModel(): com.jetbrains.rd.ide.model.BeBalloonSettings = com.jetbrains.rd.ide.model.BeBalloonSettings(title, fillColor, hideOnClickOutside)
}
