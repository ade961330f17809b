/*
 * Converts a NewItemSimplePopupPanel Swing component into a BeControl model. It walks the Swing
 * tree, converts each component to a model, and takes the first text box and the first tree grid
 * it finds. Enter in the text box runs the panel's applyAction. When a text box exists and the
 * grid has more than one top-level child, Up/Down in the text box move the grid selection with
 * wraparound, and a double-click on the grid also applies; the two are stacked vertically. In
 * every other case the result is the text box alone, a label built from a bundle message, or the
 * bare grid.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
    override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        // Each JComponent from a depth-first walk over Swing children is converted with toBeModel,
        // and the descendants of every resulting model are flattened into one list in walk order.
        val descendants = TreeTraverse.descendantsDfs(component as JComponent) { parent: JComponent ->
            parent.components.mapNotNull { it as? JComponent }.asSequence()
        }
            .map { it.toBeModel(trackOptions, lifetime).descendants() }.flatten().toList()

        // Takes the first text box in walk order, or null when there is none.
        val textBox = descendants.filterIsInstance<BeTextBox>().firstOrNull()
        // The validation style is set only when a text box was found.
        textBox?.validationStyle?.set(ValidationStyle.InnerBorder)
        val treeGrid = descendants.filterIsInstance<BeTreeGrid>().firstOrNull()

        val textField = if (textBox != null) {
            // Wraps the text box so Enter consumes applyAction, which commits the popup from the
            // keyboard.
            textBox.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true, {
                component.applyAction.consume(null)
            })
        } else null

        val control = when {
            // A missing grid, an empty grid and a grid with one top-level child all yield the same
            // result: the text field, or, without one, a label whose text comes from
            // SplitBackendBundle under a key returned by decryptString.
            treeGrid == null -> {
                textField ?: label(SplitBackendBundle.message(decryptString(-151254780 - -20145, -151254780 - -17090, 37709661621659L.toInt())))
            }
            treeGrid.fakeRoot.children.isEmpty() -> {
                textField ?: label(SplitBackendBundle.message(decryptString(-151254780 - -20145, -151254780 - -17090, 37709661621659L.toInt())))
            }
            treeGrid.fakeRoot.children.size == 1 -> {
                textField ?: label(SplitBackendBundle.message(decryptString(-151254780 - -20145, -151254780 - -17090, 37709661621659L.toInt())))
            }
            else -> {
                // Without a text box the grid is shown as is, without keyboard navigation
                if (textField == null) return treeGrid
                // Keeps the line selected by the arrow keys scrolled into view.
                treeGrid.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)
                // The grid lines are captured once here, and both arrow handlers index into this
                // list.
                val allLines = treeGrid.descendantsOfType(BeTreeGridLine::class.java).toList()
                val upperCustomShortcut =
                    textField.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true, {
                        val index = allLines.indexOfFirst { it.isSelected.value }
                        // When no line is selected, the arrow key does nothing.
                        if (index < 0) return@withCustomShortcut
                        allLines[index].isSelected.value = false
                        // Moves up with wraparound: with 4 lines, index 2 goes to 1 and index 0
                        // goes to 3.
                        allLines[if (index == 0) allLines.size - 1 else index - 1].isSelected.value = true
                    })
                // The Down wrapper is applied to the Up wrapper's result, so the field keeps both
                // shortcuts.
                val withCustomShortCut = upperCustomShortcut
                    .withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true, {
                        val index = allLines.indexOfFirst { it.isSelected.value }
                        if (index < 0) return@withCustomShortcut
                        allLines[index].isSelected.value = false
                        // Moves down with wraparound: with 4 lines, index 3 goes to 0.
                        allLines[if (index == allLines.size - 1) 0 else index + 1].isSelected.value = true
                    })

                // A double-click on the grid applies the popup, just as Enter in the text field
                // does.
                val doubleClickTreeGrid = treeGrid.withDoubleClick(lifetime) {
                    component.applyAction.consume(null)
                }

                // The text field is placed in the row above the grid.
                verticalGrid {
                    row {
                        textField
                    }
                    row {
                        doubleClickTreeGrid
                    }
                }
            }
        }
        return control
    }

    companion object {
        /**
         * Seven keys, cycled by character position when the string table is built in init.
         */
        private val SEGMENT_KEYS = intArrayOf(51, 101, 66, 45, 21, 2, 43)

        /**
         * Has 256 entries, so any low byte of a character is a valid index.
         */
        private val SHIFT_TABLE = intArrayOf(
            10, 204, 183, 41, 216, 144, 96, 117, 32, 0,
            75, 71, 134, 57, 164, 181, 115, 49, 116, 16,
            229, 184, 222, 228, 203, 227, 206, 50, 213, 17,
            193, 141, 129, 220, 135, 178, 185, 245, 247, 234,
            146, 226, 33, 120, 110, 58, 105, 104, 254, 192,
            214, 237, 66, 168, 67, 2, 107, 9, 139, 175,
            176, 166, 83, 210, 24, 170, 160, 73, 130, 201,
            233, 151, 163, 3, 156, 187, 242, 132, 143, 180,
            205, 26, 93, 174, 195, 108, 171, 188, 1, 133,
            155, 44, 248, 20, 196, 8, 12, 62, 106, 80,
            219, 179, 40, 198, 13, 53, 123, 82, 4, 161,
            76, 91, 36, 189, 207, 87, 37, 137, 172, 235,
            169, 199, 7, 63, 21, 34, 126, 122, 85, 39,
            111, 217, 249, 150, 15, 28, 59, 138, 157, 145,
            224, 78, 221, 97, 218, 112, 89, 46, 182, 243,
            56, 236, 148, 241, 125, 22, 251, 52, 225, 142,
            30, 154, 60, 211, 47, 79, 194, 255, 119, 48,
            238, 23, 153, 38, 95, 69, 232, 6, 77, 190,
            240, 55, 102, 11, 64, 61, 25, 252, 244, 223,
            65, 19, 70, 162, 239, 208, 94, 212, 149, 177,
            18, 128, 51, 72, 186, 68, 103, 5, 81, 165,
            121, 45, 14, 98, 92, 158, 200, 209, 159, 31,
            29, 114, 197, 250, 74, 147, 127, 140, 124, 100,
            109, 231, 35, 42, 118, 202, 253, 84, 246, 27,
            152, 54, 131, 101, 90, 215, 99, 43, 191, 113,
            136, 88, 230, 173, 86, 167
        )

        /**
         * Holds the 11 segments built in init, indexed by slot.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Lazily filled cache, parallel to encryptedStrings, of the strings decryptString returns.
         */
        private val decryptedStrings: Array<String?>

        init {
            // Splits the packed data into length-prefixed segments and unmasks each of them
            val strings = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            var length = data.length
            var segmentLength = '\t'.code
            var position = -1
            var salt = 29
            var secondPass = false
            while (true) {
                position++
                val chars = data.substring(position, position + segmentLength).toCharArray()
                for (index in chars.indices) {
                    // Each character is XORed with the salt combined with the key at position mod
                    // 7.
                    chars[index] = (chars[index].code xor (salt xor SEGMENT_KEYS[index % 7])).toChar()
                }
                strings[count++] = String(chars).intern()
                position += segmentLength
                // The character after a segment gives the length of the next segment.
                if (position < length) {
                    segmentLength = data[position].code
                    continue
                }
                // The loop makes two passes, each with its own data, salt and first length, and
                // stops after the second.
                if (secondPass) break
                secondPass = true
                data = ""
                length = data.length
                segmentLength = 2
                position = -1
                salt = 51
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(11)
        }

        // Decodes the string table entry selected by id and salt, caching the result
        private fun decryptString(id: Int, seed: Int, salt: Int): String {
            // Callers must pass values for which this slot falls within 0..10, the size of both
            // arrays.
            val slot = (id xor salt xor 0x1a2a) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the segment's first character picks a shift from SHIFT_TABLE.
                val shift = SHIFT_TABLE[chars[0].code and 0xff]
                val mixed = seed xor salt
                // The low byte of seed xor salt, minus the shift, wrapped into 0..255 by adding
                // 256.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The same derivation as evenKey, using the second byte.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // Characters at even positions use evenKey and those at odd positions use
                        // oddKey. After each character the key is rotated right by 3 within a byte
                        // and XORed with the decoded character, so decoding must run in order. For
                        // example, a key of 0x10 becomes 0x02 and a key of 0x01 becomes 0x20, each
                        // before that XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                    } else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for the same slot skip decoding.
                decryptedStrings[slot] = String(chars).intern()
            }
            // The non-null assertion holds because the slot was filled above.
            return decryptedStrings[slot]!!
        }
    }
}
