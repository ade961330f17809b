package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

/**
 * Decides which Swing components are bound as local backend controls and binds them: accept picks
 * candidates, then bind converts each one to a model and turns off its own painting for the
 * lifetime of the binding.
 */
class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * Any single condition below rejects the editor, so an editor is accepted only when it is
   * allowed, is not a diff editor, is not in the settings host window, is not under a modal window
   * and is not nested in a scroll pane.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor

    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux (editor)) return false
    if (editor.editorKind == EditorKind.DIFF) return false
    // Editors hosted in the settings host window are not bound
    if ((adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) {
      return false
    }

    // Walks the window's owner chain, so a non-modal frame owned by a modal dialog also rejects
    // the editor.
    if (isWindowOrItsAncestorModal(adapter.window)) return false
    // Checks the editor's own component rather than the EditorComponentImpl passed in.
    if (isInsideScrollPane(component.editor.component)) return false
    return true
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean =
    !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)

  /**
   * Looks at every ancestor reached through parent links and returns true as soon as any of them
   * is a JScrollPane.
   */
  private fun isInsideScrollPane(component: Component): Boolean {
    return TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }
  }

  /**
   * Branches are tried top to bottom and the first match wins. The "well be-controlizable" check
   * comes first, so a component it approves skips the console and editor checks. JBCefBrowser
   * panels are accepted with no further check.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior =
    when {
      // Some components are well-be-controlizable as is
      RemoteTransferUIManager.isWellBeControlizable(component) -> AcceptBehavior.ACCEPT_SKIP_SUBTREE
      component is ConsoleViewImpl && shouldAcceptComponent(component) -> AcceptBehavior.ACCEPT_SKIP_SUBTREE
      component is EditorComponentImpl && shouldAcceptEditor(component, adapter) -> AcceptBehavior.ACCEPT_SKIP_SUBTREE
      component is JBCefBrowser.MyPanel -> AcceptBehavior.ACCEPT_SKIP_SUBTREE
      else -> AcceptBehavior.DO_NOT_ACCEPT
    }

  /**
   * Returns null without converting anything when the adapter has no session, after logging an
   * error that includes the adapter.
   */
  override fun bind(
    lifetime: Lifetime,
    component: JComponent,
    adapter: LuxComponentAdapter,
  ): BindingInfo? {
    val session = adapter.session
    if (session == null) {
      logger.error(decodeString(-1439206499, -1439230549, 32223700409957L.toInt()) + adapter)
      return null
    }
    // Conversion is tied to the binding lifetime and marked with the LUX conversion context.
    val beControl =
      component.toBeModel(TrackOptions(session = session, conversionContext = BeConversionContext.LUX), lifetime)
    // Runs after conversion, so the model exists before the local component stops painting itself.
    suppressPainting(component, lifetime)
    // For an editor the host component is its scroll pane, not the inner content component that
    // was accepted.
    return BindingInfo(LxLocalBeControl(beControl), getHostComponent(component))
  }

  /**
   * LanguageConsoleImpl is matched before ConsoleViewImpl, so a language console has both of its
   * editors suppressed rather than only one.
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    when {
      component is EditorComponentImpl -> suppressEditorPainting(component.editor, lifetime)
      component is LanguageConsoleImpl -> {
        // These casts require EditorImpl instances; any other Editor implementation would throw
        // ClassCastException here.
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }
      component is ConsoleViewImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
      }
      (component is JBCefBrowser.MyPanel) -> Unit // nothing to suppress for this panel
      // Any other component gets no suppression. It is only logged, and only when it is not
      // painted quickly; quickly painted components pass silently.
      !RemoteTransferUIManager.isPaintedQuickly(component) -> {
        logger.warn(decodeString(-1433317773, 1433318819, 32636023169927L.toInt()) + component)
      }
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // Painting is turned off only if the lifetime is still alive, and turned back on when that
    // lifetime ends, so each editor's suppression lasts exactly as long as its binding.
    lifetime.bracketIfAlive({ editor.suppressPainting(true)}, { editor.suppressPainting(false)})
  }

  /**
   * Keeps in step with suppressPainting and accept: only editors are swapped for a different host
   * component.
   */
  private fun getHostComponent(component: JComponent): JComponent =
    when {
      component is EditorComponentImpl -> component.editor.scrollPane
      else -> component
    }

  companion object {
    // Encoded string table, unpacked once when the class is loaded
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of decoded strings, indexed the same way as encodedStrings and filled lazily by
     * decodeString.
     */
    private val decodedStrings = arrayOfNulls<String>(15)

    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(15)
      // The returned count makes the second call append its entries right after those of the
      // first.
      val count = unpackBlob("", 14, 34, table, 0)
      unpackBlob("", 2, 106, table, count)
      return table
    }

    // Each entry is prefixed by its length; the first entry's length is given by the caller
    private fun unpackBlob(blob: String, firstLength: Int, mask: Int, table: Array<String?>, start: Int): Int {
      // Entries are written from start onward, so count is both the next free slot and the final
      // return value.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        // The first entry's length comes from firstLength; every later length is read from the
        // single char that comes just before the entry.
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (position in chars.indices) {
          // The key position restarts at 0 for each entry and cycles with period 7, so positions 0
          // and 7 of an entry use the same key.
          chars[position] = (chars[position].code xor (mask xor blobMask(position))).toChar()
        }
        table[count++] = String(chars).intern()
        offset += length
        // Stops when the offset reaches or passes the blob end, so the blob must end exactly after
        // an entry and not after a length char.
        if (offset >= blob.length) return count
        length = blob[offset].code
        offset++
      }
    }

    /**
     * Seven-entry key cycle combined with the per-call mask in unpackBlob.
     */
    private fun blobMask(position: Int): Int =
      when (position % 7) {
        0 -> 26
        1 -> 90
        2 -> 13
        3 -> 20
        4 -> 93
        5 -> 114
        else -> 32
      }

    /**
     * Each encoded string is decoded at most once per index; later calls with the same index
     * return the cached, interned result.
     */
    private fun decodeString(id: Int, mix: Int, classKey: Int): String {
      // The index keeps only the low 16 bits and must fall in 0..14, the size of both tables, or
      // the array access fails.
      val index = (id xor classKey xor 0x2dff) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first char's low byte selects a shift from headerShift. That char is also decoded like
      // the rest.
      val shift = headerShift(chars[0].code and 0xff)
      val combined = mix xor classKey
      // The two masks are the low and second bytes of mix xor classKey, each reduced by the shift
      // and wrapped back into 0..255. For example, a low byte of 10 with shift 20 gives -10, which
      // becomes 246.
      var evenMask = (combined and 0xff) - shift
      if (evenMask < 0) {
        evenMask += 256
      }
      var oddMask = ((combined and 0xffff) ushr 8) - shift
      if (oddMask < 0) {
        oddMask += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenMask).toChar()
          // After each char the mask is rotated right by 3 within 8 bits and xored with the char
          // just decoded, so every char depends on all earlier chars of the same parity. A mask of
          // 8 rotates to 1 before the xor.
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[position].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Stored only after the whole string is decoded, so a cached entry is always complete.
      decodedStrings[index] = decoded
      return decoded
    }

    /**
     * The header is masked to 0..255 by the caller, so only 255 reaches the else branch.
     */
    private fun headerShift(header: Int): Int =
      when (header) {
        0 -> 113
        1 -> 0
        2 -> 181
        3 -> 164
        4 -> 64
        5 -> 167
        6 -> 242
        7 -> 168
        8 -> 137
        9 -> 134
        10 -> 206
        11 -> 106
        12 -> 179
        13 -> 176
        14 -> 82
        15 -> 3
        16 -> 67
        17 -> 160
        18 -> 84
        19 -> 227
        20 -> 89
        21 -> 230
        22 -> 123
        23 -> 96
        24 -> 49
        25 -> 174
        26 -> 194
        27 -> 203
        28 -> 66
        29 -> 36
        30 -> 6
        31 -> 108
        32 -> 130
        33 -> 235
        34 -> 239
        35 -> 250
        36 -> 196
        37 -> 24
        38 -> 112
        39 -> 153
        40 -> 225
        41 -> 253
        42 -> 188
        43 -> 161
        44 -> 35
        45 -> 23
        46 -> 32
        47 -> 139
        48 -> 118
        49 -> 65
        50 -> 61
        51 -> 191
        52 -> 146
        53 -> 94
        54 -> 77
        55 -> 166
        56 -> 144
        57 -> 187
        58 -> 213
        59 -> 121
        60 -> 57
        61 -> 50
        62 -> 27
        63 -> 52
        64 -> 74
        65 -> 125
        66 -> 151
        67 -> 116
        68 -> 183
        69 -> 209
        70 -> 115
        71 -> 91
        72 -> 21
        73 -> 229
        74 -> 13
        75 -> 198
        76 -> 114
        77 -> 28
        78 -> 163
        79 -> 155
        80 -> 142
        81 -> 79
        82 -> 98
        83 -> 145
        84 -> 76
        85 -> 80
        86 -> 5
        87 -> 2
        88 -> 72
        89 -> 70
        90 -> 212
        91 -> 40
        92 -> 42
        93 -> 103
        94 -> 18
        95 -> 180
        96 -> 48
        97 -> 44
        98 -> 104
        99 -> 22
        100 -> 138
        101 -> 45
        102 -> 148
        103 -> 193
        104 -> 43
        105 -> 171
        106 -> 20
        107 -> 190
        108 -> 15
        109 -> 199
        110 -> 75
        111 -> 29
        112 -> 219
        113 -> 8
        114 -> 119
        115 -> 69
        116 -> 173
        117 -> 238
        118 -> 192
        119 -> 245
        120 -> 30
        121 -> 101
        122 -> 244
        123 -> 41
        124 -> 159
        125 -> 17
        126 -> 214
        127 -> 33
        128 -> 68
        129 -> 216
        130 -> 93
        131 -> 60
        132 -> 16
        133 -> 53
        134 -> 223
        135 -> 105
        136 -> 236
        137 -> 217
        138 -> 7
        139 -> 107
        140 -> 111
        141 -> 62
        142 -> 248
        143 -> 170
        144 -> 233
        145 -> 162
        146 -> 141
        147 -> 39
        148 -> 26
        149 -> 56
        150 -> 37
        151 -> 240
        152 -> 208
        153 -> 135
        154 -> 46
        155 -> 131
        156 -> 133
        157 -> 243
        158 -> 182
        159 -> 202
        160 -> 175
        161 -> 254
        162 -> 92
        163 -> 95
        164 -> 207
        165 -> 249
        166 -> 197
        167 -> 241
        168 -> 51
        169 -> 90
        170 -> 122
        171 -> 158
        172 -> 81
        173 -> 246
        174 -> 226
        175 -> 247
        176 -> 211
        177 -> 12
        178 -> 100
        179 -> 86
        180 -> 140
        181 -> 10
        182 -> 83
        183 -> 251
        184 -> 14
        185 -> 177
        186 -> 127
        187 -> 59
        188 -> 210
        189 -> 218
        190 -> 71
        191 -> 34
        192 -> 88
        193 -> 55
        194 -> 85
        195 -> 228
        196 -> 124
        197 -> 221
        198 -> 169
        199 -> 73
        200 -> 234
        201 -> 54
        202 -> 117
        203 -> 205
        204 -> 152
        205 -> 224
        206 -> 38
        207 -> 4
        208 -> 185
        209 -> 150
        210 -> 102
        211 -> 215
        212 -> 195
        213 -> 78
        214 -> 99
        215 -> 184
        216 -> 149
        217 -> 237
        218 -> 128
        219 -> 120
        220 -> 157
        221 -> 19
        222 -> 252
        223 -> 1
        224 -> 109
        225 -> 129
        226 -> 178
        227 -> 186
        228 -> 201
        229 -> 147
        230 -> 189
        231 -> 143
        232 -> 232
        233 -> 200
        234 -> 255
        235 -> 63
        236 -> 31
        237 -> 204
        238 -> 110
        239 -> 9
        240 -> 126
        241 -> 11
        242 -> 156
        243 -> 136
        244 -> 87
        245 -> 47
        246 -> 165
        247 -> 220
        248 -> 25
        249 -> 172
        250 -> 222
        251 -> 154
        252 -> 231
        253 -> 97
        254 -> 58
        else -> 132
      }
  }

  /**
   * Recurses through owners until a window has no owner, and is true if this window or any owner
   * is a modal Dialog.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean =
    (window is Dialog && window.isModal) ||
    (window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false)
}
