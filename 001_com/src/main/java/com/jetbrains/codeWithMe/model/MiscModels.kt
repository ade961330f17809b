package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.getOrCreateModelExtension
import com.jetbrains.rd.util.reactive.Signal
import java.util.UUID

// Protocol model pieces of port forwarding, file extras and the project view.

data class SuggestionTimestampModel(val suggestionId: UUID)

/**
 * Both members are plain properties, so the model exists per owner and not per request.
 */
class PortForwardingModel : RdBindableBase() {
  /** Asks the client's user whether a port of the client may be forwarded to the host. */
  val askReverseForwardingConfirmation: RdCall<Int, Boolean> = RdCall()

  /** Asks the client to open an URL in its browser. */
  val openInBrowser: Signal<String> = Signal()
}

/**
 * One PortForwardingModel per protocol: getOrCreateModelExtension creates it on first access and
 * returns the same instance afterwards.
 */
val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateModelExtension(this, PortForwardingModel::class.java) { PortForwardingModel() }

/** Extra data of a file, serialized by a provider of the host. */
data class VirtualFileExtraDataHolder(val providerId: String, val fileId: RdFileId, val json: String)

class VirtualFilesExtrasModel : RdBindableBase() {
  /**
   * Each item names its provider, so the receiver can pick the provider that reads the json.
   */
  val sendExtraData: Signal<VirtualFileExtraDataHolder> = Signal()
}

/**
 * This hangs on the Solution, not the protocol, so each solution gets its own instance.
 */
val Solution.virtualFilesExtrasModel: VirtualFilesExtrasModel
  get() = getOrCreateModelExtension(this, VirtualFilesExtrasModel::class.java) { VirtualFilesExtrasModel() }

/** A request of the client to show a file in the project view. */
data class RdProjectViewNavigation(val fileId: RdFileId, val requestFocus: Boolean)
