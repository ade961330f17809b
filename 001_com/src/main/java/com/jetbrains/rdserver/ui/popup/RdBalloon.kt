/*
 * Mirrors an IDE balloon to a remote client session: instead of drawing Swing UI, show converts
 * the content and settings into a BeBalloon model and puts it into a map shared by the session's
 * balloons, keyed by a per-instance id. A nested lifetime owns every subscription made in show,
 * and hideAndDispose tears it all down exactly once, whether the client reports a result, the map
 * entry is removed, or hide or dispose is called locally. Popup listeners are told before showing
 * and after closing. Trace log text is taken from a table of masked strings that are unmasked on
 * demand and cached.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * Balloon implementation for [ClientAppSession].
 */
class RdBalloon(private val session: ClientAppSession,
                private val settings: RdBalloonSettings) : Balloon {

  companion object {
    /**
     * Seven mask values, cycled by character index modulo 7 and combined with the seed in
     * unpackStrings.
     */
    private val charKeys = intArrayOf(118, 26, 75, 9, 64, 41, 97)

    /**
     * A 256-entry table indexed by the low byte of a string's first character; the value found is
     * subtracted from both key bytes in decodeString.
     */
    private val substitutionTable = intArrayOf(
      203, 68, 11, 213, 123, 45, 4, 242, 83, 102,
      164, 169, 103, 152, 128, 120, 185, 109, 170, 196,
      251, 10, 90, 92, 1, 150, 243, 248, 73, 80,
      237, 254, 122, 223, 26, 49, 146, 192, 239, 210,
      247, 33, 172, 176, 7, 18, 234, 56, 3, 65,
      208, 23, 107, 58, 52, 250, 138, 212, 151, 17,
      148, 144, 163, 131, 89, 244, 114, 40, 227, 183,
      225, 16, 46, 126, 245, 200, 64, 214, 34, 240,
      63, 211, 71, 201, 204, 190, 72, 165, 238, 167,
      252, 108, 199, 180, 57, 209, 155, 118, 87, 125,
      161, 174, 198, 221, 59, 44, 79, 8, 93, 141,
      97, 173, 205, 159, 136, 115, 85, 224, 38, 20,
      77, 31, 14, 82, 127, 54, 228, 233, 124, 106,
      88, 215, 195, 140, 0, 207, 42, 246, 5, 158,
      24, 175, 13, 186, 35, 53, 66, 60, 22, 121,
      81, 134, 218, 153, 116, 75, 48, 220, 41, 84,
      229, 39, 2, 27, 231, 95, 94, 168, 181, 51,
      145, 104, 241, 9, 226, 113, 188, 171, 21, 117,
      62, 29, 74, 217, 98, 149, 253, 219, 197, 100,
      61, 112, 135, 137, 187, 194, 110, 191, 142, 30,
      76, 235, 193, 184, 86, 70, 166, 91, 111, 78,
      202, 28, 32, 157, 130, 119, 37, 96, 139, 143,
      36, 182, 216, 232, 177, 101, 19, 147, 6, 162,
      178, 154, 55, 249, 160, 236, 255, 105, 25, 222,
      50, 12, 99, 15, 67, 156, 133, 230, 69, 179,
      206, 47, 132, 189, 129, 43)

    /**
     * Holds 31 slots filled in two blocks; the second call starts at the index the first returned,
     * so the blocks sit back to back.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(31).also {
      val next = unpackStrings(it, 0, "", 7, 67)
      unpackStrings(it, next, "", 28, 103)
    }

    /**
     * Cache parallel to encodedStrings, filled lazily by decodeString so each slot is unmasked at
     * most once per stored result.
     */
    private val decodedStrings = arrayOfNulls<String>(31)

    private val logger = Logger.getInstance(RdBalloon::class.java)

    /**
     * Shared by all instances, so every balloon in the process gets a distinct map key; the first
     * key is 1 because incrementAndGet runs before the read.
     */
    private val idCounter = AtomicInteger()

    // Splits a packed block of length-prefixed strings and unmasks each one into the table
    private fun unpackStrings(target: Array<String?>, start: Int, packed: String, firstLength: Int, seed: Int): Int {
      var index = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (k in chars.indices) {
          // Mask for position k is seed xor charKeys[k % 7], and k restarts at 0 for each string.
          chars[k] = (chars[k].code xor (seed xor charKeys[k % 7])).toChar()
        }
        target[index++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          // Returns the next free slot so a following block can continue from it.
          return index
        }
        // After the first string, each string is preceded by one character whose code gives that
        // string's length.
        length = packed[offset].code
        offset++
      }
    }

    // Decodes an encoded string constant and caches the result
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // The id and seed together select the slot, and only the low 16 bits are kept.
      val index = (id xor seed xor 0x277b) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = substitutionTable[chars[0].code and 0xff]
      val mixed = key xor seed
      // Both key bytes come from key xor seed: the low byte for even positions and the next byte
      // for odd ones, each reduced by the shift and wrapped into 0..255, e.g. low byte 16 with
      // shift 40 gives 16 - 40 = -24, then 232.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (k in chars.indices) {
        if (k % 2 == 0) {
          chars[k] = (chars[k].code xor evenKey).toChar()
          // The key rotates right by 3 within 8 bits and is then XORed with the character just
          // unmasked, e.g. 232 (0xE8) rotates to 29 (0x1D); each output thus depends on all
          // earlier characters of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
        }
        else {
          chars[k] = (chars[k].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * The map is shared by every balloon of the session; insertion publishes a balloon to the
   * client, and removal means it is gone.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * Nested in the host's lifetime, so it also ends when the host's ends; the subscriptions and
   * model conversion in show are bound to it.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime
  private val balloonRdMapId = idCounter.incrementAndGet()

  /**
   * A copy-on-write set ignores duplicate listeners and lets the fire methods iterate while
   * listeners are added during callbacks.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()

  private var balloonBeModel: BeBalloon? = null
  private var myOnClickListener: ActionListener? = null

  /**
   * Blocks a second show while shown; hideAndDispose clears it.
   */
  private var isShown = false
  private var showingContainer: ShowingContainer? = null

  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    show(PositionTracker.Static(target), preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    // Anchors at the pane's top-left corner; a null pane throws at the non-null assertion.
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
  }

  override fun showInCenterOf(component: JComponent?) {
    val size = component!!.size
    // Integer centre of the component, e.g. a 300x120 component gives the point (150, 60).
    show(RelativePoint(component, Point(size.getWidth().toInt() / 2, size.getHeight().toInt() / 2)), Balloon.Position.above)
  }

  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    val seed = 47494967975L.toInt()
    logger.trace(decodeString(250343700 - 23350, -250343700 - -5619, seed))

    // Content flagged as fake is never mirrored; no listener fires and isShown stays false.
    if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
      logger.trace(decodeString(250343700 - 23349, 250343700 - 19332, seed))
      return
    }

    // Do not display notifications
    if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace(decodeString(250343700 - 23356, -250343700 - -23124, seed))
      return
    }

    // Only a component that is explicitly invisible stops showing; a null tracker or a null
    // component passes this check.
    if (isShown) {
      logger.trace(decodeString(250343700 - 23355, 250343700 - 19078, seed))
      return
    }
    else if (tracker?.component?.isVisible == false) {
      logger.trace(decodeString(250343700 - 23354, 250343700 - 5705, seed))
      return
    }
    // Listeners receive beforeShown before any state changes or the model is built.
    fireBeforeShown()
    isShown = true

    // The project is read from the tracker component's data context and is null when there is
    // none; the content stays in the container until hideAndDispose removes it.
    val project = tracker?.component?.let { DataManager.getInstance().getDataContext(it).getProject() }
    showingContainer = ShowingContainer.getInstance(project)
    showingContainer?.add(settings.content)

    val beModel = BeBehaviorControl(
      settings.content.toBeModel(
        TrackOptions(session, conversionContext = BeConversionContext.POPUP),
        lifetime))
    val beBalloon = BeBalloon(beModel, settings.toBeModel())
    // Position context is set before the balloon is put into beBalloons, so the client receives it
    // together with the entry.
    enrichContext(beBalloon, tracker, preferredPosition)

    balloonBeModel = beBalloon

    // The client's close carries an ok flag, which is passed on to listeners through
    // hideAndDispose.
    beBalloon.hideWithResult.advise(lifetime) { isOk ->
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(457696440 + 1507, 457696440 - 9420, 56552292077047L.toInt()) + isOk)
      }
      hideAndDispose(isOk)
    }
    beBalloons.adviseAddRemove(lifetime) { eventType, rdMapId, _ ->
      val removeSeed = 124679544079059L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(938461200 - 8798, 938461200 - 7632, removeSeed) + eventType +
                     decodeString(938461200 - 8797, 938461200 - 4240, removeSeed) + rdMapId)
      }
      // Events for every key arrive here, including the addition of this balloon's own entry; only
      // removal of this balloon's key hides it, with isOk false.
      if (rdMapId == balloonRdMapId && eventType == AddRemove.Remove) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(938461200 - 8796, 938461200 - 13627, removeSeed) + rdMapId)
        }
        hideAndDispose(false)
      }
      else {
        logger.trace(decodeString(938461200 - 8795, 938461200 - 17668, removeSeed))
      }
    }

    if (logger.isTraceEnabled) {
      logger.trace(decodeString(250343700 - 23360, 250343700 - 19461, seed) + balloonRdMapId +
                   decodeString(250343700 - 23359, -250343700 - -7835, seed))
    }
    // Publishing comes after both subscriptions, so a removal right after insertion is still seen;
    // a layout update follows insertion.
    beBalloons[balloonRdMapId] = beBalloon
    beBalloon.updateLayout.fire(Unit)

    // The application-wide topic is notified last, after publication.
    balloonListener.balloonShown(this)
  }

  /**
   * Looked up from the message bus on each access instead of being stored.
   */
  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  private fun enrichContext(beBalloon: BeBalloon,
                            tracker: PositionTracker<Balloon>?,
                            preferredPosition: Balloon.Position?) {
    // Without a tracker or a location, no context is set and the balloon is sent without position
    // information.
    val point: RelativePoint = tracker?.recalculateLocation(this) ?: return
    val position: BePosition = BeUtil.toBePosition(preferredPosition)

    // A static tracker gives its point's own component; other trackers give their tracked
    // component.
    val component = if (tracker is PositionTracker.Static) {
      point.originalComponent
    }
    else {
      tracker?.component
    }

    // Inside an editor, a generic context that is already editor-specific wins; otherwise one is
    // built from the editor's id for this session, and a missing id leaves the context unset.
    if (component is EditorComponentImpl) {
      val context = BeBackendContextProvider.getPointContext(session, point, null)
      if (context is BePopupPositionEditorContext) {
        beBalloon.context.set(context)
        return
      }

      val editor = component.editor
      val editorId: TextControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return

      val anchor = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
      if (anchor == null) {
        beBalloon.context.set(BePopupPositionEditorContext(editorId, position))
      }
      else {
        // The anchor stored on the editor is a visual position, converted here to a logical line
        // and column.
        val beAnchor = editor.visualToLogicalPosition(anchor).let {
          BeEditorAnchor(it.line, it.column, it.leansForward)
        }
        beBalloon.context.set(
          BePopupPositionEditorAnchorContext(beAnchor, editorId, position)
        )
      }
    }
    else if (component is EditorGutterComponentEx) {
      // A gutter of another editor type, or one with no id, gets no context; the line is the
      // logical line at the clicked point.
      val editor = (component.editor as? EditorImpl) ?: return
      val editorId: TextControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return
      val line = editor.xyToLogicalPosition(point.originalPoint).line
      beBalloon.context.set(BePopupPositionEditorGutterContext(line, textControlId = editorId, position = position))
    }
    else {
      // Other components use the generic point context with the preferred position, and a null
      // result leaves it unset.
      val context = BeBackendContextProvider.getPointContext(session, point, position = position)
      if (context != null) {
        beBalloon.context.set(context)
      }
    }
  }

  override fun getPreferredSize(): Dimension {
    // Always reports zero size; setBounds below is ignored as well.
    return Dimension(0, 0)
  }

  override fun setBounds(bounds: Rectangle?) {}

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (each in myPopupListeners) {
      each.beforeShown(LightweightWindowEvent(this))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    for (each in myPopupListeners) {
      each.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  override fun hide() {
    logger.trace(decodeString(-301329930 - 19010, -301329930 + -36669, 16466603270338L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val seed = 65652569143183L.toInt()
    logger.trace(decodeString(-300936720 - 16630, -300936720 + -32954, seed) + ok +
                 decodeString(-300936720 - 16629, -300936720 - 21574, seed))
    hideAndDispose(ok)
  }

  /**
   * Runs at most once: after termination every later call, including the re-entry from
   * Disposer.dispose calling dispose, returns at the lifetime check.
   */
  private fun hideAndDispose(isOk: Boolean) {
    val seed = 30038985830447L.toInt()
    logger.trace(decodeString(-15466260 - -22104, -15466260 - -15880, seed) + isOk)

    if (lifetimeDefinition.isNotAlive) {
      logger.trace(decodeString(-15466260 - -22105, 15466260 - 29268, seed))
      return
    }
    logger.trace(decodeString(-15466260 - -22106, -15466260 - -18775, seed))
    isShown = false
    showingContainer?.remove(settings.content)
    logger.trace(decodeString(-15466260 - -22107, -15466260 - -8157, seed))

    // Terminating before removing the map entry stops the map subscription, so this balloon's own
    // removal does not call back in here.
    lifetimeDefinition.terminate()

    fireOnClosed(isOk)

    logger.trace(decodeString(-15466260 - -22100, -15466260 - -23896, seed) + balloonRdMapId +
                 decodeString(-15466260 - -22101, 15466260 - 23600, seed))
    // Removing the entry withdraws the balloon from the client; Disposer.dispose then ends the
    // Disposable's registration.
    beBalloons.remove(balloonRdMapId)
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {}

  /**
   * True only between a successful show and teardown.
   */
  override fun wasFadedIn(): Boolean = isShown

  /**
   * The lifetime is alive from construction, so these report true only after teardown or after the
   * host's lifetime ends.
   */
  override fun wasFadedOut(): Boolean = lifetime.isNotAlive

  override fun isDisposed(): Boolean = lifetime.isAlive.not()

  override fun setTitle(title: String?) {
    // The title is only passed to the settings.
    settings.setTitle(title)
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun revalidate() {
    // Does nothing before show; otherwise asks the client to lay out again.
    val balloon = balloonBeModel ?: return
    val updateLayout = balloon.updateLayout ?: return
    updateLayout.fire(Unit)
  }

  override fun revalidate(tracker: PositionTracker<Balloon>) {
    // The tracker argument is ignored; this behaves like the overload without arguments.
    val balloon = balloonBeModel ?: return
    val updateLayout = balloon.updateLayout ?: return
    updateLayout.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }
}
