/*
 * Records popup requests into a BePopupSettings object instead of driving a real Swing window,
 * then builds a BeAbstractPopup model from those settings when shown. Each positioning entry point
 * first offers a position context through trySetContext, where the first context kept wins, and
 * then funnels into show(owner: Component?). For non-local sessions that method registers the
 * model in the session's activePopups map, and removing that entry cancels the popup, runs the
 * final runnable and terminates the lifetime created for that show. dispose sets the CLOSE result,
 * cancels, and removes the map entry for remote sessions, with a flag making repeat calls return
 * early. When a reflection handler is supplied, most overrides defer to AbstractPopup.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.text
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * The settings object gathers state from setters before and during a show, and the content
 * provider can be swapped later. A non-null reflectionHandler makes most overrides defer to
 * AbstractPopup.
 */
open class BackendBeAbstractPopup(
  private val settings: BePopupSettings,
  private var popupContentProvider: BePopupContentProvider,
  private val reflectionHandler: BackendBePopupReflectionHandler? = null)
  : AbstractPopup() {
  /**
   * State shared by all instances: the string table with its decoder, and the counter that hands
   * out popup ids.
   */
  companion object {
    // Per-character mask used while unpacking the packed string table
    private val UNPACK_MASK = intArrayOf(64, 64, 117, 83, 69, 68, 8)

    // Key shift chosen by the low byte of the first character of a packed string
    private val SHIFT_TABLE = intArrayOf(
      129, 170, 195, 153, 2, 87, 178, 23, 175, 244,
      25, 39, 201, 123, 31, 21, 151, 253, 58, 236,
      11, 209, 19, 92, 30, 70, 16, 174, 162, 6,
      116, 239, 169, 78, 37, 252, 8, 177, 79, 135,
      126, 10, 101, 117, 229, 143, 3, 62, 136, 33,
      35, 68, 242, 103, 163, 157, 27, 5, 208, 210,
      225, 179, 69, 212, 188, 224, 240, 125, 199, 95,
      15, 200, 189, 61, 156, 173, 32, 53, 254, 158,
      12, 132, 71, 46, 98, 29, 249, 20, 246, 183,
      13, 114, 90, 237, 218, 221, 127, 142, 255, 140,
      166, 49, 154, 120, 205, 134, 235, 1, 122, 72,
      118, 168, 159, 102, 139, 52, 176, 60, 144, 109,
      192, 243, 216, 191, 186, 155, 107, 14, 167, 86,
      106, 26, 115, 63, 108, 99, 17, 196, 147, 73,
      230, 36, 24, 105, 51, 217, 59, 233, 145, 197,
      42, 228, 232, 193, 187, 43, 213, 0, 85, 180,
      7, 121, 138, 82, 66, 4, 74, 94, 64, 204,
      227, 97, 182, 146, 111, 206, 50, 238, 112, 67,
      184, 18, 88, 48, 41, 214, 248, 190, 152, 84,
      202, 234, 54, 124, 137, 250, 149, 181, 219, 223,
      77, 113, 38, 247, 81, 171, 211, 141, 222, 185,
      96, 148, 130, 65, 28, 80, 194, 203, 245, 44,
      241, 165, 226, 207, 251, 198, 100, 47, 104, 220,
      83, 75, 9, 22, 34, 56, 89, 110, 164, 161,
      57, 215, 93, 133, 40, 119, 128, 150, 76, 131,
      231, 160, 55, 45, 172, 91)

    /**
     * Built once when the class is initialised; decodeString reads entries from it by index.
     */
    private val packedStrings: Array<String?> = unpackStrings()

    /**
     * Filled lazily by decodeString so each entry is decoded at most once; the size matches the
     * 38-slot table from unpackStrings.
     */
    private val decodedStrings = arrayOfNulls<String>(38)

    /**
     * Each instance takes the next value, so the first popupId is 1.
     */
    private val idCounter = AtomicInteger()

    // Two packed segments, each with its own key and first entry length; every later entry is prefixed by its length
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(38)
      var count = 0
      // Each triple holds the packed text, its key and the length of its first entry.
      for ((packed, key, firstLength) in listOf(Triple("", 34, 8), Triple("", 112, 13))) {
        var start = 0
        var length = firstLength
        while (true) {
          // The mask index restarts at 0 for every entry because j starts at 0, so the mask cycles
          // every 7 characters within an entry.
          val chars = packed.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (key xor UNPACK_MASK[j % 7])).toChar()
          }
          // count keeps growing across both segments, so the second segment's entries follow the
          // first one's in the table.
          strings[count++] = String(chars).intern()
          start += length
          if (start >= packed.length) break
          // The character after an entry holds the next entry's length as its code value. For
          // example, after an 8-character entry at 0..7, the char at 8 gives the next length and
          // that entry starts at 9.
          length = packed[start].code
          start++
        }
      }
      return strings
    }

    // Decodes and caches one entry of the packed string table
    private fun decodeString(selector: Int, keyBase: Int, seed: Int): String {
      // Only the low 16 bits are kept, and the result must land in 0..37, or the array access
      // below throws.
      val index = (selector xor seed xor 0xffffd5dc.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = packedStrings[index]!!.toCharArray()
      // The first packed character chooses the shift, which then lowers both per-parity keys.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val key = keyBase xor seed
      // The even key comes from the low byte of key and the odd key from the second byte, each
      // reduced by shift modulo 256. For example, low byte 10 with shift 25 gives -15, which
      // becomes 241.
      var evenKey = (key and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((key and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key rotates right by 3 within 8 bits and mixes in the decoded character. Each
          // character therefore depends on the previous decoded character of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The interned result is cached, so later calls with the same index return it at once.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * Looks up whatever ConverterStorage holds under the given data id for this session. It
     * returns null when nothing is stored or the component is not a Window.
     */
    fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
      return ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId) as? Window
    }
  }
  /**
   * isShown and isVisible are set at the end of show and cleared in dispose. isVisible() also
   * requires a bound model.
   */
  private var isShown = false
  private var isVisible = false
  private var isDisposed = false
  /**
   * Created on each show and cleared when this popup's entry leaves activePopups, so it is null
   * before the first show and after removal.
   */
  private var popupModel: BeAbstractPopup? = null
  private val popupId = idCounter.incrementAndGet()

  /**
   * Lets the provider adjust the settings before any setter or show call reads them.
   */
  init {
    popupContentProvider.modifySettings(settings)
  }

  fun getSettings() = settings

  fun getPopupContentProvider() = popupContentProvider

  /**
   * Replacing the provider does not rerun modifySettings. The new provider is used by the next
   * show, getContent or getSize.
   */
  fun setPopupContentProvider(popupContentProvider: BePopupContentProvider) {
    this.popupContentProvider = popupContentProvider
  }

  private fun isOriginalWithReflection(): Boolean {
    return reflectionHandler != null
  }

  /**
   * The listener also goes into the settings so show can send beforeShown to it; removeListener
   * undoes both.
   */
  override fun addListener(listener: JBPopupListener) {
    super.addListener(listener)
    settings.popupListeners.add(listener)
  }

  override fun setAdText(s: String, alignment: Int) {
    if (isOriginalWithReflection()) {
      return super.setAdText(s, alignment)
    }

    settings.adText = s
  }

  /**
   * A null or empty title yields a plain CaptionPanel. Otherwise a TitlePanel uses the settings'
   * regular and inactive icons.
   */
  override fun getTitle(): CaptionPanel {
    if (isOriginalWithReflection()) {
      return super.getTitle()
    }

    val title = settings.title?.text
    return if (title.isNullOrEmpty()) CaptionPanel() else TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive).also { it.setText(title) }
  }

  override fun setCaption(title: String) {
    if (isOriginalWithReflection()) {
      super.setCaption(title)
    }

    settings.setTitle(title)
  }

  override fun isModalContext(): Boolean {
    if (isOriginalWithReflection()) {
      return super.isModalContext()
    }

    return settings.isModal
  }

  override fun setFinalRunnable(finalRunnable: Runnable?) {
    if (isOriginalWithReflection()) {
      return super.setFinalRunnable(finalRunnable)
    }

    popupContentProvider.finalRunnable = finalRunnable
  }

  override fun setRequestFocus(requestFocus: Boolean) {
    if (isOriginalWithReflection()) {
      super.setRequestFocus(requestFocus)
    }

    settings.requestFocus = requestFocus
  }

  override fun setMinimumSize(size: Dimension?) {
    if (isOriginalWithReflection()) {
      super.setMinimumSize(size)
    }

    settings.minimumSize = size
  }

  override fun setSpeedSearchAlwaysShown() {
    if (isOriginalWithReflection()) {
      super.setSpeedSearchAlwaysShown()
    }

    settings.speedSearchAlwaysShown = true
  }

  override fun setSpeedSearchEmptyText(text: String?) {
    if (isOriginalWithReflection()) {
      super.setSpeedSearchEmptyText(text)
    }

    settings.speedSearchEmptyText = text
  }

  /**
   * True only after show has run and while the model exists and is bound.
   */
  override fun isVisible(): Boolean {
    if (isOriginalWithReflection()) {
      return super.isVisible()
    }

    return popupModel?.let {
      isVisible && it.isBound
    } ?: false
  }

  /**
   * Persistent only when neither cancelOnClickOutside nor cancelOnOtherWindowOpen is set.
   */
  override fun isPersistent(): Boolean {
    if (isOriginalWithReflection()) {
      return super.isPersistent()
    }

    return if (settings.cancelOnClickOutside) false else !settings.cancelOnOtherWindowOpen
  }

  override fun showInCenterOf(aComponent: Component) {
    if (!isOriginalWithReflection()) {
      // If the component has no id in the session's ConverterStorage, the elvis return falls back
      // to AbstractPopup placement. Otherwise the context anchors at CENTER and TOP_LEFT.
      trySetContext(
        BePopupPositionComponentContext(
          BePopupRelativePoint(
            ConverterStorage.getComponentId(aComponent, settings.session)
                                         ?.toString()?.let(::UIElementId)
            ?: return super.showInCenterOf(aComponent),
            BeComponentAnchor.CENTER,
            BeComponentAnchor.TOP_LEFT))
      )
      return show(aComponent)
    }

    return super.showInCenterOf(aComponent)
  }

  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if (!isOriginalWithReflection()) {
      // Same lookup and fallback as showInCenterOf, with BOTTOM_LEFT and TOP_LEFT anchors.
      trySetContext(
        BePopupPositionComponentContext(
          BePopupRelativePoint(
            ConverterStorage.getComponentId(aComponent, settings.session)
              ?.toString()?.let(::UIElementId)
              ?: return super.showUnderneathOf(aComponent, useAlignment),
            BeComponentAnchor.BOTTOM_LEFT,
            BeComponentAnchor.TOP_LEFT))
      )
      return show(aComponent)
    }

    return super.showUnderneathOf(aComponent)
  }

  override fun show(point: RelativePoint) {
    if (isOriginalWithReflection()) {
      return super.show(point)
    }

    // The preferred size is used when one is set, and the current size otherwise. If the provider
    // returns null, no context is offered and the popup still shows.
    BeBackendContextProvider.getPointContext(
        settings.session,
        point,
        if (content.isPreferredSizeSet) content.preferredSize else content.size
    )?.also(::trySetContext)
    show(point.component)
  }

  override fun showInBestPositionFor(dataContext: DataContext) {
    if (isOriginalWithReflection()) {
      return super.showInBestPositionFor(dataContext)
    }

    val ancestor = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)
    // A missing context component, the popup's own content, or one not under direct transfer gets
    // a data-context position. Otherwise a screen location is guessed and shown through
    // show(RelativePoint).
    if (ancestor == null || ancestor == content || !ancestor.isUnderDirectTransfer()) {
      trySetContext(BePopupPositionDataContextContext())
    }
    else {
      val point = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)
      return show(point)
    }
    show(ancestor)
  }

  override fun showInBestPositionFor(editor: Editor) {
    if (isOriginalWithReflection()) {
      return super.showInBestPositionFor(editor)
    }

    // Without a text-control id for this session, the call returns and nothing is shown.
    val id = BackendEditorHost.textControlIdForSession(editor, settings.session)
             ?: return
    val anchor = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
    // With an anchor recorded on the editor, its visual position is converted to a logical line
    // and column for the context.
    if (anchor == null) {
      trySetContext(BePopupPositionEditorContext(id))
    }
    else {
      val position = editor.visualToLogicalPosition(anchor)
      trySetContext(BePopupPositionEditorAnchorContext(BeEditorAnchor(position.line, position.column, position.leansForward), id))
    }
    show(editor.contentComponent)
  }

  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if (isOriginalWithReflection()) {
      return super.showInScreenCoordinates(owner, point)
    }

    trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
    show(owner)
  }

  override fun showInFocusCenter() {
    if (isOriginalWithReflection()) {
      return super.showInFocusCenter()
    }

    // The focused component may be null; show accepts a null owner.
    val owner: Component? = WindowManager.getInstance().getFocusedComponent(project)
    trySetContext(BePopupPositionFocusContext())
    show(owner)
  }

  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if (isOriginalWithReflection()) {
      super.showImpl(showOptions)
    }

    val options = showOptions.build()
    // A component anchor is built only when the owner has an id and ownerAnchor is non-null.
    // Otherwise the popup falls back to the screen coordinates from the options.
    val anchor = ConverterStorage.getComponentId(options.owner, settings.session)
      ?.let { id -> options.ownerAnchor?.let { id to it } }
    if (anchor == null) {
      trySetContext(BePopupPositionScreenPointContext(options.screenX, options.screenY))
    }
    else {
      trySetContext(BePopupPositionComponentContext(BePopupRelativePoint(
          UIElementId("${anchor.first}"), anchor.second.toBeComponentAnchor(), options.popupAnchor.toBeComponentAnchor()
        )))
    }
    show(options.owner)
  }

  fun setShowHints(show: Boolean) {}

  /**
   * Routes the platform overload into the nullable one that does the work.
   */
  override fun show(owner: Component) {
    show(owner as Component?)
  }

  internal fun show(owner: Component?) {
    // Listeners hear beforeShown before the model exists.
    settings.popupListeners.forEach {
      it?.beforeShown(LightweightWindowEvent(this))
    }
    // Created anew on each show and terminated when this popup's entry is removed from
    // activePopups. It bounds the subscriptions and stored component below.
    val father = Lifetime.Eternal.createNested()
    settings.owner = owner
    popupModel = settings.getBeModel(father, this, popupContentProvider)
    val seed = 138310114575695L.toInt()
    // Sets a client property on the content, keyed by a string-table entry, to true.
    content.putClientProperty(decodeString(717215040 + 31552, -717215040 - 34116, seed), true)

    val modality = ModalityState.current()
    // A local session skips model registration entirely.
    var isController = settings.session.isLocal
    if (!isController) {
      val currentSession = settings.session
      val modelHost = BackendPopupModelHost.getInstance(currentSession)
      val uiModel = modelHost.uiModel
      // For a focusable popup on the controlling client, a BackendPopupWindow wrapper is stored
      // against the model. A CLOSE result then disposes it, looked up by the model's dataId when
      // set and by popupId otherwise.
      if (settings.focusable && currentSession.isController) {
        ConverterStorage.getInstance(currentSession).storeComponent(BackendPopupWindow(ComponentUtil.getWindow(owner)),
                                                                    popupModel!!, father)
        popupModel!!.result.advise(father) { result ->
          if (result == DialogResult.CLOSE) {
            val dataId = popupModel!!.dataId.valueOrNull ?: popupId
            getPopupWindow(dataId, currentSession)?.dispose()
          }
        }
      }
      Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
        decodeString(717215040 + 31557, -717215040 - 22047, seed) + popupId +
        decodeString(717215040 + 31556, 717215040 + 13771, seed) + currentSession.clientId)
      // Lets the model's protocol traffic be handled under the modality captured before
      // registration.
      PermittedModalityProtocolEntities.getInstance().setModalityForPumping(father, popupModel!!, modality)
      // Registering the model under popupId publishes it. Removing that key from either side runs
      // the handler below at the same modality.
      uiModel.activePopups[popupId] = popupModel!!
      uiModel.activePopups.adviseRemoveItem(father, popupId, modality) {
        val removeSeed = 34656603200674L.toInt()
        Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
          decodeString(-512090490 - 5417, 512090490 - 1135, removeSeed) + popupId +
          decodeString(-512090490 - 5420, -512090490 + 22160, removeSeed) + currentSession.clientId)
        // The ok flag is applied before the model is dropped, so isVisible() turns false from here
        // on.
        setOk(settings.ok)
        popupModel = null
        // Inside the marker the lifetime ends first, which drops the subscriptions, and then the
        // popup is cancelled and the final runnable runs.
        BackendFeelLuckyUiHelper.getInstance(currentSession).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
          Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
            decodeString(1150794600 - 45919, -1150794600 + 30558, 67657469058544L.toInt()) + currentSession.clientId)
          father.terminate()
          cancel()
          popupContentProvider.finalRunnable?.run()
        }
      }
    }
    // Re-read from the session, so a local session that is not the controller never runs
    // beforeShow.
    isController = settings.session.isController

    if (isController) beforeShow()
    if (isOriginalWithReflection()) reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)

    // loaded fires before the first resize, which uses the default size rather than the settings'
    // size.
    popupModel!!.loaded.fire()
    popupModel!!.resize.fire(BeControlSizes.getDefaultSize())

    // Marks the content as showing and gives it the owner as foster parent, so hierarchy lookups
    // from the content reach the owner.
    UIUtil.markAsShowing(content, true)
    UIUtil.setFosterParent(content, owner)
    (SwingUtilities.getWindowAncestor(component) as? JWindow)?.rootPane?.putClientProperty(decodeString(717215040 + 31563, 717215040 + 37700, seed), this)
    isShown = true
    isVisible = true
  }

  /**
   * Without a reflection handler this always returns true, so show may run again on the same
   * instance.
   */
  override fun canShow() = if (isOriginalWithReflection()) super.canShow() else true

  override fun getContent(): JComponent = if (isOriginalWithReflection()) super.getContent() else popupContentProvider.initialContent

  override fun showCenteredInCurrentWindow(project: Project) {
    if (isOriginalWithReflection()) {
      super.showCenteredInCurrentWindow(project)
    }

    trySetContext(BePopupPositionActiveWindowContext(project.rdProjectId))
    return show(AbstractPopup.getCurrentWindow(project) as Component?)
  }

  /**
   * Keeps only the first context, whether preset in the settings or offered earlier. For example,
   * a context set by showInBestPositionFor(editor) survives a later call offering a focus context.
   */
  private fun trySetContext(popupContext: BePopupPositionContext) {
    if (settings.context == null) {
      settings.context = popupContext
    }
  }

  /**
   * A resize is pushed only for a Lux provider while a model exists. A null size fires the default
   * size.
   */
  override fun setSize(size: Dimension) {
    if (isOriginalWithReflection()) {
      super.setSize(size)
    }

    settings.size = size
    if (popupContentProvider is BeLuxPopupContentProvider) {
      popupModel?.resize?.fire(settings.size?.toBeControlSize() ?: BeControlSizes.getDefaultSize())
    }
  }

  /**
   * Falls back from the settings' size to the superclass size, then to the initial content's
   * preferred size.
   */
  override fun getSize() = settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize

  @Suppress("UNCHECKED_CAST")
  private fun Dimension.toBeControlSize() =
    BeControlSizeCustom(width, height) as BeControlSize

  /**
   * The model's result becomes CANCEL before the superclass cancels. The stacking dispatcher is
   * told only when an application exists.
   */
  override fun cancel(e: InputEvent?) {
    popupModel?.result?.set(DialogResult.CANCEL)
    ApplicationManager.getApplication()?.also {
      StackingPopupDispatcher.getInstance().onPopupHidden(this)
    }
    super.cancel(e)
  }

  /**
   * The width and height flags are ignored; a default-size resize is fired whenever a model
   * exists.
   */
  override fun pack(width: Boolean, height: Boolean) {
    if (isOriginalWithReflection()) {
      super.pack(width, height)
    }

    popupModel?.resize?.fire(BeControlSizes.getDefaultSize())
  }

  /**
   * The flag makes every call after the first return at once.
   */
  override fun dispose() {
    if (isDisposed) {
      return
    }

    // CLOSE reaches the result subscription from show, which disposes the stored window. cancel
    // then sets CANCEL on the same result.
    popupModel?.result?.set(DialogResult.CLOSE)
    cancel(null)

    UIUtil.markAsShowing(content, false)
    isShown = false
    isVisible = false
    val session = settings.session
    if (session.isRemote) {
      if (!isDisposed) {
        // Removing the entry triggers the removal handler registered in show.
        BackendPopupModelHost.getInstance(session).uiModel.activePopups.remove(popupId)
      }
    }

    // The flag is set before the superclass dispose runs.
    isDisposed = true
    super.dispose()
  }

  override fun isDisposed() = if (isOriginalWithReflection()) super.isDisposed() else isDisposed

  /**
   * Without a reflection handler the position is always the origin point.
   */
  override fun getBestPositionFor(dataContext: DataContext) = if (isOriginalWithReflection())
    super.getBestPositionFor(dataContext)
  else
    Point()

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)
    settings.popupListeners.remove(listener)
  }

  override fun isFocused() = if (isOriginalWithReflection()) super.isFocused() else false

  override fun moveToFitScreen() {
    if (isOriginalWithReflection()) {
      super.moveToFitScreen()
    }
  }

  override fun isNativePopup(): Boolean {
    return if (isOriginalWithReflection()) {
      super.isNativePopup()
    }
    else {
      false
    }
  }
}
