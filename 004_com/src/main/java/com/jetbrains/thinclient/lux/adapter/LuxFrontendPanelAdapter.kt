/*
 * Keeps a Swing LuxFrontendPanel and its remote LxPanel model in step in both directions. The init
 * block subscribes to the model's size limits, preferred size, cursor, graphics configuration and
 * local components, and applies each value to the panel. The public update methods write the
 * panel's visibility, screen position and size back into the model. Size writes go through a
 * MergingUpdateQueue whose merge window comes from a registry value, so a burst of resizes becomes
 * one model write on the EDT. A LuxRenderer draws the model's graphics onto the panel and is
 * refreshed when the panel starts showing, is made visible or gets a new graphics configuration,
 * while every value sent or received is also reported to signalListeners.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.diagnostic.traceThrowable
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.F.A.u
import com.intellij.platform.split.connection.F.F.B.B
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The constructor lifetime bounds the model subscriptions, the registry listener, the renderer and
 * the coroutine scope that launchOnEDT uses.
 */
internal class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel,
) {
  private val logger: Logger = Logger.getInstance(javaClass)
  /**
   * Its category is a prefix plus the class name, so it can be enabled apart from logger; it is
   * used only with traceThrowable, to record the call stack of each model write.
   */
  private val paranoidLogger: Logger =
    Logger.getInstance(decryptString(-720491790 - -11303, -720491790 - -14459, 117734364018105L.toInt()) + javaClass.name)

  /**
   * The integer value sets the queue's merge window and is read again in updateSizeForModel, where
   * 0 turns off queueing.
   */
  private val resizingTimespan = Registry.get(decryptString(-720491790 - -11305, 720491790 - 19520, 117734364018105L.toInt()))
  /**
   * Created active, with the merge window taken from the registry at construction; the listener
   * added in init keeps the window current afterwards.
   */
  private val resizingQueue: MergingUpdateQueue =
    MergingUpdateQueue(decryptString(-720491790 - -11304, 720491790 - 10562, 117734364018105L.toInt()),
                       resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)

  /**
   * Looked up on each access instead of being stored in a field.
   */
  private val clientService get() = LuxClientService.getInstance()

  /**
   * Shares the adapter's lifetime and draws the model's graphics onto the panel.
   */
  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  /**
   * Listeners are called synchronously, in insertion order, on whichever thread sends or receives
   * the signal.
   */
  val signalListeners = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()
  /**
   * Stays null until enableStatisticsGathering succeeds and can only be set from inside this
   * class.
   */
  var statisticsData: B? = null
    private set

  private fun notifyListenersReceived(name: String, value: Any?) = signalListeners.forEach { it.signalReceived(name, value) }

  private fun notifyListenersSent(name: String, value: Any?) = signalListeners.forEach { it.signalSent(name, value) }

  /**
   * The registration is tied to the given lifetime, which may be shorter than the adapter's own.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * Listeners are told about the new component before a binder is chosen, so they see it even when
   * no binder accepts it.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    logger.trace {
      "${decryptString(1152760650 - 62352, -1152760650 - -52400, 73507212584213L.toInt())}${lcModel::class.simpleName}" +
      "${decryptString(1152760650 - 62349, -1152760650 - -58424, 73507212584213L.toInt())}${model.location}"
    }
    notifyListenersReceived(decryptString(1152760650 - 62350, -1152760650 - -58591, 73507212584213L.toInt()), lcModel)

    // The first binder extension that accepts the model wins; when none does, the component gets
    // no Swing counterpart and no property subscriptions.
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.find { it.accept(lcModel) }
                 ?: return
    val component = binder.bind(lifetime, lcModel, panel)

    // Each bounds change is converted to a Swing rectangle and applied directly, then revalidated
    // so the layout takes the new bounds into account.
    lcModel.bounds.advise(lifetime) { lxRect ->
      logger.trace {
        "${decryptString(1553179500 + 31929, 1553179500 + 34157, 31429017436846L.toInt())}$lxRect" +
        "${decryptString(1553179500 + 31918, -1553179500 - 49342, 31429017436846L.toInt())}${lcModel.location}"
      }
      // The signal name embeds the component's location, so listeners can tell apart several local
      // components on one panel.
      notifyListenersReceived(
        "${decryptString(1553179500 + 31950, 1553179500 + 49901, 31429017436846L.toInt())}${lcModel.location}" +
        decryptString(1553179500 + 31951, -1553179500 - 44501, 31429017436846L.toInt()), lxRect)
      val bounds = lxRect.fromLx()
      component.bounds = bounds
      component.revalidate()
    }
    lcModel.visible.advise(lifetime) { lxVisible ->
      logger.trace {
        "${decryptString(1050526050 - 12327, 1050526050 + 14052, 137386363335597L.toInt())}$lxVisible" +
        "${decryptString(1050526050 - 12361, -1050526050 - 5065, 137386363335597L.toInt())}${lcModel.location}"
      }
      notifyListenersReceived(
        "${decryptString(1050526050 - 12328, -1050526050 - 11693, 137386363335597L.toInt())}${lcModel.location}" +
        decryptString(1050526050 - 12325, 1050526050 + 13906, 137386363335597L.toInt()), lxVisible)
      component.isVisible = lxVisible
    }

    // The component is added only while the lifetime is alive and removed when it ends, which
    // keeps the panel's children matched to the model's local components.
    lifetime.bracketIfAlive({
      panel.add(component)
    }, {
      panel.remove(component)
    })
  }

  /**
   * Showing refreshes the renderer before the model flag is set, while hiding only writes the
   * flag.
   */
  fun setVisible(v: Boolean) {
    logger.trace {
      "${decryptString(37354950 + 57629, 37354950 + 35043, 7881227598921L.toInt())}${model.visible.valueOrNull}" +
      "${decryptString(37354950 + 57628, -37354950 - 57913, 7881227598921L.toInt())}$v" +
      "${decryptString(37354950 + 57655, -37354950 - 40201, 7881227598921L.toInt())}${model.location}"
    }
    paranoidLogger.traceThrowable { Throwable() }
    notifyListenersSent(decryptString(37354950 + 57654, -37354950 - 38250, 7881227598921L.toInt()), v)
    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * A model without a visibility value counts as hidden.
   */
  val isVisible: Boolean get() = model.visible.valueOrDefault(false)

  /**
   * Each instance has its own identity object, so no two are equal; canEat lets one pending
   * ResizeUpdate absorb another, so a burst of resizes within one merge window ends in a single
   * doUpdateSizeForModel call.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      // The size write is moved onto the EDT, with any modality, before the panel size is read.
      launchOnEDT { doUpdateSizeForModel() }
    }

    override fun canEat(update: Update): Boolean = update is ResizeUpdate
  }

  fun enableStatisticsGathering() {
    val wireStats = clientService.wireStats
    // Throws IllegalArgumentException unless wire statistics exist and are gathered per entity;
    // the data is then fetched by the model's rdid.
    require(wireStats?.F() == u.PerEntity) { decryptString(-317844750 - 1862, 317844750 - 27526, 116982342068506L.toInt()) }
    statisticsData = clientService.wireStats!!.F(model.rdid)
  }

  fun updatePositionForModel() {
    // AWT throws IllegalComponentStateException here if the panel is not showing on screen.
    val panelOnScreen = panel.locationOnScreen
    val positionName = decryptString(-1281209250 - 48812, -1281209250 - 46665, 9548993539845L.toInt())
    notifyListenersSent(positionName, panelOnScreen.toLx())
    logger.trace {
      "${decryptString(-1281209250 - 48809, -1281209250 - 34915, 9548993539845L.toInt())}${model.position.valueOrNull}" +
      "${decryptString(-1281209250 - 48810, 1281209250 + 24573, 9548993539845L.toInt())}${panelOnScreen.toLx()}" +
      "${decryptString(-1281209250 - 48813, 1281209250 + 33499, 9548993539845L.toInt())}${model.location}"
    }
    paranoidLogger.traceThrowable { Throwable() }
    model.position.set(panelOnScreen.toLx())
  }

  fun updateSizeForModel() {
    val panelSize = panel.size.toLx()
    val modelSize = model.size.valueOrNull
    // Nothing is sent when the model already holds the panel's size.
    if (panelSize == modelSize) return

    // Only for frontend-laid-out panels: a size change on a hidden panel makes it visible first,
    // which also refreshes the renderer.
    if (model.layoutSource == LuxLayoutSource.Frontend && !isVisible) setVisible(true)

    // Without a known model size the update is applied at once, otherwise it is merged in the resizing queue
    if (modelSize == null || resizingTimespan.asInteger() == 0) {
      // For example, the first resize, when the model size is still null, is written at once;
      // later resizes with a registry value of 100 are queued and merged over 100 ms.
      doUpdateSizeForModel()
    } else
      resizingQueue.queue(ResizeUpdate())
  }

  internal fun getBitmapSizeInBytes(): Long = renderer.getBitmapSizeInBytes()

  fun updateRenderer() {
    // After the lifetime has ended this does nothing.
    lifetime.executeIfAlive { renderer.updateRenderer() }
  }

  fun paintComponent(g: Graphics) {
    // The cast assumes Swing passes a Graphics2D, which is what it normally does; any other
    // Graphics would raise ClassCastException.
    renderer.draw(g as Graphics2D)
  }

  /**
   * The panel size is read when the update runs, not when it was queued, so a merged update sends
   * the latest size.
   */
  private fun doUpdateSizeForModel() {
    val panelSize = panel.size
    // Sizes of 1 or less in either dimension are never sent; for example, 0x0 or 1x300 is skipped
    // and 2x2 is written.
    if (panelSize.width > 1 && panelSize.height > 1) {
      val updSizeName = decryptString(-626383530 - -26006, -626383530 - -27580, 1160267507807L.toInt())
      notifyListenersSent(updSizeName, panelSize.toLx())
      logger.trace {
        "${decryptString(-626383530 - -25997, -626383530 - -25052, 1160267507807L.toInt())}${model.size.valueOrNull}" +
        "${decryptString(-626383530 - -26008, 626383530 - 50661, 1160267507807L.toInt())}${panelSize.toLx()}" +
        "${decryptString(-626383530 - -26005, 626383530 - 43395, 1160267507807L.toInt())}${model.location}"
      }
      paranoidLogger.traceThrowable { Throwable() }
      model.size.set(panelSize.toLx())
    }
  }

  /**
   * The model-to-panel subscriptions below are registered on the constructor's lifetime and end
   * with it.
   */
  init {
    model.minimumSize.advise(lifetime) {
      logger.trace {
        "${decryptString(1987414410 - 6438, -1987414410 - -34625, 1651575018207L.toInt())}$it" +
        "${decryptString(1987414410 - 6431, -1987414410 - -21809, 1651575018207L.toInt())}${model.location}"
      }
      notifyListenersReceived(decryptString(1987414410 - 6447, -1987414410 - -18415, 1651575018207L.toInt()), it)
      // Revalidation makes the parent layout read the new limit.
      panel.minimumSize = it.fromLx()
      panel.revalidate()
    }
    model.maximumSize.advise(lifetime) {
      logger.trace {
        "${decryptString(-1249097100 - 53491, 1249228170 - 55925, 71349245893383L.toInt())}$it" +
        "${decryptString(-1249097100 - 53441, 1249228170 - 62219, 71349245893383L.toInt())}${model.location}"
      }
      notifyListenersReceived(decryptString(-1249097100 - 53492, 1249228170 - 54999, 71349245893383L.toInt()), it)
      panel.maximumSize = it.fromLx()
      panel.revalidate()
    }
    model.preferredSize.advise(lifetime) {
      logger.trace {
        "${decryptString(100399620 - 53, 100399620 - 1282, 135750930946895L.toInt())}$it" +
        "${decryptString(100399620 - 9, -100399620 - -15419, 135750930946895L.toInt())}${model.location}"
      }

      notifyListenersReceived(decryptString(100399620 - 54, -100399620 - -5514, 135750930946895L.toInt()), it)
      panel.preferredSize = it.fromLx()
      panel.revalidate()
      panel.repaint()
      // Only for window models: the window is packed to the new preferred size, and its bounds are
      // clamped to the screen before being applied.
      if (model is LxWindow) {
        val window = SwingUtilities.windowForComponent(panel)
        if (window != null) {
          window.pack()
          val windowBounds = window.bounds
          ScreenUtil.fitToScreen(windowBounds)
          window.bounds = windowBounds
        }
      }
    }

    model.cursor.advise(lifetime) { lxCursor ->
      notifyListenersReceived(decryptString(1821610860 - 224, 1821610860 + 9486, 122808473235470L.toInt()), lxCursor)
      UIUtil.setCursor(panel, lxCursor.fromLx())

    }

    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // The listener's disposable is nested in the lifetime; each change updates the existing
    // queue's merge window without recreating the queue.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.mergingTimeSpan = value.asInteger()
      }
    }, lifetime.createNestedDisposable())

    // The handler gets a nested lifetime that ends when that element is removed, so its bindings
    // and its panel child go away with it.
    model.localComponents.view(lifetime) { lf: Lifetime, _, localModel: LxLocalComponent ->
      bindLocalComponent(lf, localModel)
    }

    // Reacts only to a showing change in which the panel became showing; hiding does not touch the
    // renderer.
    panel.addHierarchyListener { e ->
      if ((e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) == 0L) return@addHierarchyListener
      if (!panel.isShowing) return@addHierarchyListener
      updateRenderer()
    }

    panel.addPropertyChangeListener(decryptString(-720491790 - -11299, -720491790 - -16746, 117734364018105L.toInt())) { e ->
      val newValue = e.newValue
      // Values that are not a GraphicsConfiguration are ignored.
      if (newValue is GraphicsConfiguration) {
        val value = newValue.toModel()
        logger.trace {
          "${decryptString(-1473095730 - -14619, 1473095730 - 12823, 16571456893543L.toInt())}$model" +
          "${decryptString(-1473095730 - -14618, 1473095730 - 21324, 16571456893543L.toInt())}${value}"
        }
        model.graphicsConfiguration.set(value);
      }
    }

    // On a display change, the panel's current configuration is read again on the EDT; a panel
    // with no configuration yet is skipped.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        val graphicsConfiguration = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val value = graphicsConfiguration.toModel()
        logger.trace {
          "${decryptString(1518708090 + 22020, 1518708090 + 12020, 36471343569398L.toInt())}$model" +
          "${decryptString(1518708090 + 22021, -1518708090 - 3111, 36471343569398L.toInt())}${value}"
        }
        model.graphicsConfiguration.set(value);
      }
    }

    // Any configuration change, whether written locally through the two paths above or arriving
    // from the model, refreshes the renderer.
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }

  /**
   * Runs in the lifetime's coroutine scope on the EDT with ModalityState.any, so it still runs
   * while a modal dialog is open, and it is cancelled when the lifetime ends.
   */
  protected fun launchOnEDT(runnable: () -> Unit): Job =
    lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      runnable()
    }

  /**
   * Forces the host to repaint
   *
   * @param repaintFinishCb a callback invoked once the host has acknowledged the repaint request
   * */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    // Listeners get a null value, because the request carries no data.
    notifyListenersSent(decryptString(-327937140 - 5462, -327937140 - 21999, 16750700420233L.toInt()), null)

    logger.trace { "${decryptString(-327937140 - 5467, -327937140 - 16356, 16750700420233L.toInt())}${model.location}" }
    paranoidLogger.traceThrowable { Throwable() }

    // The handler runs only when the host reports success; a failed call leaves the callback
    // uninvoked.
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      logger.trace { "${decryptString(697685610 + 26861, -697685610 - 37269, 49683483958726L.toInt())}${model.location}" }
      repaintFinishCb?.let {
        // The registry flag chooses between posting the callback to the Swing event queue and
        // running it directly on the thread that delivers the success.
        if (Registry.`is`(decryptString(697685610 + 26858, 697685610 + 16680, 49683483958726L.toInt()))) {
          SwingUtilities.invokeLater(it)
        } else {
          repaintFinishCb()
        }
      }
    }
  }

  override fun toString(): String {
    // The result is the adapter's simple class name, a fixed separator and the panel's luxId.
    return "${this::class.simpleName}${decryptString(-593616030 - -47378, 593616030 - 46966, 6468814339789L.toInt())}${panel.luxId}"
  }

  /**
   * Holds a fixed table of encoded strings, which are decoded lazily and cached per slot.
   */
  private companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Loads the string table: each blob holds masked chunks, every chunk followed by the length of the next one
    init {
      // Both this array and decodedStrings hold 55 slots, so every slot that decryptString
      // computes must be below 55.
      val strings = arrayOfNulls<String>(55)
      var count = 0
      var blob = ""
      var chunkLength = 8
      var mask = 124
      var position = -1
      var lastBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The salt cycles with period 7 over the character position and is XORed with the
          // current mask for each character.
          val salt = when (index % 7) {
            0 -> 25; 1 -> 36; 2 -> 41; 3 -> 92; 4 -> 4; 5 -> 120; else -> 17
          }
          chars[index] = (chars[index].code xor (mask xor salt)).toChar()
          index++
        } while (index < chars.size)
        // Interned entries are stored in load order, so an entry's position in the table is its
        // slot number.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blob.length) {
          chunkLength = blob[position].code
          continue
        }
        if (lastBlob) break
        blob = ""
        chunkLength = 29
        mask = 10
        position = -1
        lastBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(55)
    }

    // Decodes a string table entry on first use and caches it
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index XOR key XOR a fixed constant.
      val slot = (index xor key xor 0xffffa2a4.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects the starting shift from a fixed
        // 256-entry table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 97; 1 -> 16; 2 -> 160; 3 -> 65; 4 -> 226; 5 -> 47; 6 -> 203; 7 -> 76
          8 -> 168; 9 -> 20; 10 -> 190; 11 -> 144; 12 -> 211; 13 -> 159; 14 -> 39; 15 -> 125
          16 -> 201; 17 -> 98; 18 -> 128; 19 -> 127; 20 -> 196; 21 -> 81; 22 -> 59; 23 -> 92
          24 -> 252; 25 -> 212; 26 -> 173; 27 -> 71; 28 -> 131; 29 -> 4; 30 -> 236; 31 -> 104
          32 -> 45; 33 -> 27; 34 -> 95; 35 -> 112; 36 -> 249; 37 -> 5; 38 -> 50; 39 -> 57
          40 -> 237; 41 -> 178; 42 -> 191; 43 -> 192; 44 -> 124; 45 -> 182; 46 -> 99; 47 -> 110
          48 -> 208; 49 -> 84; 50 -> 18; 51 -> 96; 52 -> 85; 53 -> 248; 54 -> 2; 55 -> 123
          56 -> 117; 57 -> 245; 58 -> 233; 59 -> 119; 60 -> 207; 61 -> 154; 62 -> 6; 63 -> 49
          64 -> 56; 65 -> 217; 66 -> 221; 67 -> 22; 68 -> 176; 69 -> 17; 70 -> 105; 71 -> 15
          72 -> 1; 73 -> 12; 74 -> 253; 75 -> 94; 76 -> 224; 77 -> 230; 78 -> 186; 79 -> 130
          80 -> 29; 81 -> 172; 82 -> 89; 83 -> 21; 84 -> 146; 85 -> 33; 86 -> 240; 87 -> 215
          88 -> 149; 89 -> 58; 90 -> 174; 91 -> 134; 92 -> 129; 93 -> 133; 94 -> 148; 95 -> 156
          96 -> 69; 97 -> 204; 98 -> 66; 99 -> 132; 100 -> 52; 101 -> 157; 102 -> 90; 103 -> 232
          104 -> 79; 105 -> 223; 106 -> 23; 107 -> 53; 108 -> 38; 109 -> 150; 110 -> 194; 111 -> 60
          112 -> 43; 113 -> 63; 114 -> 8; 115 -> 120; 116 -> 24; 117 -> 61; 118 -> 225; 119 -> 163
          120 -> 214; 121 -> 28; 122 -> 35; 123 -> 55; 124 -> 3; 125 -> 62; 126 -> 107; 127 -> 141
          128 -> 32; 129 -> 195; 130 -> 102; 131 -> 78; 132 -> 161; 133 -> 145; 134 -> 25; 135 -> 68
          136 -> 181; 137 -> 241; 138 -> 244; 139 -> 239; 140 -> 255; 141 -> 41; 142 -> 86; 143 -> 227
          144 -> 40; 145 -> 250; 146 -> 153; 147 -> 169; 148 -> 147; 149 -> 135; 150 -> 179; 151 -> 11
          152 -> 158; 153 -> 115; 154 -> 26; 155 -> 75; 156 -> 165; 157 -> 48; 158 -> 70; 159 -> 31
          160 -> 10; 161 -> 155; 162 -> 37; 163 -> 93; 164 -> 175; 165 -> 113; 166 -> 213; 167 -> 19
          168 -> 219; 169 -> 183; 170 -> 143; 171 -> 238; 172 -> 136; 173 -> 162; 174 -> 216; 175 -> 138
          176 -> 231; 177 -> 34; 178 -> 46; 179 -> 188; 180 -> 185; 181 -> 210; 182 -> 126; 183 -> 109
          184 -> 152; 185 -> 30; 186 -> 187; 187 -> 9; 188 -> 13; 189 -> 14; 190 -> 198; 191 -> 77
          192 -> 177; 193 -> 7; 194 -> 101; 195 -> 106; 196 -> 114; 197 -> 103; 198 -> 111; 199 -> 202
          200 -> 205; 201 -> 209; 202 -> 234; 203 -> 184; 204 -> 108; 205 -> 118; 206 -> 91; 207 -> 200
          208 -> 235; 209 -> 228; 210 -> 166; 211 -> 121; 212 -> 254; 213 -> 64; 214 -> 67; 215 -> 0
          216 -> 140; 217 -> 197; 218 -> 247; 219 -> 74; 220 -> 243; 221 -> 44; 222 -> 167; 223 -> 222
          224 -> 83; 225 -> 189; 226 -> 206; 227 -> 164; 228 -> 82; 229 -> 242; 230 -> 170; 231 -> 116
          232 -> 199; 233 -> 193; 234 -> 100; 235 -> 251; 236 -> 220; 237 -> 246; 238 -> 218; 239 -> 80
          240 -> 122; 241 -> 73; 242 -> 137; 243 -> 180; 244 -> 88; 245 -> 42; 246 -> 54; 247 -> 72
          248 -> 229; 249 -> 87; 250 -> 171; 251 -> 36; 252 -> 151; 253 -> 139; 254 -> 51
          else -> 142
        }
        // The two starting keys come from the low byte and the second byte of seed XOR key, each
        // reduced by the shift modulo 256; for example, a low byte of 10 with a shift of 30 gives
        // -20, which becomes 236.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys; after each character its key is
        // rotated right by 3 within 8 bits and XORed with the decoded character, so each output
        // depends on the earlier outputs of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Later calls for the same slot return the cached string without decoding it again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
