/*
 * Drives the reconnection of a thin client after its connection drops, retrying until a connect
 * succeeds or a non-retryable error arrives. run reads the current target from stateFlow and
 * starts a ping probe coroutine. Each attempt requests the Connecting state, then calls
 * owner.connect inside its own nested lifetime. A failure either ends the loop by rethrowing,
 * retries at once when the target URI changed, or waits the configured delay and retries. Log
 * messages are built from a companion table of encoded strings that is unpacked once when the
 * class loads and decoded lazily per entry into a cache.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.B.F.A
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.errors.ConnectionException
import com.jetbrains.thinclient.connection.services.ConnectionServiceLocator
import com.jetbrains.thinclient.connection.timing.ReconnectTimings
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class ReconnectLoop(
  private val stateFlow: StateFlow<ConnectionInfo>,
  private val owner: ThinClientConnector
) {
  /**
   * Suspends until a connection succeeds and rethrows failures that cannot be retried; it has no
   * attempt limit, so a failure that keeps recurring with the same URI loops forever, spaced by
   * the reconnect delay.
   */
  suspend fun run(scope: CoroutineScope) {
    val connectionInfo = stateFlow.value
    owner.log(ThinClientConnector.LOG, decrypt(-1293645687, 1293639375, KEY.toInt()) + connectionInfo.uri)
    // The probe runs pingCycle concurrently on the Default dispatcher, using the snapshot taken
    // above; it is cancelled only after a successful connect.
    val probe = scope.launch(Dispatchers.Default) { pingCycle(connectionInfo, scope) }
    // Every attempt's lifetime is nested under this single lifetime taken from the owner.
    val attemptLifetime = owner.lifetimes.next()
    var connectionInfo1 = stateFlow.value
    val reconnectionStart = TimeSource.Monotonic.markNow()
    var failure: Throwable?
    while (true) {
      scope.ensureActive()
      // Re-read on each pass so that every attempt uses the latest target and the URI-change check
      // below compares against what was actually tried.
      connectionInfo1 = stateFlow.value
      try {
        ConnectionServiceLocator.stateRequester.request(ConnectionStateKind.Connecting)
      }
      catch (exception: CancellationException) {
        // cancellation returns the same exception, so cancellation propagates unchanged and is
        // never counted as a failed attempt.
        throw cancellation(exception)
      }
      // A fresh nested lifetime per attempt lets a failed attempt's resources be torn down without
      // touching the others; on success it is left alive for the established connection.
      val nestedAttempt = attemptLifetime.createNested()
      failure = null
      try {
        owner.connect(nestedAttempt.lifetime, connectionInfo1)
      }
      catch (e: CancellationException) {
        nestedAttempt.terminate()
        throw e
      }
      catch (e: Throwable) {
        failure = e
      }
      if (failure == null) {
        break
      }
      val error: Throwable = failure
      nestedAttempt.terminate()
      // Each failed attempt is reported to usage statistics with the session's host, retry count
      // and current ping values, before deciding whether to retry.
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(owner.context.session.host, true, owner.context.session.retries, owner.context.ping.pingDirect.value, owner.context.ping.pingUiThread.value)
      // Errors of these two types normally end reconnection by being rethrown, but if stateFlow
      // now holds a different URI than the one just tried, the loop retries immediately with no
      // delay.
      if (error is A || error is ConnectionException) {
        // The target may have changed meanwhile; then retry at once, else give up.
        val currentUri = stateFlow.value.uri
        if (connectionInfo1.uri != currentUri) {
          owner.log(
            ThinClientConnector.LOG,
            decrypt(-1293645688, -1293627110, KEY.toInt()) + currentUri +
              decrypt(-1293645685, 1293619348, KEY.toInt()) + connectionInfo1.uri +
              decrypt(-1293645686, -1293644941, KEY.toInt())
          )
          continue
        }
        if (error is A) {
          owner.log(
            ThinClientConnector.LOG,
            decrypt(-1293645683, 1293627737, KEY.toInt()) + error.message +
              decrypt(-1293645684, 1293627915, KEY.toInt()),
            error
          )
        }
        else {
          owner.log(
            ThinClientConnector.LOG,
            decrypt(-1293645681, -1293639137, KEY.toInt()) + error.message +
              decrypt(-1293645682, -1293616612, KEY.toInt()),
            error
          )
        }
        throw error
      }
      // Every other error is retried after this delay; the delay is read again on each failure, so
      // a changed ReconnectTimings setting applies to the next wait.
      val retryDelay = ReconnectTimings.getInstance().reconnectDelay
      owner.log(
        ThinClientConnector.LOG,
        decrypt(-1293645695, -1293617918, KEY.toInt()) + error.message +
          decrypt(-1293645696, 1293646208, KEY.toInt()) + retryDelay,
        error
      )
      delay(retryDelay)
    }
    // Measured from before the first attempt, so the reported duration includes all failed
    // attempts and delays.
    val duration = reconnectionStart.elapsedNow()
    probe.cancel()
    // Checked after stopping the probe so that a scope cancelled during the final connect does not
    // report a reconnection.
    scope.ensureActive()
    owner.reportReconnection(duration)
    val host = connectionInfo1.uri
    owner.log(
      ThinClientConnector.LOG,
      decrypt(-1293645693, 1293618059, KEY.toInt()) + host +
        decrypt(-1293645694, -1293641581, KEY.toInt()) + duration.inWholeMilliseconds +
        decrypt(-1293645691, 1293632415, KEY.toInt())
    )
  }

  companion object {
    private fun cancellation(exception: CancellationException): CancellationException {
      return exception
    }

    /**
     * Only the low 32 bits are used, via toInt at each decrypt call.
     */
    private const val KEY = 95946568056588L
    private val encrypted: Array<String?> = unpack()
    /**
     * Cache of decoded entries, indexed by the same slot as encrypted; both hold 14 entries, so
     * any computed slot must fall in 0..13.
     */
    private val decrypted = arrayOfNulls<String>(14)

    // Splits the two packed segments into the encrypted string table.
    private fun unpack(): Array<String?> {
      // The packed data holds entries that are each prefixed by one char giving their length; the
      // first length is fixed before the loop and each later one is read from the data.
      val table = arrayOfNulls<String>(14)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = '+'.code
      var position = -1
      var mask = 8
      var lastSegment = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // Each char is XORed with the segment mask combined with a step value that repeats every
          // 7 positions; for example, position 8 uses step 104 because 8 % 7 is 1.
          val step = when (j % 7) { 0 -> 15; 1 -> 104; 2 -> 80; 3 -> 119; 4 -> 56; 5 -> 48; else -> 92 }
          chars[j] = (chars[j].code xor (mask xor step)).toChar()
          j++
        } while (j < chars.size)
        table[count++] = String(chars).intern()
        position += chunkLength
        // More data remains in this segment, so the char at position gives the next entry's length
        // and the loop continues.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastSegment) {
          return table
        }
        // After the first segment the loop switches once to the second segment, with a different
        // mask and a first entry length of 3; finishing that segment returns the table.
        data = ""
        dataLength = data.length
        chunkLength = 3
        position = -1
        mask = 31
        lastSegment = true
      }
    }

    // Decodes a table entry on first use and caches it.
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // The slot is the index XORed with the key and a constant, keeping the low 16 bits; repeated
      // calls with the same index return the cached interned string.
      val slot = (index xor key xor 0xffffb785.toInt()) and 0xffff
      val cached = decrypted[slot]
      if (cached != null) {
        return cached
      }
      val chars = encrypted[slot]!!.toCharArray()
      // The first encoded char's low byte, mapped through seedOffset, shifts both starting states.
      val offset = seedOffset(chars[0].code and 0xff)
      val mixed = seed xor key
      var evenState = (mixed and 0xff) - offset
      // Wraps the state into 0..255; for example, a low byte of 10 with an offset of 30 gives -20,
      // which becomes 236.
      if (evenState < 0) { evenState += 256 }
      var oddState = ((mixed and 0xffff) ushr 8) - offset
      if (oddState < 0) { oddState += 256 }
      // Even and odd positions use separate states. After each char is decoded, its state is
      // rotated right by 3 within 8 bits and XORed with the decoded char, so every output char
      // depends on all earlier chars in its parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenState).toChar()
          evenState = ((evenState ushr 3 or (evenState shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddState).toChar()
          oddState = ((oddState ushr 3 or (oddState shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decrypted[slot] = result
      return result
    }

    /**
     * A fixed table mapping a byte to an offset; the input is already masked to 0..255, so the
     * else branch is reached only for 255.
     */
    private fun seedOffset(value: Int): Int = when (value) {
      0 -> 136; 1 -> 94; 2 -> 60; 3 -> 251; 4 -> 32; 5 -> 24; 6 -> 111; 7 -> 203
      8 -> 206; 9 -> 97; 10 -> 106; 11 -> 200; 12 -> 113; 13 -> 121; 14 -> 199; 15 -> 255
      16 -> 29; 17 -> 158; 18 -> 103; 19 -> 160; 20 -> 222; 21 -> 98; 22 -> 14; 23 -> 221
      24 -> 169; 25 -> 34; 26 -> 53; 27 -> 235; 28 -> 88; 29 -> 190; 30 -> 154; 31 -> 78
      32 -> 214; 33 -> 215; 34 -> 193; 35 -> 45; 36 -> 208; 37 -> 175; 38 -> 58; 39 -> 144
      40 -> 124; 41 -> 165; 42 -> 220; 43 -> 92; 44 -> 63; 45 -> 110; 46 -> 253; 47 -> 95
      48 -> 247; 49 -> 18; 50 -> 7; 51 -> 52; 52 -> 139; 53 -> 176; 54 -> 130; 55 -> 122
      56 -> 5; 57 -> 245; 58 -> 244; 59 -> 77; 60 -> 232; 61 -> 61; 62 -> 66; 63 -> 0
      64 -> 115; 65 -> 196; 66 -> 198; 67 -> 152; 68 -> 227; 69 -> 188; 70 -> 224; 71 -> 6
      72 -> 233; 73 -> 163; 74 -> 142; 75 -> 242; 76 -> 159; 77 -> 150; 78 -> 205; 79 -> 226
      80 -> 145; 81 -> 134; 82 -> 207; 83 -> 55; 84 -> 164; 85 -> 79; 86 -> 20; 87 -> 204
      88 -> 83; 89 -> 108; 90 -> 185; 91 -> 99; 92 -> 157; 93 -> 148; 94 -> 74; 95 -> 107
      96 -> 117; 97 -> 91; 98 -> 243; 99 -> 195; 100 -> 162; 101 -> 178; 102 -> 28; 103 -> 47
      104 -> 137; 105 -> 68; 106 -> 27; 107 -> 210; 108 -> 161; 109 -> 22; 110 -> 81; 111 -> 120
      112 -> 72; 113 -> 182; 114 -> 10; 115 -> 173; 116 -> 126; 117 -> 172; 118 -> 59; 119 -> 9
      120 -> 38; 121 -> 71; 122 -> 246; 123 -> 191; 124 -> 237; 125 -> 90; 126 -> 186; 127 -> 250
      128 -> 75; 129 -> 4; 130 -> 43; 131 -> 105; 132 -> 46; 133 -> 230; 134 -> 56; 135 -> 39
      136 -> 104; 137 -> 23; 138 -> 236; 139 -> 143; 140 -> 36; 141 -> 192; 142 -> 50; 143 -> 223
      144 -> 16; 145 -> 89; 146 -> 231; 147 -> 69; 148 -> 35; 149 -> 76; 150 -> 11; 151 -> 229
      152 -> 48; 153 -> 218; 154 -> 57; 155 -> 213; 156 -> 166; 157 -> 234; 158 -> 128; 159 -> 153
      160 -> 170; 161 -> 3; 162 -> 202; 163 -> 51; 164 -> 249; 165 -> 30; 166 -> 252; 167 -> 248
      168 -> 189; 169 -> 141; 170 -> 93; 171 -> 197; 172 -> 125; 173 -> 31; 174 -> 118; 175 -> 62
      176 -> 112; 177 -> 26; 178 -> 123; 179 -> 138; 180 -> 228; 181 -> 25; 182 -> 100; 183 -> 13
      184 -> 101; 185 -> 102; 186 -> 40; 187 -> 133; 188 -> 217; 189 -> 8; 190 -> 65; 191 -> 239
      192 -> 179; 193 -> 85; 194 -> 87; 195 -> 171; 196 -> 96; 197 -> 54; 198 -> 49; 199 -> 184
      200 -> 240; 201 -> 86; 202 -> 181; 203 -> 82; 204 -> 70; 205 -> 183; 206 -> 129; 207 -> 80
      208 -> 19; 209 -> 140; 210 -> 147; 211 -> 167; 212 -> 12; 213 -> 1; 214 -> 119; 215 -> 37
      216 -> 155; 217 -> 177; 218 -> 187; 219 -> 44; 220 -> 135; 221 -> 168; 222 -> 216; 223 -> 127
      224 -> 238; 225 -> 149; 226 -> 73; 227 -> 17; 228 -> 146; 229 -> 2; 230 -> 225; 231 -> 15
      232 -> 132; 233 -> 41; 234 -> 21; 235 -> 180; 236 -> 84; 237 -> 109; 238 -> 174; 239 -> 64
      240 -> 211; 241 -> 254; 242 -> 219; 243 -> 33; 244 -> 116; 245 -> 201; 246 -> 209; 247 -> 151
      248 -> 241; 249 -> 67; 250 -> 114; 251 -> 131; 252 -> 156; 253 -> 42; 254 -> 212
      else -> 194
    }
  }
}
