/*
 * Turns a Swing JComboBox into a remote UI model control and keeps the two in step. convert picks
 * an editable or non-editable model and applies the enabled state and tracked properties to it. It
 * can also wrap the control in an empty border. Selection changes on the model are written back to
 * the Swing combo box between the caller's before and after hooks. For non-editable boxes, the
 * Swing list model is observed and the item views are rebuilt. Property keys and values come from
 * a packed string table in the companion, decoded lazily and cached per slot.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil.trackComponentDefaultProperties
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil.trackComponentNamedProperty
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * Converter for any JComboBox element type; item values reach the model only through the combo box
 * renderer, never directly.
 */
internal class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {

    /**
     * The with block's last expression is the result: either the built control or that control
     * wrapped in an empty border.
     */
    @Suppress("UNCHECKED_CAST")
    override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        val beControl = with<BeControlWithValidationOnProperty, BeControl>(if (component.isEditable) getEditable(component, lifetime, trackOptions) else getNonEditable(component, lifetime, trackOptions)) {
            enabled.set(component.isEnabled)
            component.trackComponentDefaultProperties(trackOptions, this, lifetime)
            // Maps the tracked client property onto the validation result: two decoded values give
            // error and warning, null gives passed, and any other value leaves the last result
            // unchanged.
            component.trackComponentNamedProperty(decodeString(-2082702300 - 1128, 2082702300 + 8692, 10030831342608L.toInt()), trackOptions, lifetime) { property ->
                when (property) {
                    decodeString(1062715560 + 2849, -1062715560 - -11143, 54484892395617L.toInt()) -> validationResult.set(ValidationResult(ValidationStates.validationError))
                    decodeString(1062715560 + 2846, -1062715560 - 10063, 54484892395617L.toInt()) -> validationResult.set(ValidationResult(ValidationStates.validationWarning))
                    null -> validationResult.set(ValidationResult(ValidationStates.validationPassed))
                }
            }
            // The client property is compared with true, so a missing or non-Boolean value keeps
            // the control unwrapped.
            if (component.getClientProperty(decodeString(-2082702300 - 1129, -2082702300 - 17774, 10030831342608L.toInt())) == true) withBorder(BeEmptyBorder()) else this
        }

        return beControl
    }

    /**
     * Items are converted once here and not re-read when the Swing model changes; only the
     * selected index flows back to Swing.
     */
    private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
        val items = component.convertEditableItems(trackOptions, lifetime)
        val editorComponent = component.editor.editorComponent.toBeModel(trackOptions, lifetime)

        val editorComboBox = BeEditorComboBox(editorComponent).apply {
            values.addAll(items)

            validationStyle.set(ValidationStyle.Border)

            // Unlike the non-editable path, this write-back does not check modelChangeTrack; the
            // hooks are null-safe, so absent hooks are skipped.
            selectedIndex.change.advise(lifetime) { index ->
                trackOptions.beforeModelChange?.invoke()
                component.selectedIndex = index
                trackOptions.afterModelChange?.invoke()
            }
        }

        return editorComboBox
    }

    /**
     * Builds a combobox whose item list is shared with the change listener, so indexOf in the
     * selection callback always searches the current items.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
        val items = component.convertNonEditableItems(trackOptions, lifetime).toMutableList()
        // Picks the selected item, else the first one; selectedIndex -1 makes getOrNull return
        // null. With an empty model, the renderer's view of a null value becomes the initial
        // control.
        val initial = items.getOrNull(component.selectedIndex) ?: items.firstOrNull()
        ?:component.renderer.getListCellRendererComponent(JList(), null, 0, false, false).toBeModel(trackOptions, lifetime)

        // The fourth argument is an empty text, and the trailing lambda returns each item
        // unchanged.
        val comboBox = combobox(lifetime, items, initial, "", {
            if (trackOptions.modelChangeTrack) {
                trackOptions.beforeModelChange?.invoke()
                val selectable =
                        trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component
                // indexOf uses equality against the refreshed items; an item not found gives -1,
                // which clears the Swing selection.
                selectable.selectedIndex = items.indexOf(it)
                trackOptions.afterModelChange?.invoke()
            }
        }) { it }

        // Every list event, whatever its interval, rebuilds the whole item list: items is refilled
        // first, then copied into the model values.
        if (trackOptions.componentChangeTrack) {
            val dataListener = object : ListDataListener {
                override fun intervalAdded(e: ListDataEvent?) {
                    comboBox.values.clear()
                    comboBox.values.addAll(items.apply { clear(); addAll(component.convertNonEditableItems(trackOptions, lifetime)) })
                }

                override fun contentsChanged(e: ListDataEvent?) {
                    comboBox.values.clear()
                    comboBox.values.addAll(items.apply { clear(); addAll(component.convertNonEditableItems(trackOptions, lifetime)) })
                }

                override fun intervalRemoved(e: ListDataEvent?) {
                    comboBox.values.clear()
                    comboBox.values.addAll(items.apply { clear(); addAll(component.convertNonEditableItems(trackOptions, lifetime)) })
                }
            }

            // The listener is added only while the lifetime is alive and is removed when it
            // terminates, so no listener outlives the model.
            lifetime.bracketIfAlive({ component.model.addListDataListener(dataListener) }) { component.model.removeListDataListener(dataListener) }
        }

        return comboBox
    }

    /**
     * Walks the Swing model from index 0 to size - 1, passing each element with its index, so an
     * empty model yields an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <R> JComboBox<T>.convertItems(itemConverter: (T, Int) -> R): List<R> {
        val model = model

        return ArrayList<R>().apply {
            for (i in 0 until model.size) {
                add(itemConverter(model.getElementAt(i), i))
            }
        }
    }

    /**
     * Renders each element into a fresh JList as unselected and unfocused. A null renderer result
     * throws through the !! operator. Each view gets a new TrackOptions carrying only the session
     * and false.
     */
    private fun JComboBox<T>.convertEditableItems(trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> {
        return this.convertItems { value, i ->
            renderer.getListCellRendererComponent(JList(), value, i, false, false)!!
                    .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }
    }

    /**
     * Same rendering as the editable case; kept separate so the two paths can diverge.
     */
    private fun JComboBox<T>.convertNonEditableItems(trackOptions: TrackOptions, lifetime: Lifetime): List<BeControl> {
        return this.convertItems { value, i ->
            renderer.getListCellRendererComponent(JList(), value, i, false, false)!!
                    .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }
    }

    private companion object {
        // Per-position salt used while unpacking the string table
        private val CHUNK_SALT = intArrayOf(104, 16, 13, 126, 8, 81, 27)

        // Key offset chosen by the first character of an entry
        private val SHIFT_TABLE = intArrayOf(
                125, 146, 38, 147, 206, 248, 119, 88, 14, 63,
                244, 221, 134, 1, 84, 161, 254, 131, 17, 105,
                103, 52, 212, 184, 102, 181, 213, 197, 99, 144,
                117, 204, 247, 241, 160, 198, 234, 140, 74, 65,
                179, 12, 135, 219, 136, 158, 39, 176, 187, 148,
                56, 47, 106, 228, 250, 27, 218, 28, 11, 55,
                186, 58, 253, 180, 183, 155, 150, 114, 211, 199,
                116, 196, 51, 62, 109, 73, 101, 139, 2, 43,
                89, 175, 169, 95, 110, 238, 94, 124, 220, 44,
                205, 9, 53, 112, 19, 69, 33, 96, 71, 76,
                30, 24, 233, 40, 10, 85, 223, 8, 66, 36,
                130, 174, 42, 26, 172, 98, 80, 177, 81, 23,
                57, 245, 21, 92, 61, 251, 87, 182, 25, 195,
                237, 202, 231, 111, 149, 90, 82, 16, 7, 217,
                129, 77, 127, 240, 159, 210, 34, 232, 214, 113,
                72, 230, 64, 13, 190, 104, 93, 83, 194, 31,
                208, 156, 178, 132, 225, 229, 252, 126, 78, 138,
                143, 189, 141, 207, 216, 137, 209, 255, 120, 5,
                41, 108, 203, 236, 153, 243, 166, 165, 168, 171,
                54, 50, 192, 154, 227, 86, 60, 6, 115, 151,
                201, 215, 167, 163, 128, 235, 100, 170, 249, 37,
                118, 32, 121, 35, 20, 162, 246, 239, 29, 67,
                107, 91, 4, 3, 22, 0, 46, 45, 157, 133,
                68, 122, 200, 173, 59, 15, 49, 142, 224, 191,
                97, 242, 48, 185, 222, 70, 193, 226, 18, 164,
                123, 75, 152, 145, 188, 79
        )

        /**
         * Still-encoded strings, filled once in init in unpack order.
         */
        private val packedStrings: Array<String?>
        /**
         * Decoded strings by slot; null until decodeString first asks for that slot.
         */
        private val stringCache: Array<String?>

        init {
            // Eleven slots are shared by all segments, and count keeps running across unpack
            // calls.
            val strings = arrayOfNulls<String>(11)
            var count = 0

            // Each segment is a run of chunks, every chunk after the first led by its length
            fun unpack(packed: String, firstLength: Char, key: Int) {
                // The first chunk's length is given by the caller; each later chunk's length is
                // the character just before it.
                var length = firstLength.code
                var position = 0
                while (true) {
                    val chars = packed.substring(position, position + length).toCharArray()
                    var j = 0
                    do {
                        // Each character is XORed with the segment key mixed with the salt for its
                        // position, and the salt repeats every 7 characters.
                        chars[j] = (chars[j].code xor (key xor CHUNK_SALT[j % 7])).toChar()
                        j++
                    } while (j < chars.size)
                    strings[count++] = String(chars).intern()
                    position += length
                    // Stops once the read position reaches the end, so a trailing length character
                    // with no chunk after it is never read.
                    if (position >= packed.length) break
                    length = packed[position].code
                    position++
                }
            }

            // Segments are unpacked in order, so their strings take consecutive slots from 0.
            unpack("", '\t', 72)
            unpack("", '\u0002', 54)

            packedStrings = strings
            stringCache = arrayOfNulls(11)
        }

        /**
         * Decodes a packed string on first use and returns the cached, interned copy afterwards.
         */
        private fun decodeString(index: Int, key: Int, seed: Int): String {
            // Only the low 16 bits of the mixed index select the slot, and the result must fall
            // within the 11 table slots.
            val slot = (index xor seed xor 0xffffe3af.toInt()) and 0xffff
            if (stringCache[slot] == null) {
                val chars = packedStrings[slot]!!.toCharArray()
                // The low byte of the first encoded character picks the offset subtracted from
                // both starting keys.
                val shift = SHIFT_TABLE[chars[0].code and 0xff]
                val mixed = key xor seed
                // Wraps into 0..255: for example, a low byte of 10 with a shift of 30 gives -20,
                // then 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Alternating rolling keys for even and odd positions
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // Rotates the 8-bit key right by 3 and XORs in the decoded character, so
                        // each key depends on all earlier even-position plain characters.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interning lets equal decoded strings share one instance, which the when branches
                // in convert then compare against.
                stringCache[slot] = String(chars).intern()
            }
            return stringCache[slot]!!
        }
    }

}
