package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

/** Where a Swing component is converted for: it changes how borders and sizes are converted. */
enum class BeConversionContext { DEFAULT, POPUP, LUX, TREE_GRID, SCROLL_PANE }

/**
 * How a conversion follows changes: with [modelChangeTrack] the client's changes go back into the component
 * (between [beforeModelChange] and [afterModelChange], into [modelChangeComponentProvider]'s component when given);
 * with [componentChangeTrack] the component's changes go to the client.
 */
class TrackOptions(
  val session: ClientAppSession,
  val modelChangeTrack: Boolean = true,
  val componentChangeTrack: Boolean = modelChangeTrack,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Any?)? = null,
)

/** Converts one kind of Swing component into a control of the client. */
interface RdConverter<T> {
  /**
   * [lifetime] bounds any tracking the control sets up. componentChangeTrack defaults to
   * modelChangeTrack, so turning one off turns off both unless componentChangeTrack is given.
   */
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}
