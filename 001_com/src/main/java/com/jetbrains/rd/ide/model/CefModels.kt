package com.jetbrains.rd.ide.model

// Protocol model of the embedded browser of a client.

data class RdCefBrowser(val id: Int) {
  /** The client's browser asks for a resource (the host serves it). */
  val resourceRequest: com.jetbrains.rd.framework.impl.RdCall<RdCefResourceRequest, RdCefResponse> =
    com.jetbrains.rd.framework.impl.RdCall()
}

/**
 * identifier tells frames apart; name and url may be null.
 */
data class RdCefFrame(val identifier: String, val name: String?, val url: String?, val isMain: Boolean)

/** A query the page sends to the host. */
data class RdCefQuery(val frame: RdCefFrame, val queryId: Long, val request: String, val persistent: Boolean)

/**
 * The subclasses shown are RdCefQuerySuccess with a response text and RdCefQueryFailure with a
 * code and an optional message.
 */
abstract class RdCefQueryResponse

/**
 * A plain class, so equals is identity.
 */
class RdCefQuerySuccess(val response: String) : RdCefQueryResponse() {
  override fun toString(): String = "RdCefQuerySuccess($response)"
}

class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse() {
  override fun toString(): String = "RdCefQueryFailure($errorCode, $errorMessage)"
}

data class RdCefHeader(val name: String, val value: String)

/** A request of the client's browser, as the host sees it. */
class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>, val postData: ByteArray?) {
  /**
   * Prints the method and url only, so headers and postData stay out of logs.
   */
  override fun toString(): String = "RdCefRequest($method $url)"
}

class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

/** The host's answer to a resource request; the body is read in chunks of at most the asked size. */
class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  val nextDataChunk: com.jetbrains.rd.framework.impl.RdCall<Int, ByteArray> = com.jetbrains.rd.framework.impl.RdCall()

  /**
   * Leaves headers and redirectUrl out of the string form.
   */
  override fun toString(): String = "RdCefResponse($status $statusText, $mimeType, length=$length)"
}
