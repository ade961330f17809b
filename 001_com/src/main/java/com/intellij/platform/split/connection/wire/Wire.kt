package com.intellij.platform.split.connection.wire

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import java.util.UUID

/** A phase of a wire's life. */
sealed class WirePhase

/** Connected, waiting for the host's decision. */
object PendingPhase : WirePhase()

/** Admitted and carrying the session. */
object ConnectedPhase : WirePhase()

/** Closed, for whatever reason. */
object ClosedPhase : WirePhase()

/** What the host decides about a client that wants to connect. */
enum class Decision { ACCEPTED, DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }

/** The specification a wire was accepted with; a mature one is ready to carry a session. */
data class WireSpec(val mature: Boolean)

/**
 * Holds the spec a transport accepted a wire with; it is stored in Wire.accepted.
 */
data class WireAcceptance(val spec: WireSpec)

/** One connection attempt of a client. */
class Wire(val uuid: UUID = UUID.randomUUID()) {
  /** Pending: no transport here moves a wire on. */
  val phase: IPropertyView<WirePhase> = Property<WirePhase>(PendingPhase)

  /** Set when the transport accepted the wire. */
  @Volatile
  var accepted: WireAcceptance? = null

  /**
   * Prints only the uuid, so phase and acceptance stay out of the string form.
   */
  override fun toString(): String = "Wire($uuid)"
}
