package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.LocalFiles
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.ProjectViewItems
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drag'n'drop source of the thin client Project View.
 * Starts dragging the selected Project View nodes and, when they are dropped outside the IDE window,
 * copies them from the backend to the local file system.
 */
class ThinClientDnDSource(
    val pane: ThinClientProjectViewPane,
) : DnDClientSource(pane) {

  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean = pane.selectedUserObjects.any()

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val allSelected = pane.selectedUserObjects.filterIsInstance<ThinClientProjectViewNode>()
    if (allSelected.isEmpty()) {
      return null
    }
    val name = allSelected.first().name

    val allIds = allSelected.mapNotNull { it.id }
    return if (allIds.isNotEmpty()) {
      return DnDDragStartBean(
        ProjectViewItems(name, allIds),
      )
    }
    else null
  }

  override fun getName(bean: DnDDragStartBean): String? =
    when (val attachedObject = bean.attachedObject) {
      is ProjectViewItems -> attachedObject.name
      is LocalFiles -> attachedObject.getCopiedFileName()
      else -> null
    }

  /**
   * Drag event ends.
   * If Project View items were dropped outside the IDE window, they are copied from the backend to the local file system.
   */
  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    dragEvent ?: return
    dropEvent ?: return
    //nothing to do after a successful drop
    if (dropEvent.dropSuccess) return
    val itemsInPlugin = dragEvent.attachedObject as? ProjectViewItems ?: return
    this@ThinClientDnDSource.pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val target = dropEvent.location ?: return@launch
      val rootPane = SwingUtilities.getRootPane(this@ThinClientDnDSource.pane.tree) ?: return@launch
      SwingUtilities.convertPointFromScreen(target, rootPane)
      if (rootPane.contains(target)) {
        //reject drag'n'drop operations that target inside the IDE
        return@launch
      }
      val request = createProjectViewToClientFsDndRequest(itemsInPlugin)
      withContext(Dispatchers.Default) {
        request.scheduleRunDndActionOnBackend(this@ThinClientDnDSource.pane)
      }
    }
  }

  internal fun createProjectViewToClientFsDndRequest(source: ProjectViewItems): AbstractRdProjectViewDndAction = DndFileFromBackendToClientFs(
    source.ids,
    RdDndActionType.Copy,
    RdDndOrderType.None,
  )

  /**
   * Get the name of a copied file for progresser.
   *
   * Returns a message with the name of the first file to be copied and the number of other files. If no files
   * can be read, falls back to a default message.
   */
  private fun LocalFiles.getCopiedFileName(): String {
    val flavor = DataFlavor.javaFileListFlavor
    val filesTransferable = this.filesTransferable

    var files: List<File>? = null
    if (filesTransferable != null && filesTransferable.isDataFlavorSupported(flavor)) {
      val data = try {
        filesTransferable.getTransferData(flavor)
      }
      catch (err: UnsupportedFlavorException) {
        null
      }
      catch (err: IOException) {
        null
      }
      @Suppress("UNCHECKED_CAST")
      files = data as? List<File>
    }

    val stringKey = 13660604383748L.toInt()
    return if (files.isNullOrEmpty()) {
      PlatformFrontendSplitBundle.message(decode(-1686608760 - -23005, -1686608760 - -23074, stringKey))
    }
    else {
      val firstFileName = files.first().name
      val numberOfOtherFiles = files.size - 1
      PlatformFrontendSplitBundle.message(decode(-1686608760 - -23010, -1686608760 - -16970, stringKey), firstFileName, numberOfOtherFiles)
    }
  }

  companion object {
    // xor keys applied to the packed string segments, by position in the segment
    private val SEGMENT_KEYS = intArrayOf(26, 9, 96, 89, 114, 123, 125)

    // shift applied to a string, selected by the low byte of its first character
    private val CHAR_SHIFTS = intArrayOf(
      74, 79, 93, 10, 5, 56, 1, 16, 142, 168, 9, 232, 206, 219, 184, 117,
      176, 211, 49, 238, 242, 118, 139, 66, 253, 134, 45, 135, 8, 23, 126, 4,
      247, 67, 252, 227, 137, 61, 71, 210, 18, 218, 154, 96, 132, 113, 127, 251,
      100, 70, 170, 65, 177, 122, 222, 48, 81, 153, 112, 101, 83, 229, 236, 147,
      68, 94, 60, 203, 120, 102, 3, 55, 15, 11, 175, 89, 250, 110, 91, 29,
      150, 138, 248, 158, 148, 181, 38, 30, 12, 239, 39, 21, 90, 255, 241, 36,
      213, 114, 40, 26, 109, 32, 140, 119, 180, 20, 171, 172, 69, 51, 144, 72,
      80, 42, 199, 237, 178, 131, 162, 249, 145, 99, 54, 62, 52, 63, 163, 105,
      212, 244, 230, 223, 209, 82, 34, 254, 41, 205, 166, 228, 186, 161, 85, 192,
      233, 25, 24, 2, 188, 217, 47, 152, 98, 216, 179, 201, 194, 231, 88, 243,
      103, 28, 226, 76, 141, 191, 240, 224, 53, 0, 97, 221, 130, 149, 77, 160,
      78, 14, 198, 87, 92, 104, 59, 151, 202, 13, 155, 7, 173, 157, 128, 19,
      204, 185, 220, 196, 164, 107, 136, 57, 182, 43, 31, 200, 58, 44, 73, 165,
      245, 37, 195, 156, 121, 86, 225, 143, 190, 50, 234, 108, 215, 183, 95, 169,
      116, 64, 33, 174, 146, 159, 115, 22, 129, 187, 214, 84, 125, 207, 17, 197,
      46, 208, 27, 235, 193, 123, 35, 189, 124, 246, 111, 133, 6, 167, 75, 106,
    )

    private val encodedStrings = arrayOfNulls<String>(10)
    private val decodedStrings = arrayOfNulls<String>(10)

    init {
      val next = unpackStrings("", 4, 25, 0)
      unpackStrings("", ')'.code, 61, next)
    }

    /**
     * Splits [packed] into segments, each following a character holding its length (the first one has [firstLength]),
     * and stores them into [encodedStrings] starting at [start]. Returns the next free index.
     */
    private fun unpackStrings(packed: String, firstLength: Int, seed: Int, start: Int): Int {
      var index = start
      var position = -1
      var length = firstLength
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (seed xor SEGMENT_KEYS[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        encodedStrings[index++] = String(chars).intern()
        position += length
        if (position >= packed.length) {
          return index
        }
        length = packed[position].code
      }
    }

    private fun decode(id: Int, salt: Int, key: Int): String {
      val slot = (id xor key xor 0x7c66) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = CHAR_SHIFTS[chars[0].code and 0xff]
      val mixed = salt xor key
      var even = (mixed and 0xff) - shift
      if (even < 0) {
        even += 256
      }
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) {
        odd += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor even).toChar()
          even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[slot] = result
      return result
    }
  }
}
