/*
 * Translates Swing component state into BeControl properties for a remote UI model: visibility,
 * enabled, focus and tooltip, margins taken from insets or borders, size constraints in popup and
 * tree-grid contexts, and label or rich text with mnemonics. It also dispatches synthetic
 * left-button clicks through IdeEventQueue and tells whether a component sits in a modal or
 * settings-host window. A few string constants are held in an encoded array filled by the init
 * block and decoded lazily into a parallel cache, keyed by a slot that decodeString derives from
 * its arguments.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.MethodLookup
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.ui.converters.BeConversionContext

import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException

import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

import org.jetbrains.annotations.Nls

object ComponentConverterUtil {
  // Strings are kept encoded and decoded on first use
  private val encodedStrings: Array<String?>
  /**
   * Cache parallel to encodedStrings, also sized 20; a slot stays null until decodeString first
   * decodes it, and later calls return the cached interned string.
   */
  private val decodedStrings: Array<String?>

  /**
   * Walks a packed data string chunk by chunk, decoding each with decodeChunk and the current seed
   * into the next array slot; when the first segment is used up it switches once to a second
   * segment with its own seed and first chunk length, and stops when that one ends too.
   */
  init {
    val strings = arrayOfNulls<String>(20)
    var count = 0
    var data = ""
    var dataLength = data.length
    var chunkLength = 6
    // Starts at -1 because each pass pre-increments, which skips the length character in front of
    // every chunk after the first and gives index 0 for the first chunk.
    var position = -1
    var seed = 75
    var lastPart = false
    while (true) {
      position++
      strings[count++] = decodeChunk(data.substring(position, position + chunkLength), seed)
      position += chunkLength
      if (position < dataLength) {
        // each following chunk is prefixed by its length
        chunkLength = data[position].code
        continue
      }
      // lastPart makes the second segment the final one, so the loop runs over at most two
      // segments.
      if (lastPart) break
      data = ""
      dataLength = data.length
      chunkLength = 33
      position = -1
      seed = 109
      lastPart = true
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(20)
  }

  /**
   * The invisibleState parameter lets callers choose which ControlVisibility a non-visible
   * component maps to; a visible component always maps to Visible.
   */
  fun BeControl.initDefaultProperties(
    component: JComponent,
    invisibleState: ControlVisibility = ControlVisibility.Hidden,
  ) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  fun Component.getControlVisibility(
    invisibleState: ControlVisibility = ControlVisibility.Hidden
  ): ControlVisibility {
    return if (isVisible) ControlVisibility.Visible else invisibleState
  }

  /**
   * Only all four values at zero count as empty, so any negative or positive side makes the insets
   * non-empty.
   */
  fun Insets.isEmpty() = left == 0 && top == 0 && right == 0 && bottom == 0

  /**
   * Empty insets return the receiver unchanged, so no margin is added; JBInsets values go through
   * BeUtil.descale, while plain Insets values are passed on as they are.
   */
  fun BeControl.withMargin(insets: Insets): BeControl =
    if (insets.isEmpty()) this
    else {
      val margin = when (insets) {
        is JBInsets -> BeMarginsBuilder.margin(
          left = BeUtil.descale(insets.left),
          top = BeUtil.descale(insets.top),
          right = BeUtil.descale(insets.right),
          bottom = BeUtil.descale(insets.bottom),
        )
        else -> BeMarginsBuilder.margin(
          left = insets.left,
          top = insets.top,
          right = insets.right,
          bottom = insets.bottom,
        )
      }
      withMargin(margin)
    }

  /**
   * Unlike withMargin(Insets), this copies the values without descaling and without an empty
   * check.
   */
  fun Insets.toBeMargin(): BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)

  fun String.toBeLabel() = BeLabel(false).apply { text.set(this@toBeLabel) }

  /**
   * Action toolbars and editor components never have their borders converted; a JTree is skipped
   * only in the SCROLL_PANE context, and any other component only when it is invisible in the
   * TREE_GRID context.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean {
    if (this is ActionToolbar) return true
    if (this is EditorComponentImpl) return true
    if (this is JTree) return conversionContext == BeConversionContext.SCROLL_PANE
    return !isVisible && conversionContext == BeConversionContext.TREE_GRID
  }

  /**
   * Checks run in order: skipped components and null borders return the receiver; an
   * IdeaTitledBorder becomes a BeTitledBorder; the status-bar widget borders are dropped; any
   * other border is reduced to its insets for this component.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) return this
    val border = component.border ?: return this
    if (border is IdeaTitledBorder) {
      val text = border.title
      val indent = border.insideInsets.left
      val margin = border.outsideInsets
      // The title border uses the left inside inset as its indent and the outside insets as its
      // margin, converted through toBeMargin and so not descaled.
      val border = BeTitledBorder(text, indent, margin.toBeMargin())
      return withBorder(border)
    }
    if (border is NamedBorder) {
      if (border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName()) return this
      if (border.name == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) return this
    }
    return withMargin(border.getBorderInsets(component))
  }

  /**
   * Only the POPUP and TREE_GRID contexts carry size constraints over; every other context returns
   * false.
   */
  private fun BeConversionContext.shouldConvertSizeConstraints(): Boolean {
    return when (this) {
      BeConversionContext.POPUP -> true
      BeConversionContext.TREE_GRID -> true
      else -> false
    }
  }

  /**
   * Preferred, maximum and minimum sizes are each applied only when set explicitly on the
   * component and both sides are positive, so a preferred size of 0 by 30 is ignored; each call's
   * result feeds the next one.
   */
  fun BeControl.withSizeConstraints(
    component: JComponent,
    conversionContext: BeConversionContext
  ): BeControl {
    fun Dimension.isNotEmpty() = width > 0 && height > 0

    if (!conversionContext.shouldConvertSizeConstraints()) return this
    var result = this
    if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
      result = result.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }
    if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
      result = result.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }
    if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
      result = result.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }
    return result
  }

  @Suppress("HardCodedStringLiteral")
  internal fun BeAbstractText.setTextFrom(
    @Nls text: String?,
    currentForeground: Color? = null,
    mnemonicIndex: Int = -1,
  ) {
    // Mnemonic processing runs before the type check, so shortcutIndex is set whatever the
    // concrete text type is.
    val processedText = processMnemonic(text, mnemonicIndex)
    // Receivers that are neither BeRichText nor BeLabel get no text, though shortcutIndex may
    // still have been set above.
    when (val customThis = this) {
      is BeRichText -> {
        // Colors marked UIResource come from the look and feel and become null here, so only
        // explicitly set foregrounds reach toRichText.
        val foreground = currentForeground.getCustomForeground()
        customThis.text.set(processedText.toRichText(foreground))
      }
      is BeLabel -> {
        customThis.text.set(processedText)
      }
    }
  }

  private fun BeAbstractText.processMnemonic(
    @Nls text: String?,
    mnemonicIndex: Int
  ): String {
    // A null text is handled as an empty string, so the result is never null.
    val text = text ?: ""

    // Text with this prefix is returned unchanged
    if (text.startsWith(decodeString(1999472850 + 20891, 1999472850 - 225, 7900740325127L.toInt()), true)) {
      return text
    }

    // A negative index means the text carries its own mnemonic marker, which is located and
    // stripped; an explicit index such as 2 is stored as it is, and the text is kept unchanged.
    val mnemonic = if (mnemonicIndex < 0) UIUtil.getDisplayMnemonicIndex(text) else mnemonicIndex
    val finalText = if (mnemonicIndex < 0) UIUtil.removeMnemonic(text) else text
    shortcutIndex.set(mnemonic)
    return finalText
  }

  /**
   * Null stays null, and any non-UIResource color is returned as it is.
   */
  internal fun Color?.getCustomForeground(): Color? {
    return if (this is UIResource) null else this
  }

  /**
   * A non-empty controlId wins; otherwise dataId is converted to a string, and an unset dataId
   * gives an empty string.
   */
  internal fun BeControl.getControlOrDataId(): String =
    controlId.value.takeIf { it.isNotEmpty() } ?: dataId.valueOrNull?.toString().orEmpty()

  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    // Without bounds the click lands at point 0,0 of the component rather than at its center.
    val point = bounds?.getCenter() ?: Point()
    // the event time is obtained from a reflectively resolved method
    val arguments = MethodLookup.lookupArguments()
    // The event time comes from a method resolved through MethodLookup and invoked statically with
    // the looked-up arguments.
    val method = MethodLookup.lookupMethod(2432072776145152925L, 91865838329932L)
    val eventTime = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwrapping lets callers see the exception thrown by the invoked method instead of the
      // reflection wrapper.
      throw e.targetException
    }
    // The event is built as a left-button press with the given click count at the chosen point.
    val syntheticClickEvent = ClickListener.SyntheticClickEvent(this, eventTime, InputEvent.BUTTON1_DOWN_MASK, point.x, point.y, clickCount, false, MouseEvent.BUTTON1)
    IdeEventQueue.getInstance().dispatchEvent(syntheticClickEvent)
  }

  /**
   * Returns false for a null component or one without a window; otherwise it returns true for a
   * modal window chain, a root pane whose settings-host property equals true, or a root pane
   * holding any non-null value under the second key.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    if (component == null) return false
    val window = SwingUtilities.getWindowAncestor(component) ?: return false
    if (isWindowOrItsAncestorModal(window)) return true
    return (window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true
      || (window as? RootPaneContainer)?.rootPane?.getClientProperty(decodeString(-327281790 - -27772, -327281790 - -17465, 114280817076886L.toInt())) != null
  }

  /**
   * Recurses through owner windows and stops at the first modal Dialog or at a window without an
   * owner; a non-modal Dialog keeps the walk going.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    val parent = window.owner ?: return false
    return isWindowOrItsAncestorModal(parent)
  }

  /**
   * XORs each character with the seed XOR a mask that cycles every seven positions; applying it
   * again restores the input, and interning lets equal results share one instance.
   */
  private fun decodeChunk(chunk: String, seed: Int): String {
    val chars = chunk.toCharArray()
    for (index in chars.indices) {
      val mask = when (index % 7) {
        0 -> 64
        1 -> 90
        2 -> 62
        3 -> 32
        4 -> 79
        5 -> 63
        else -> 93
      }
      chars[index] = (chars[index].code xor (seed xor mask)).toChar()
    }
    return String(chars).intern()
  }

  /**
   * The slot is the low 16 bits of index XOR key XOR a constant, and the first encoded character
   * picks an offset through substitution. Even and odd positions use separate running keys; each
   * key is then rotated right by three within a byte and XORed with the decoded character, so
   * every character depends on the ones before it at the same parity.
   */
  private fun decodeString(index: Int, seed: Int, key: Int): String {
    val slot = (index xor key xor 0xffffd57a.toInt()) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      val offset = substitution(chars[0].code and 0xff)
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - offset
      // A negative difference wraps into 0..255; for example, a low byte of 10 with an offset of
      // 30 gives -20, which becomes 236.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The shift pair masked to 0xff rotates the byte; for example, 9 gives 1 OR 288, which
          // is 289 and masks to 33 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }

  /**
   * Looks up a fixed byte table; callers pass values masked to 0..255, so only 255 reaches the
   * default branch.
   */
  private fun substitution(value: Int): Int = when (value) {
    0 -> 172
    1 -> 211
    2 -> 55
    3 -> 241
    4 -> 130
    5 -> 28
    6 -> 207
    7 -> 156
    8 -> 82
    9 -> 175
    10 -> 182
    11 -> 139
    12 -> 166
    13 -> 148
    14 -> 225
    15 -> 164
    16 -> 163
    17 -> 183
    18 -> 231
    19 -> 123
    20 -> 22
    21 -> 137
    22 -> 10
    23 -> 200
    24 -> 194
    25 -> 29
    26 -> 178
    27 -> 237
    28 -> 43
    29 -> 236
    30 -> 74
    31 -> 103
    32 -> 134
    33 -> 1
    34 -> 249
    35 -> 240
    36 -> 254
    37 -> 171
    38 -> 150
    39 -> 187
    40 -> 146
    41 -> 113
    42 -> 79
    43 -> 198
    44 -> 119
    45 -> 16
    46 -> 128
    47 -> 56
    48 -> 124
    49 -> 224
    50 -> 173
    51 -> 57
    52 -> 98
    53 -> 196
    54 -> 221
    55 -> 73
    56 -> 167
    57 -> 155
    58 -> 185
    59 -> 253
    60 -> 226
    61 -> 49
    62 -> 252
    63 -> 3
    64 -> 112
    65 -> 151
    66 -> 88
    67 -> 17
    68 -> 188
    69 -> 71
    70 -> 109
    71 -> 122
    72 -> 227
    73 -> 177
    74 -> 51
    75 -> 104
    76 -> 114
    77 -> 193
    78 -> 32
    79 -> 54
    80 -> 216
    81 -> 234
    82 -> 102
    83 -> 149
    84 -> 13
    85 -> 125
    86 -> 72
    87 -> 251
    88 -> 190
    89 -> 118
    90 -> 31
    91 -> 44
    92 -> 66
    93 -> 255
    94 -> 45
    95 -> 70
    96 -> 127
    97 -> 5
    98 -> 245
    99 -> 140
    100 -> 7
    101 -> 80
    102 -> 111
    103 -> 24
    104 -> 144
    105 -> 179
    106 -> 145
    107 -> 87
    108 -> 117
    109 -> 76
    110 -> 30
    111 -> 142
    112 -> 238
    113 -> 233
    114 -> 85
    115 -> 153
    116 -> 25
    117 -> 100
    118 -> 92
    119 -> 62
    120 -> 40
    121 -> 69
    122 -> 47
    123 -> 229
    124 -> 129
    125 -> 181
    126 -> 132
    127 -> 50
    128 -> 23
    129 -> 170
    130 -> 83
    131 -> 116
    132 -> 14
    133 -> 160
    134 -> 219
    135 -> 107
    136 -> 77
    137 -> 157
    138 -> 223
    139 -> 243
    140 -> 250
    141 -> 63
    142 -> 106
    143 -> 59
    144 -> 41
    145 -> 184
    146 -> 133
    147 -> 201
    148 -> 90
    149 -> 60
    150 -> 94
    151 -> 33
    152 -> 141
    153 -> 138
    154 -> 97
    155 -> 35
    156 -> 53
    157 -> 84
    158 -> 206
    159 -> 121
    160 -> 218
    161 -> 162
    162 -> 81
    163 -> 21
    164 -> 42
    165 -> 158
    166 -> 39
    167 -> 247
    168 -> 168
    169 -> 18
    170 -> 143
    171 -> 26
    172 -> 95
    173 -> 222
    174 -> 34
    175 -> 19
    176 -> 214
    177 -> 204
    178 -> 192
    179 -> 15
    180 -> 91
    181 -> 52
    182 -> 246
    183 -> 135
    184 -> 228
    185 -> 215
    186 -> 48
    187 -> 4
    188 -> 64
    189 -> 220
    190 -> 159
    191 -> 210
    192 -> 186
    193 -> 131
    194 -> 101
    195 -> 110
    196 -> 93
    197 -> 67
    198 -> 199
    199 -> 203
    200 -> 108
    201 -> 46
    202 -> 205
    203 -> 195
    204 -> 65
    205 -> 61
    206 -> 27
    207 -> 96
    208 -> 242
    209 -> 78
    210 -> 2
    211 -> 38
    212 -> 8
    213 -> 12
    214 -> 217
    215 -> 213
    216 -> 120
    217 -> 161
    218 -> 20
    219 -> 239
    220 -> 58
    221 -> 232
    222 -> 165
    223 -> 230
    224 -> 9
    225 -> 99
    226 -> 248
    227 -> 154
    228 -> 176
    229 -> 197
    230 -> 6
    231 -> 136
    232 -> 89
    233 -> 126
    234 -> 209
    235 -> 235
    236 -> 0
    237 -> 147
    238 -> 169
    239 -> 189
    240 -> 36
    241 -> 86
    242 -> 68
    243 -> 75
    244 -> 208
    245 -> 152
    246 -> 180
    247 -> 174
    248 -> 37
    249 -> 244
    250 -> 115
    251 -> 191
    252 -> 11
    253 -> 202
    254 -> 105
    else -> 212
  }
}
