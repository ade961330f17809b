/*
 * Gathers the screen regions covered by two kinds of marked Swing components into Areas in
 * drawComponent's coordinates, then fills them in g with translucent colors read from the
 * registry. Be controls are JComponents that carry a certain client property or are
 * BeControlsAccessibleJPanel instances; Lux controls are LuxFrontendPanel instances. Components go
 * through handleComponent one at a time with their ancestor chains, and all of them must be
 * handled before paint runs. Nested controls of the same kind are skipped, and mixed nesting cuts
 * holes so each region shows its innermost kind. Trees, tables and lists outside marked controls
 * are checked through their cell renderers. Registry keys and the property key come from packed
 * strings that the companion decodes on first use.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * drawComponent fixes the coordinate space for every rectangle stored here, and g is only used by
 * paint; one instance collects a single pass and keeps growing its shapes.
 */
internal class AreaPainter(val drawComponent: Component, val g: Graphics2D) {

    /**
     * Union of Be regions minus any Lux panels nested inside them.
     */
    private val beControlShape = Area()
    /**
     * Union of Lux regions minus any Be controls and plain components nested inside them.
     */
    private val luxControlShape = Area()
    /**
     * Outlines of Lux panels found directly inside a Be control, stroked on top of the fills.
     */
    private val beControlLine = GeneralPath()

    /**
     * parents is expected to start with the component itself, which is why the nearest marked
     * ancestor is searched after skip(1). Subtracting only removes area that was added earlier, so
     * an ancestor must be handled before its descendants or its later add would cover the hole
     * again.
     */
    fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
        // Only the nearest marked ancestor matters, and it is null when there is none, in which
        // case both parent checks are false.
        val parent = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }

        val isBe = isBeControl(component)
        val isLux = isLuxControl(component)

        val isBeParent = isBeControl(parent)
        val isLuxParent = isLuxControl(parent)

        // a control nested in a control of the same kind is already covered by its parent
        if (isBe && isBeParent) return
        if (isLux && isLuxParent) return

        // The kind of the innermost control wins: a Be control inside a Lux panel cuts itself out
        // of the Lux area, and a Lux panel inside a Be control does the reverse.
        if (isBe) {
            val r = visibleBounds(component, drawComponent)
            beControlShape.add(Area(r))
            // The Be rectangle is only cut from the Lux area when its nearest marked ancestor is a
            // Lux panel.
            if (isLuxParent) luxControlShape.subtract(Area(r))
        }
        else if (isLux) {
            val r = visibleBounds(component, drawComponent)
            luxControlShape.add(Area(r))
            if (isBeParent) {
                // append with connect=false adds the rectangle as a separate closed subpath, so
                // every nested panel gets its own outline.
                beControlLine.append(r, false)
                beControlShape.subtract(Area(r))
            }
        }
        else if (isLuxParent) {
            val r = visibleBounds(component, drawComponent)
            luxControlShape.subtract(Area(r))
            beControlShape.subtract(Area(r))
        }
        else if (!isBeParent) handleRenderersIfNeeded(component)
    }

    /**
     * Renderer components are not children of the tree, table or list, so marked components inside
     * them would never reach handleComponent. Each row's renderer is built with selected and focus
     * false and placed at that row's bounds, then passed to handleRenderer.
     */
    fun handleRenderersIfNeeded(component: JComponent) {
        // The registry flag switches between checking every row precisely and letting the first
        // row decide for the whole component.
        val preciseHighlighting = Registry.get(decodeString(-863842584, 863844244, 117032699992550L.toInt())).asBoolean()
        when (component) {
            is JTree -> {
                for (row: Int in 0..<component.rowCount) {
                    val nodeValue: Any? = component.getPathForRow(row).lastPathComponent
                    val rCmp = component.cellRenderer.getTreeCellRendererComponent(component,
                                                                                   nodeValue,
                                                                                   false,
                                                                                   false,
                                                                                   true,
                                                                                   row,
                                                                                   false)
                    // The renderer is given the row's rectangle in the tree's coordinates;
                    // handleRenderer uses its x and y to shift shapes back into the tree's space.
                    rCmp.bounds = component.getRowBounds(row)
                    handleRenderer(component, rCmp, nodeValue, preciseHighlighting)
                    // Without the flag, only row 0 is checked.
                    if (!preciseHighlighting) break
                }
            }
            is JTable ->{
                    // The flag is checked after the column loop, so without it every column of row
                    // 0 is still checked.
                    for (row: Int in 0..<component.rowCount) {
                        for (col: Int in 0..<component.columnCount) {
                            val nodeValue: Any? = component.getValueAt(row, col)
                            val rCmp: Component = component.getCellRenderer(row, col).getTableCellRendererComponent(component,
                                                                                           nodeValue,
                                                                                           false,
                                                                                           false,
                                                                                           row,
                                                                                           col)
                            rCmp.setBounds(component.getCellRect(row, col, false))
                            handleRenderer(component, rCmp, nodeValue, preciseHighlighting)
                        }
                        if (!preciseHighlighting) break
                    }
            }
            is JList<*> -> {
                for (idx: Int in 0..<component.model.size) {
                    val nodeValue: Any? = component.model.getElementAt(idx)
                    // The list's renderer is typed to its element type; casting to Any? lets the
                    // model's elements be passed back in.
                    @Suppress("UNCHECKED_CAST")
                    val rCmp = (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(component, nodeValue, idx, false, false)
                    rCmp.bounds = component.getCellBounds(idx, idx)
                    handleRenderer(component, rCmp, nodeValue, preciseHighlighting)
                    if (!preciseHighlighting) break
                }
            }
        }
    }

    /**
     * In precise mode each marked component inside the renderer adds its own clipped rectangle.
     * Otherwise the renderer only picks a kind, and the host's whole visible bounds go into that
     * shape.
     */
    fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
        // Pre-order puts the renderer itself first, so an outer marked component comes before the
        // ones it contains.
        val it = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal()
        val clist = it.filter { it.isVisible }.filter { isLuxControl(it) || isBeControl(it) }

        // A row whose value is a BeControl always takes the coarse path and marks the whole host
        // component as Be.
        if (preciseHighlighting && !isBeControlData(nodeValue)) {
            // Renderer components are not in a shown hierarchy, so their children are laid out
            // here; without this the child sizes used below would be stale or zero.
            UIUtil.layoutRecursively(rendererComponent)
            // Rows scrolled out of view add nothing.
            if (rendererComponent.bounds.intersection(component.visibleRect).isEmpty) return

            run {
                clist.forEach { c: Component ->
                    val area: Area = when {
                        isBeControl(c) -> beControlShape
                        isLuxControl(c) -> luxControlShape
                        else -> return@forEach
                    }
                    // A child rectangle is mapped into renderer space and clipped to the
                    // renderer's size. For example, a child at (5,3) with size 20x10 in a 100x18
                    // renderer stays (5,3,20,10).
                    val shape = SwingUtilities.convertRectangle(c, Rectangle(0, 0, c.width, c.height), rendererComponent).intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
                    if (shape.isEmpty) return@forEach
                    // Shift by the renderer's row bounds to get host coordinates. With the
                    // renderer at (0,36), the example becomes (5,39,20,10), which is then mapped
                    // into drawComponent's space.
                    shape.x = shape.x + rendererComponent.x
                    shape.y = shape.y + rendererComponent.y

                    val r = SwingUtilities.convertRectangle(component, shape, drawComponent)
                    area.add(Area(r))
                }
            }
            return
        }
        // Coarse mode covers the host's whole visible rectangle, not just the one row.
        val r = visibleBounds(component, drawComponent)
        // Only the first marked component in pre-order decides the kind, so a marked renderer root
        // outranks anything inside it.
        val c = clist.first()
        if (isBeControl(c) || isBeControlData(nodeValue)) {
            beControlShape.add(Area(r))
        } else if (isLuxControl(c))
            luxControlShape.add(Area(r))
    }

    /**
     * visibleRect is in the component's own coordinates; converting it keeps every shape in the
     * shared drawComponent space, so scrolled-away parts are never added.
     */
    private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
        val r = SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
        return r
    }

    /**
     * Fill colors and their alphas come from four registry values. Lux is filled first and Be
     * second, so Be paints on top wherever the two overlap.
     */
    fun paint() {
        val luxControlFillColor = getColor(Registry[decodeString(559352666, -559369226, 52098980953L.toInt())],
                                           Registry[decodeString(559352665, -559377432, 52098980953L.toInt())])
        val beControlFillColor = getColor(Registry[decodeString(559352664, -559368163, 52098980953L.toInt())],
                                          Registry[decodeString(559352671, 559365118, 52098980953L.toInt())])

        // Empty shapes are skipped to avoid a pointless color switch and fill.
        if (!luxControlShape.isEmpty) {
            g.color = luxControlFillColor
            g.fill(luxControlShape)
        }

        if (!beControlShape.isEmpty) {
            g.color = beControlFillColor
            g.fill(beControlShape)
        }

        // The outlines reuse the Be color at full opacity so the borders of nested Lux panels
        // stand out against the translucent fills.
        g.color = UIUtil.toAlpha(beControlFillColor, 255)
        g.draw(beControlLine)

    }

    /**
     * A null component or a non-JComponent is never a Be control unless it is a
     * BeControlsAccessibleJPanel; the client property key is a packed string.
     */
    private fun isBeControl(component: Component?) =
        component is JComponent && component.getClientProperty(decodeString(-972784942, 972815674, 54326068522453L.toInt())) != null ||
        component is BeControlsAccessibleJPanel
    private fun isLuxControl(component: Component?) = component is LuxFrontendPanel
    private fun isBeControlData(data: Any?) =
        data is BeControl
    /**
     * Builds a fill color from one registry value holding the color and another holding its alpha.
     */
    private fun getColor(
        color: RegistryValue,
        alpha: RegistryValue,
    ): Color {
        // MAGENTA is used when the registry value gives no color; the non-null assertion relies on
        // that fallback.
        val colorValue = color.asColor(JBColor.MAGENTA)!!
        return UIUtil.toAlpha(colorValue, alpha.asInteger())
    }

    /**
     * Holds packed string data that the class's registry and property keys are decoded from. The
     * data is unpacked once at class init, and each string is decoded and cached on first request.
     */
    private companion object {
        /**
         * Filled in order by unpack; a slot's position is the index that decodeString derives.
         */
        private val encryptedStrings: Array<String?> = arrayOfNulls(15)
        private val decodedStrings: Array<String?>

        init {
            var count = 0

            // a blob is a run of segments, each preceded by its length and masked with the blob's key
            fun unpack(blob: String, firstLength: Int, key: Int) {
                // The first segment's length comes from the argument. pos starts at -1 so the
                // pre-increment lands on 0 for the first segment and steps over the length
                // character for each later one.
                var length = firstLength
                var pos = -1
                while (true) {
                    pos++
                    val chars = blob.substring(pos, pos + length).toCharArray()
                    var j = 0
                    do {
                        val mask = when (j % 7) {
                            0 -> 19
                            1 -> 43
                            2 -> 42
                            3 -> 9
                            4 -> 105
                            5 -> 7
                            else -> 11
                        }
                        chars[j] = (chars[j].code xor (key xor mask)).toChar()
                        j++
                    } while (j < chars.size)
                    // count is shared by every unpack call, so the second blob's segments continue
                    // the numbering after the first's.
                    encryptedStrings[count++] = String(chars).intern()
                    pos += length
                    if (pos >= blob.length) return
                    // The character right after a segment gives the next segment's length as its
                    // code.
                    length = blob[pos].code
                }
            }

            unpack("", 13, 122)
            unpack("", 17, 112)
            // Cache of decoded strings with one slot per entry in encryptedStrings; a slot stays
            // null until that string is first requested.
            decodedStrings = arrayOfNulls(15)
        }

        // decodes a packed string on first use and caches it
        private fun decodeString(indexBits: Int, keyBits: Int, mask: Int): String {
            // Only the low 16 bits form the index, which must fall inside the 15 slots.
            val index = (indexBits xor mask xor 0x570a) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The per-string offset is chosen by the low byte of the string's still-encoded
                // first character, read before any decoding.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 13
                    1 -> 18
                    2 -> 14
                    3 -> 179
                    4 -> 116
                    5 -> 25
                    6 -> 230
                    7 -> 212
                    8 -> 102
                    9 -> 58
                    10 -> 63
                    11 -> 215
                    12 -> 111
                    13 -> 222
                    14 -> 176
                    15 -> 87
                    16 -> 62
                    17 -> 237
                    18 -> 234
                    19 -> 117
                    20 -> 60
                    21 -> 187
                    22 -> 55
                    23 -> 84
                    24 -> 46
                    25 -> 32
                    26 -> 185
                    27 -> 74
                    28 -> 194
                    29 -> 41
                    30 -> 94
                    31 -> 96
                    32 -> 97
                    33 -> 203
                    34 -> 56
                    35 -> 186
                    36 -> 177
                    37 -> 15
                    38 -> 108
                    39 -> 247
                    40 -> 200
                    41 -> 37
                    42 -> 36
                    43 -> 103
                    44 -> 135
                    45 -> 195
                    46 -> 209
                    47 -> 40
                    48 -> 26
                    49 -> 188
                    50 -> 244
                    51 -> 252
                    52 -> 142
                    53 -> 202
                    54 -> 216
                    55 -> 34
                    56 -> 16
                    57 -> 161
                    58 -> 27
                    59 -> 140
                    60 -> 152
                    61 -> 210
                    62 -> 79
                    63 -> 163
                    64 -> 54
                    65 -> 141
                    66 -> 208
                    67 -> 65
                    68 -> 160
                    69 -> 44
                    70 -> 146
                    71 -> 77
                    72 -> 52
                    73 -> 53
                    74 -> 255
                    75 -> 217
                    76 -> 174
                    77 -> 67
                    78 -> 10
                    79 -> 8
                    80 -> 48
                    81 -> 6
                    82 -> 248
                    83 -> 23
                    84 -> 183
                    85 -> 143
                    86 -> 105
                    87 -> 204
                    88 -> 11
                    89 -> 133
                    90 -> 114
                    91 -> 136
                    92 -> 28
                    93 -> 139
                    94 -> 224
                    95 -> 199
                    96 -> 33
                    97 -> 162
                    98 -> 76
                    99 -> 66
                    100 -> 61
                    101 -> 134
                    102 -> 70
                    103 -> 243
                    104 -> 59
                    105 -> 132
                    106 -> 171
                    107 -> 47
                    108 -> 129
                    109 -> 238
                    110 -> 180
                    111 -> 158
                    112 -> 150
                    113 -> 85
                    114 -> 92
                    115 -> 144
                    116 -> 218
                    117 -> 113
                    118 -> 39
                    119 -> 193
                    120 -> 100
                    121 -> 75
                    122 -> 78
                    123 -> 31
                    124 -> 19
                    125 -> 130
                    126 -> 93
                    127 -> 148
                    128 -> 236
                    129 -> 90
                    130 -> 173
                    131 -> 184
                    132 -> 233
                    133 -> 213
                    134 -> 153
                    135 -> 98
                    136 -> 83
                    137 -> 51
                    138 -> 45
                    139 -> 170
                    140 -> 225
                    141 -> 99
                    142 -> 88
                    143 -> 131
                    144 -> 249
                    145 -> 151
                    146 -> 80
                    147 -> 30
                    148 -> 69
                    149 -> 24
                    150 -> 240
                    151 -> 155
                    152 -> 35
                    153 -> 138
                    154 -> 250
                    155 -> 81
                    156 -> 245
                    157 -> 104
                    158 -> 191
                    159 -> 127
                    160 -> 68
                    161 -> 22
                    162 -> 192
                    163 -> 115
                    164 -> 145
                    165 -> 196
                    166 -> 121
                    167 -> 214
                    168 -> 164
                    169 -> 226
                    170 -> 166
                    171 -> 2
                    172 -> 122
                    173 -> 57
                    174 -> 49
                    175 -> 178
                    176 -> 124
                    177 -> 159
                    178 -> 211
                    179 -> 0
                    180 -> 220
                    181 -> 241
                    182 -> 7
                    183 -> 235
                    184 -> 4
                    185 -> 206
                    186 -> 246
                    187 -> 109
                    188 -> 64
                    189 -> 42
                    190 -> 181
                    191 -> 72
                    192 -> 190
                    193 -> 198
                    194 -> 1
                    195 -> 95
                    196 -> 242
                    197 -> 5
                    198 -> 137
                    199 -> 106
                    200 -> 20
                    201 -> 118
                    202 -> 168
                    203 -> 156
                    204 -> 227
                    205 -> 169
                    206 -> 221
                    207 -> 43
                    208 -> 120
                    209 -> 101
                    210 -> 251
                    211 -> 165
                    212 -> 71
                    213 -> 110
                    214 -> 12
                    215 -> 189
                    216 -> 254
                    217 -> 89
                    218 -> 157
                    219 -> 229
                    220 -> 223
                    221 -> 128
                    222 -> 82
                    223 -> 50
                    224 -> 253
                    225 -> 125
                    226 -> 231
                    227 -> 112
                    228 -> 3
                    229 -> 207
                    230 -> 119
                    231 -> 9
                    232 -> 197
                    233 -> 126
                    234 -> 232
                    235 -> 86
                    236 -> 154
                    237 -> 21
                    238 -> 175
                    239 -> 17
                    240 -> 107
                    241 -> 228
                    242 -> 167
                    243 -> 149
                    244 -> 29
                    245 -> 147
                    246 -> 172
                    247 -> 91
                    248 -> 123
                    249 -> 201
                    250 -> 239
                    251 -> 219
                    252 -> 73
                    253 -> 38
                    254 -> 182
                    else -> 205
                }
                // Two 8-bit starting keys come from keyBits xor mask: the low byte for even
                // positions and the next byte for odd ones, each reduced by the offset modulo 256.
                // For example, a low byte of 16 with an offset of 32 gives 16-32+256 = 240.
                val mixed = keyBits xor mask
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) oddKey += 256
                // Each position uses only its own parity's key, and that key then changes based on
                // the character just decoded, so every character depends on all earlier characters
                // of the same parity.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits, then xored with the decoded
                        // character. For example, 240 rotates to 30, and xor with 'A' (65) gives
                        // 95.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interning and storing the result means each index is decoded at most once, and
                // later calls return the cached string.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
