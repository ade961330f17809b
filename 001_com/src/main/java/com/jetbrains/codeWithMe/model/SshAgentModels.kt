package com.jetbrains.codeWithMe.model

// Protocol model of SSH agent requests the host forwards to the client's agent.

/** The process on the host that asked the agent. */
data class SshRequesterProcessInfo(
  val pid: Long?,
  val command: String?,
  val executable: String? = null,
  /** The process and its ancestors, one per line, when known. */
  val processTree: String? = null,
) {
  /** [command] under the name the client reads it by. */
  val fullCommandLine: String? get() = command
}

data class RequestIdentitiesArg(val requesterProcessInfo: SshRequesterProcessInfo?) {
  /** The requesting process as the client shows it (all unknown when the host could not tell). */
  val requesterProcess: SshRequesterProcessInfo get() = requesterProcessInfo ?: SshRequesterProcessInfo(null, null)
}

/** A public key blob with its comment. */
class SshKeyIdentity(val pubKeyBlob: ByteArray, val comment: ByteArray) {
  /**
   * SshKeyIdentity is not a data class, so destructuring needs these operators, and equals is
   * identity.
   */
  operator fun component1(): ByteArray = pubKeyBlob

  operator fun component2(): ByteArray = comment
}

/**
 * This is a plain class, so equals and hashCode are by identity, not by the array contents.
 */
class SignRequestArg(
  val keyBlob: ByteArray,
  val data: ByteArray,
  val flags: UInt,
  val requesterProcessInfo: SshRequesterProcessInfo?,
  val sessionId: ByteArray?,
) {
  /** The requesting process as the client shows it (all unknown when the host could not tell). */
  val requesterProcess: SshRequesterProcessInfo get() = requesterProcessInfo ?: SshRequesterProcessInfo(null, null)
}

/**
 * Sealed: a result is a signature or a failure.
 */
sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

/**
 * Carries no reason, so every failure looks the same to the receiver.
 */
class FailureSignRequestResult : SignRequestResult()

/** The client's SSH agent as the host reaches it. */
class SshAgentProxyModel : com.jetbrains.rd.framework.base.RdBindableBase() {
  /**
   * Starts false, so the agent is off until this is set.
   */
  val enabled: com.jetbrains.rd.util.reactive.Property<Boolean> = com.jetbrains.rd.util.reactive.Property(false)
  /**
   * Answers the keys the client's agent offers; an empty list means it offers none.
   */
  val requestIdentities: com.jetbrains.rd.framework.impl.RdCall<RequestIdentitiesArg, List<SshKeyIdentity>> =
    com.jetbrains.rd.framework.impl.RdCall()
  val signRequest: com.jetbrains.rd.framework.impl.RdCall<SignRequestArg, SignRequestResult> = com.jetbrains.rd.framework.impl.RdCall()
}

/**
 * One model per protocol, created on first access.
 */
val com.jetbrains.rd.framework.IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = com.jetbrains.rd.ide.model.getOrCreateModelExtension(this, SshAgentProxyModel::class.java) { SshAgentProxyModel() }
