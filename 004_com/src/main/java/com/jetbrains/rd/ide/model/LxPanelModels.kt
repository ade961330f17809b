package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.ViewableList

// Protocol model of the host panels a client mirrors ("lux" panels): geometry, cursor, painted frames and the client's
// own components placed in them.

data class LxPoint(val x: Int, val y: Int)

/**
 * No range is enforced, so negative or zero sizes are passed on as they are.
 */
data class LxDimension(val width: Int, val height: Int)

/**
 * The field order matches java.awt.Rectangle's constructor, and the conversions rely on that.
 */
data class LxRect(val x: Int, val y: Int, val width: Int, val height: Int)

/** A cursor; [type] as in java.awt.Cursor. */
data class LxCursor(val type: Int)

/** The screen a panel is on: its bounds and scale. */
data class LxGraphicsConfiguration(val bounds: LxRect, val scale: Double)

/** Text antialiasing as the client renders it. */
enum class LxTextAntialiasing { Default, Off, On, Gasp, LcdHrgb, LcdHbgr, LcdVrgb, LcdVbgr }

/** Who lays the panel out: the client (its size follows the client's layout) or the host. */
enum class LuxLayoutSource { Frontend, Backend }

/** One painted frame: [width] x [height] pixels, ARGB, row by row. */
class LxBitmap(val width: Int, val height: Int, val argb: IntArray)

/** What the host paints into a panel. */
class LxGraphics : RdBindableBase() {
  /**
   * An OptProperty, so the panel has no frame until the first one is set. Each new frame replaces
   * the last.
   */
  val frame: OptProperty<LxBitmap> = OptProperty()
}

/** A component of the client's own placed in a host panel (e.g. an editor). */
open class LxLocalComponent : RdBindableBase() {
  /**
   * Unset until a value is sent. An unset visible is distinct from false.
   */
  val bounds: OptProperty<LxRect> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
}

/** A host panel a client mirrors. */
open class LxPanel(val layoutSource: LuxLayoutSource) : RdBindableBase() {
  /**
   * Created with the panel and never replaced, so subscribers may keep a reference to it.
   */
  val graphics: LxGraphics = LxGraphics()
  val visible: OptProperty<Boolean> = OptProperty()
  val position: OptProperty<LxPoint> = OptProperty()
  val size: OptProperty<LxDimension> = OptProperty()
  val minimumSize: OptProperty<LxDimension> = OptProperty()
  val maximumSize: OptProperty<LxDimension> = OptProperty()
  val preferredSize: OptProperty<LxDimension> = OptProperty()
  val cursor: OptProperty<LxCursor> = OptProperty()
  val graphicsConfiguration: OptProperty<LxGraphicsConfiguration> = OptProperty()
  /**
   * Order is the list's order, and components can be added or removed while the panel lives.
   */
  val localComponents: ViewableList<LxLocalComponent> = ViewableList()
  /**
   * A call with no payload. Its completion carries no result, only that it finished.
   */
  val requestRepaint: RdCall<Unit, Unit> = RdCall()
}

/** A host window a client mirrors as a window of its own. */
open class LxWindow(layoutSource: LuxLayoutSource) : LxPanel(layoutSource)
