/*
 * Builds a toolbar widget that shows an icon, a status label and a host label in one row and acts
 * as a clickable button for a single action. Presentation property changes reach the labels
 * through a listener, so the widget follows the action's state. Mouse events move the rollover and
 * pressed flags, which set the pop state, which in turn picks the background color and decides
 * whether the background is painted. A release while hovering runs the action through the action
 * manager's callbacks, records the click and then asks the enclosing toolbar to refresh. Property
 * names, one place name and a color key come from a string table in the companion object, decoded
 * on first use.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.JLabel
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

/**
 * Panel that behaves as a toolbar button for `action`. It implements ActionButtonComponent so that
 * the button look can query its pop state.
 */
internal class HostLabelDropdown(
    private val action: AnAction,
    private val place: String,
    private val presentation: Presentation
) : JPanel(), ActionButtonComponent {
    /**
     * Tracks whether hostLabel is currently a child, so that updateShowState never adds or removes
     * it twice.
     */
    private var _shouldShow = true

    internal val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    /**
     * Child labels receive their own mouse events, so the panel would not see hovering over them.
     * Each label forwards its events through fixHoveringOnMainToolbar.
     */
    private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            this@HostLabelDropdown.fixHoveringOnMainToolbar(e)
        }
    }
    private val hostLabel = object : JLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            this@HostLabelDropdown.fixHoveringOnMainToolbar(e)
        }
    }

    /**
     * Forwards its mouse events to the panel in the same way as the other two labels.
     */
    private val statusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            this@HostLabelDropdown.fixHoveringOnMainToolbar(e)
        }
    }

    /**
     * Used to paint the background and refresh UI in the classic look only. The new UI paints its
     * own rounded background.
     */
    private val look: ActionButtonLook = ActionButtonLook.SYSTEM_LOOK

    init {
        layout = BoxLayout(this, BoxLayout.X_AXIS)
        isOpaque = false
        border = BorderFactory.createEmptyBorder()

        // In the new UI the plain empty border is replaced by a 3-pixel top inset.
        if (ExperimentalUI.isNewUI()) {
            border = JBUI.Borders.emptyTop(3)
        }

        background = JBColor.PanelBackground

        // The panel is focusable only while a screen reader is active, which lets keyboard users
        // reach it. Focus also yields pop state 2.
        isFocusable = ScreenReader.isActive()
        // Enabling the mask makes processMouseEvent receive mouse events even when no listeners
        // are registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)

        // A null presentation text leaves the host label empty.
        presentation.text?.let { text = it }
        iconLabel.icon = presentation.icon

        // Applies the initial status if the presentation already carries one. The value is
        // destructured into status and text.
        val status = presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?
        status?.let { (status, text) ->
            statusLabel.updateStatus(status, text)
        }

        // Keeps the labels in sync with the presentation. Unknown property names are ignored, and
        // the safe casts ignore values of the wrong type. The tooltip case is the exception: a
        // non-String value clears the tooltip to null.
        presentation.addPropertyChangeListener { e ->
            val propertyName = e.propertyName

            when {
                decryptString(-540896824, 540887083, 540877195) == propertyName -> (e.newValue as? String)?.let { text = it }
                decryptString(-540896823, -540889240, 540877195) == propertyName -> tooltipText = e.newValue as? String
                decryptString(-540896822, 540890077, 540877195) == propertyName -> (e.newValue as? javax.swing.Icon)?.let { iconLabel.icon = it }
                // The status key is matched by its string form, since the event carries only a
                // property name.
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() == propertyName -> (e.newValue as? StatusLabelUpdate)?.let { (status, text) ->
                    statusLabel.updateStatus(status, text)
                }
            }

        }

        // Replaces the earlier background with the state-dependent color. At construction the
        // rollover and pressed flags are both false, so the non-hover branch applies.
        background = backgroundColor

        // Children go left to right as icon, status, host. Re-adding hostLabel in updateShowState
        // puts it back at the end, so the order stays the same.
        add(iconLabel)
        add(statusLabel)
        add(hostLabel)
    }

    /**
     * The rollover and pressed flags are set only by processMouseEvent and read by getPopState.
     */
    private var myRollover = false
    private var myMouseDown = false

    /**
     * Delegates to hostLabel, so the panel itself stores no text.
     */
    private var text: String
        get() = hostLabel.text
        set(value) { hostLabel.text = value }

    /**
     * The setter goes through updateToolTipText, which picks either a plain Swing tooltip or a
     * HelpTooltip.
     */
    private var tooltipText: String?
        get() = hostLabel.toolTipText
        set(value) { updateToolTipText(value) }

    /**
     * Re-dispatches a child label's mouse event to this panel's own handler, but only when `place`
     * equals one decoded place name. In other places the children keep their events to themselves.
     */
    fun fixHoveringOnMainToolbar(e: MouseEvent) {
        if (this.place != decryptString(1306269901, 1306279459, -1306285948)) {
            return
        }

        processMouseEvent(e)
    }

    /**
     * Changes children only on a real transition. True to false removes hostLabel, false to true
     * appends it again, and a repeated value does nothing.
     */
    fun updateShowState(shouldShow: Boolean) {
        if (!shouldShow) {
            if (_shouldShow) {
                remove(hostLabel)
            }
        } else {
            if (!_shouldShow) {
                add(hostLabel)
            }
        }

        _shouldShow = shouldShow
    }

    /**
     * The new UI draws a custom rounded fill, while the classic UI leaves painting to the shared
     * look.
     */
    override fun paintComponent(g: Graphics) {
        if(ExperimentalUI.isNewUI()) {
            paintBackgroundNewUi(g)
        } else {
            look.paintBackground(g, this)
        }
    }

    private fun paintBackgroundNewUi(g: Graphics) {
        // The rounded background is drawn only when hovered, pressed or focused (pop state not 0).
        val isActive = getPopState() != 0

        if (!isActive) {
            return
        }

        val r = Rectangle(size)
        // backgroundColor is null when the host label is hidden during hover or press. In that
        // case nothing is painted.
        val background = backgroundColor ?: return

        // Drawing happens on a copy of the Graphics, so the rendering hints do not leak to later
        // painting. The finally block disposes the copy even if filling fails.
        val g2 = g.create() as Graphics2D
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
            // The theme's hover arc is used for both corner width and height.
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
            g2.color = background
            g2.fill(
                RoundRectangle2D.Float(
                    r.x.toFloat(),
                    r.y.toFloat(),
                    r.width.toFloat(),
                    r.height.toFloat(),
                    arc,
                    arc
                )
            )
        } finally {
            g2.dispose()
        }
    }

    override fun updateUI() {
        if (!ExperimentalUI.isNewUI()) {
            // JPanel's constructor calls updateUI before `look` is assigned, so `look` can be null
            // here despite its declared type.
            look?.updateUI()
        } else {
            super.updateUI()
        }
    }

    private fun updateToolTipText(@Nls description: String?) {
        // When IDE help tooltips are off, the plain Swing tooltip is used and no HelpTooltip is
        // touched.
        if (!UISettings.isIdeHelpTooltipEnabled()) {
            toolTipText = description
            return
        }

        // Any HelpTooltip already installed is removed first, so at most one stays on the panel.
        HelpTooltip.dispose(this)

        // A null or empty description leaves no HelpTooltip installed.
        if (description != null && !description.isEmpty()) {
            HelpTooltip().setDescription(description).installOn(this)
        }

    }

    /**
     * Presses with the meta modifier, and any button other than the primary one, are ignored for
     * press and release handling.
     */
    private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
        if (e.isMetaDown) {
            return true
        } else if (e.button != MouseEvent.BUTTON1) {
            return true
        }
        return false
    }

    /**
     * Builds a toolbar-kind event from the panel's data context, the presentation and the place.
     * If the panel is disabled, it returns before running the action.
     */
    private fun performAction(e: MouseEvent) {
        val dataContext = DataManager.getInstance().getDataContext(this)
        val event = AnActionEvent.createEvent(dataContext, presentation, place, ActionUiKind.TOOLBAR, e)

        if (!isEnabled) {
            return
        }

        // The action runs inside the manager's callbacks. If the manager reports it was not
        // performed, the click is neither recorded nor followed by a toolbar refresh.
        val result = (event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) {
            actionPerformed(event)
        }

        if (!result.isPerformed())  {
            return
        }

        // Because the event is built from a MouseEvent, this records a click statistic for the
        // action and place.
        if (event.inputEvent is MouseEvent) {
            ToolbarClicksCollector.record(action, place, e, event.dataContext)
        }

        // An asynchronous toolbar update lets presentations, and therefore these labels, reflect
        // the action's effects.
        ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
    }

    private fun actionPerformed(event: AnActionEvent) {
        // The help tooltip is hidden before the action runs.
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    override fun processMouseEvent(e: MouseEvent) {
        // Super is called first so that registered listeners can consume the event and stop the
        // handling below.
        super.processMouseEvent(e)

        if (e.isConsumed) {
            return
        }

        val skipPress = checkSkipPressForEvent(e)
        when (e.id) {
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress) {
                    return
                }

                if (!isEnabled) {
                    return
                }

                // A skipped or disabled press leaves the flags unchanged, so no pressed state
                // appears.
                myMouseDown = true
                repaint()
            }
            MouseEvent.MOUSE_RELEASED -> {
                if (skipPress) {
                    return
                }

                if (!isEnabled) {
                    return
                }

                myMouseDown = false
                // The action fires only if the pointer is still over the panel. Pressing, dragging
                // out and releasing cancels the click.
                if (myRollover) {
                    performAction(e)
                }

                repaint()
            }
            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
                return
            }
            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
                return
            }
            else -> {}
        }
    }

    /**
     * Width follows the children, while height is fixed to the toolbar's minimum button height.
     */
    override fun getPreferredSize(): Dimension {
        return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    /**
     * Returns -1 when hovered, pressed and enabled; 1 when hovered and enabled; 2 when focused; 0
     * otherwise. For example, a disabled panel that is hovered and pressed returns 2 if focused,
     * else 0.
     */
    override fun getPopState(): Int {
        if (myRollover && myMouseDown && isEnabled) {
            return -1
        }

        if (myRollover && isEnabled) {
            return 1
        }

        return if (isFocusOwner) {
            2
        } else 0
    }

    /**
     * States 1 and -1 use the header hover color, or null while the host label is hidden. Every
     * other state uses a named theme color that falls back to the foreground color.
     */
    private val backgroundColor: Color?
        get() = when (getPopState()) {
            1, -1 ->
                if (_shouldShow) getHeaderBackgroundColor(this@HostLabelDropdown, getPopState()) else null

            else ->
                JBColor.namedColor(decryptString(-460624543, 460649489, 460643621), JBColor.foreground())
        }

    private companion object {
        // Per-position masks applied while unpacking the encoded string blobs
        private val STRING_MASKS = intArrayOf(8, 101, 9, 15, 21, 26, 95)

        /**
         * Both arrays have 15 slots. unpackStrings fills the first one, and decryptString fills
         * the second on demand.
         */
        private val encryptedStrings: Array<String?> = arrayOfNulls(15)
        private val decryptedStrings: Array<String?> = arrayOfNulls(15)

        /**
         * A 256-entry table indexed by the low byte of a stored entry's first character. It gives
         * the amount subtracted from both starting keys.
         */
        private val SHIFT_TABLE = intArrayOf(
            172, 201, 63, 112, 161, 236, 79, 104, 166, 3, 125, 129, 15, 85, 239, 197,
            56, 169, 147, 52, 192, 77, 158, 163, 14, 222, 250, 22, 116, 179, 33, 123,
            157, 25, 47, 252, 203, 114, 61, 27, 66, 212, 184, 117, 38, 113, 189, 220,
            141, 242, 202, 99, 89, 128, 24, 53, 80, 2, 110, 4, 0, 57, 155, 213,
            8, 156, 231, 13, 118, 224, 69, 251, 75, 84, 194, 143, 109, 90, 225, 95,
            64, 233, 232, 182, 5, 177, 255, 106, 149, 23, 138, 181, 219, 94, 137, 196,
            92, 96, 207, 229, 135, 119, 105, 32, 51, 131, 216, 1, 168, 78, 151, 241,
            36, 48, 205, 100, 228, 142, 244, 28, 70, 254, 54, 211, 83, 230, 21, 67,
            186, 102, 167, 132, 238, 234, 187, 136, 71, 97, 170, 174, 191, 34, 88, 227,
            122, 124, 154, 175, 152, 180, 58, 73, 87, 134, 72, 26, 248, 193, 188, 127,
            185, 198, 235, 208, 76, 12, 49, 214, 6, 19, 40, 171, 246, 37, 93, 183,
            215, 43, 240, 81, 20, 139, 59, 245, 82, 74, 217, 30, 159, 173, 164, 62,
            237, 44, 86, 42, 60, 210, 126, 204, 206, 144, 165, 195, 121, 120, 249, 31,
            18, 148, 226, 209, 50, 218, 199, 153, 101, 91, 111, 178, 41, 145, 35, 65,
            162, 7, 133, 98, 247, 221, 17, 108, 253, 140, 176, 190, 200, 39, 29, 130,
            243, 16, 107, 55, 146, 46, 223, 68, 45, 150, 11, 103, 10, 115, 160, 9
        )

        init {
            // The second call starts at the index returned by the first, so entries from both
            // blobs sit next to each other.
            val next = unpackStrings("", 6, 53, 0)
            unpackStrings("", 11, 100, next)
        }

        // Splits a blob of length-prefixed chunks and unmasks each chunk into encryptedStrings
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, startIndex: Int): Int {
            var index = startIndex
            // Only the first chunk's length is passed in. Each following chunk is preceded by one
            // character whose code is its length.
            var length = firstLength
            var pos = 0
            while (true) {
                val chars = blob.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    // The mask repeats every 7 positions and is XORed with `key`. For example,
                    // position 9 uses STRING_MASKS[2] xor key.
                    chars[j] = (chars[j].code xor (key xor STRING_MASKS[j % 7])).toChar()
                }
                encryptedStrings[index++] = String(chars).intern()
                pos += length
                // Returns the next free slot once the blob is used up.
                if (pos >= blob.length) {
                    return index
                }
                length = blob[pos].code
                pos++
            }
        }

        // Decodes an entry of encryptedStrings on first use and caches the result
        private fun decryptString(id: Int, key: Int, seed: Int): String {
            // The slot comes from the low 16 bits of id xor seed xor a constant.
            val index = (id xor seed xor -0x4fb1) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                val shift = SHIFT_TABLE[chars[0].code and 0xff]
                val mixed = key xor seed
                // Both starting keys come from key xor seed, with the low byte for even positions
                // and the next byte for odd ones. Each is reduced by the shift and wrapped into 0
                // to 255; a low byte of 10 with a shift of 20 gives 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions each use their own rolling key. After every character
                // that key is rotated right by 3 within 8 bits and XORed with the decoded
                // character, so each output depends on earlier ones of the same parity.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // The decoded string is cached, so later calls with the same id and seed return it
                // straight away.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
