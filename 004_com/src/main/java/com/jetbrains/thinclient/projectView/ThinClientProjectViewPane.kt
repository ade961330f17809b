/*
 * Shows a remote project tree in a Swing JTree and exposes its selection and actions to the IDE.
 * The tree and its data come from a ThinClientProjectViewPaneBinding: a ThinClientTreeModel is
 * wrapped in an AsyncTreeModel, which the tree renders. Refreshes and selections run as tree
 * visitors through the async model, and their results are passed back to the wrapped model.
 * createComponent must run before updates or selection, since several methods return early while
 * the tree is missing. String literals are stored encoded in the companion object and decoded on
 * first use.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.EditSourceOnDoubleClickHandler
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

class ThinClientProjectViewPane(
  val binding: ThinClientProjectViewPaneBinding
) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  private val myTreeModel: ThinClientTreeModel = ThinClientTreeModel(binding)

  /**
   * Passing the pane as the last argument ties the async model's lifetime to the pane; all visitor
   * traversals below go through this wrapper rather than the raw model.
   */
  private val myAsyncTreeModel: AsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)

  /**
   * Public alias for the same instance held in myTreeModel, not a copy.
   */
  val model: ThinClientTreeModel = myTreeModel

  override fun getId(): String = binding.model.id

  override fun getWeight(): Int = binding.model.weight

  /**
   * Created once here; createSelectInTarget returns this same object and selectCB falls back to
   * it, so both paths share one target.
   */
  val selectInTarget = ThinClientProjectViewSelectInTarget(this)

  override fun getTitle(): String = binding.model.name

  override fun getIcon(): Icon {
    // Uses the model's icon when it has one, otherwise the generic project tool-window icon.
    return binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
  }

  /**
   * This and every supports* override below return false, so the pane reports none of the optional
   * presentation features.
   */
  override fun supportsManualOrder(): Boolean = false

  override fun supportsAbbreviatePackageNames(): Boolean = false

  override fun supportsCompactDirectories(): Boolean = false

  override fun supportsFlattenModules(): Boolean = false

  override fun supportsHideEmptyMiddlePackages(): Boolean = false

  override fun supportsShowExcludedFiles(): Boolean = false

  override fun supportsShowLibraryContents(): Boolean = false

  override fun supportsShowModules(): Boolean = false

  override fun supportsFoldersAlwaysOnTop(): Boolean = false

  override fun supportsSortByType(): Boolean = false

  override fun supportsSortByTime(): Boolean = false

  private lateinit var myPanel: JComponent

  /**
   * Holds the live tree between createComponent and dispose, so observers can react to its
   * creation and teardown.
   */
  val treeProperty: Property<JTree?> = Property(null)

  /**
   * The tree is built only on the first call, while myTree is still null; later calls keep the
   * same tree and scroll pane and only reapply the current look and feel.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      // The tree name is the pane id followed by a decoded suffix.
      myTree.name = this.id + decodeString(1045369498, -1045391949, 93461737940586L.toInt())
      myTree.isRootVisible = false
      myTree.showsRootHandles = true
      TreeUtil.installActions(myTree)
      ToolTipManager.sharedInstance().registerComponent(myTree)
      // double-click handling on the tree
      object : EditSourceOnDoubleClickHandler.TreeMouseListener(myTree) {}.installOn(myTree)
      initTreeHandlers()
      enableDnD()
      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)
      treeProperty.set(myTree)

      myTree.addMouseListener(object : MouseAdapter() {
        override fun mousePressed(event: MouseEvent) {
          // presses are ignored
        }
      })

      // Listener from the platform tree package, added after the other tree setup.
      myTree.addTreeSelectionListener(RestoreSelectionListener())

      // The popup menu comes from the model's action group; the second argument is a decoded place
      // name.
      PopupHandler.installPopupMenu(tree, binding.model.popupActionGroup,
                                    decodeString(1045369501, 1045367795, 93461737940586L.toInt()))
    }

    if (!::myPanel.isInitialized) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      SwingUtilities.updateComponentTreeUI(myPanel)
    }
    return myPanel
  }

  override fun dispose() {
    // Cleared before the superclass disposes, so observers stop seeing a tree that is being torn
    // down.
    treeProperty.set(null)
    super.dispose()
  }

  /**
   * Registers two shortcuts on the tree. Escape clears the cut marker and invalidates the model so
   * nodes shown as cut are redrawn; it is enabled only while something is marked. Enter navigates
   * to the selected ids and is disabled when there are none.
   */
  private fun initTreeHandlers() {
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

      override fun actionPerformed(e: AnActionEvent) {
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

      override fun actionPerformed(e: AnActionEvent) {
        binding.navigate(getNavigatableIDs(e), true)
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = getNavigatableIDs(e).isNotEmpty()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
  }

  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)

    // One provider object serves delete, copy, cut and paste.
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

    val treeNodes = getSelectedNodes()
    val files = getSelectedVirtualFiles()

    // singleOrNull gives null for both an empty and a multiple selection, so a single item is
    // published only when exactly one node is selected.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = treeNodes.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = treeNodes
    sink[CommonDataKeys.VIRTUAL_FILE] = files.singleOrNull()
    // An empty file selection is published as null rather than an empty array.
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = files.ifEmpty { null }


    // Always reports that a right split is possible; the extra true flag passed to navigate
    // requests the split.
    sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
      override fun canOpenInRightSplit(e: AnActionEvent): Boolean = true

      override fun openInRightSplit(e: AnActionEvent): Boolean {
        this@ThinClientProjectViewPane.binding.navigate(getNavigatableIDs(e), true, true)
        return true
      }
    }
  }

  /**
   * Drag and drop is set up only outside headless mode, only when the model allows it, and only
   * when a registry flag with a decoded key is on. Otherwise the tree gets no drag source or
   * target.
   */
  override fun enableDnD() {
    if (application.isHeadlessEnvironment) {
      return
    }

    val enabled = binding.model.dndEnabled
    if (!enabled) {
      return
    }

    val newDnD = Registry.`is`(decodeString(779085086, -779062490, 74044457112035L.toInt()))
    if (newDnD) {
      myTree.setDragEnabled(true)
      val target = ThinClientDnDTarget(this)
      val source = ThinClientDnDSource(this)
      val dndManager = DnDManager.getInstance()
      dndManager.registerSource(source, myTree)
      dndManager.registerTarget(target, myTree)
    }
  }

  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget = selectInTarget

  /**
   * The restoreExpandedPaths flag is ignored.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback = updateFromRoot()

  /**
   * Returns REJECTED before the tree exists. Otherwise it invalidates the model and reports DONE
   * at once, without waiting for the reload.
   */
  fun updateFromRoot(): ActionCallback {
    myTree ?: return ActionCallback.REJECTED

    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  /**
   * Collects every path the async model already holds (allowLoading is false, so unloaded children
   * are not fetched), then refreshes their presentations without structural changes.
   */
  fun updatePresentationsFromRoot() {
    myTree ?: return

    myTreeModel.runOrInvokeLater {
      val paths = mutableListOf<TreePath>()

      myAsyncTreeModel.accept(object : TreeVisitor {
        override fun visit(path: TreePath): TreeVisitor.Action {
          paths.add(path)
          return TreeVisitor.Action.CONTINUE
        }
      }, false).onSuccess {
        myTreeModel.refresh(paths, false)
      }
    }
  }

  /**
   * The visitor finds at most one path; a null result means nothing matched, and no refresh is
   * issued.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading).onSuccess {
        if (it != null) myTreeModel.refresh(listOf(it), structure)
      }
    }
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * Only a ThinClientProjectViewNode with a non-null id is selected by id; any other element gets
   * a cancelled promise. In the error branch, a given file is handed to selectInTarget, and with
   * no file the callback is rejected.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val cb = ActionCallback()
    val promise = when (element) {
      is ThinClientProjectViewNode -> if (element.id != null) select(element.id, requestFocus) else Promises.cancelledPromise()
      else -> Promises.cancelledPromise()
    }
    promise
      .onSuccess { cb.setDone() }
      .onError {
        if (file == null) {
          cb.setRejected()
        }
        else {
          selectInTarget
            .selectIn(myProject, file, requestFocus)
            .onSuccess { cb.setDone() }
            .onError { cb.setRejected() }
        }
      }
    return cb
  }

  /**
   * Looks the node up by numeric id through a ThinClientTreeVisitor built from the binding's
   * model.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
    val visitor = ThinClientTreeVisitor(
      binding.model,
      id
    )

    // The guard skips building the message while debug logging is off.
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(-1929362220, -1929374957, 16851086078005L.toInt()) + id +
                decodeString(-1929362219, 1929374251, 16851086078005L.toInt()) + requestFocus, null)
    }

    return select(visitor, requestFocus)
  }

  /**
   * promiseMakeVisible loads and expands ancestors until the visitor finds the path. The path is
   * selected and focus is requested only when it is non-null, and the same promise is returned to
   * the caller.
   */
  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
    return TreeUtil.promiseMakeVisible(tree, visitor)
      .onSuccess { path ->
        if (path != null) {
          val tree = this.tree
          TreeUtil.selectPath(tree, path)
          if (requestFocus) tree.requestFocus()
        }
      }
  }

  private fun getSelectedNodes(): Array<AbstractTreeNode<*>> = super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()

  /**
   * Only ThinClientProjectViewNode entries with a non-null virtualFile count. For example, three
   * selected nodes, one of another type and one without a file, yield one file.
   */
  private fun getSelectedVirtualFiles(): Array<VirtualFile> =
    getSelectedNodes()
      .mapNotNull { it as? ThinClientProjectViewNode }
      .mapNotNull { it.virtualFile }
      .toTypedArray()

  /**
   * Holds 25 encoded strings and a same-sized cache of their decoded forms; each entry is decoded
   * at most once.
   */
  private companion object {
    // Cycled by character position modulo 7 while the init block unpacks chunks.
    private val CHUNK_MASKS = intArrayOf(68, 117, 103, 24, 6, 14, 76)

    // substitution table for the first character of an encoded string
    private val KEY_TABLE = intArrayOf(
      82, 235, 211, 98, 105, 95, 229, 80, 102, 5, 128, 227, 135, 242, 68, 212,
      10, 196, 60, 90, 145, 125, 69, 224, 163, 184, 131, 246, 251, 176, 121, 207,
      247, 114, 214, 156, 215, 179, 237, 206, 203, 189, 243, 230, 79, 64, 88, 148,
      93, 106, 61, 181, 245, 15, 77, 151, 71, 51, 48, 66, 186, 223, 234, 236,
      42, 169, 27, 195, 65, 76, 228, 104, 113, 30, 130, 119, 144, 254, 164, 182,
      70, 241, 57, 72, 101, 7, 157, 58, 153, 96, 54, 132, 248, 139, 92, 38,
      124, 84, 220, 193, 3, 17, 9, 199, 159, 180, 73, 221, 75, 154, 126, 116,
      91, 81, 36, 218, 239, 141, 244, 166, 161, 185, 209, 233, 87, 103, 25, 142,
      201, 155, 110, 2, 216, 123, 112, 253, 146, 94, 14, 240, 250, 137, 26, 56,
      107, 111, 165, 252, 249, 53, 129, 46, 225, 143, 198, 122, 6, 117, 174, 208,
      63, 29, 168, 171, 191, 202, 170, 12, 4, 18, 0, 37, 255, 99, 217, 140,
      47, 52, 78, 127, 222, 160, 74, 205, 31, 231, 204, 45, 83, 152, 232, 39,
      226, 197, 89, 32, 109, 41, 192, 22, 11, 86, 133, 219, 162, 150, 19, 100,
      34, 49, 188, 200, 35, 55, 190, 13, 173, 8, 33, 136, 23, 149, 158, 85,
      147, 1, 28, 118, 213, 67, 120, 44, 21, 40, 108, 178, 20, 24, 50, 59,
      177, 187, 172, 62, 43, 183, 115, 238, 138, 134, 210, 167, 16, 175, 97, 194
    )

    // encoded strings and their lazily decoded forms
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Reads the data as consecutive chunks and XORs each character with mask xor CHUNK_MASKS[index
    // % 7]. After a chunk, the next character gives the following chunk's length. When the data
    // runs out, a second pass starts with a new mask and a first chunk length of 4, and the loop
    // ends after that pass.
    init {
      val strings = arrayOfNulls<String>(25)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      var offset = -1
      var mask = 104
      var secondPart = false
      while (true) {
        // Offset starts at -1, so this increment lands on 0 for the first chunk and steps over the
        // length character for later ones.
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (mask xor CHUNK_MASKS[index % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          // each chunk is preceded by its length
          chunkLength = data[offset].code
          continue
        }
        if (secondPart) {
          break
        }
        secondPart = true
        data = ""
        dataLength = data.length
        chunkLength = 4
        offset = -1
        mask = 48
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(25)
    }

    // The low 16 bits of selector xor salt xor a fixed constant select the entry. keyBits xor salt
    // supplies two keys: its low byte for even positions and its next byte for odd positions. Each
    // key is reduced by a KEY_TABLE value chosen by the first character and wrapped into 0..255,
    // e.g. 10 - 30 = -20 becomes 236.
    private fun decodeString(selector: Int, keyBits: Int, salt: Int): String {
      val index = (selector xor salt xor 0xffffb4f3.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = keyBits xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and XORs in the decoded character, so each key
            // depends on earlier output; for example, key 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Cached and interned, so repeated calls with the same selector return the same instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}

/**
 * File-level logger used by the debug message in select.
 */
private val LOG = logger<ThinClientProjectViewPane>()
