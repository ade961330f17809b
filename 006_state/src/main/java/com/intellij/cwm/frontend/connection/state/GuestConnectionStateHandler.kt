/*
 * Turns connection-state changes seen by the guest into dialogs or notifications for the user.
 * onConnectionStateChanged acts only on two kinds of state. A declined state is first rewritten as
 * a terminated state, carrying a ConnectionCode exit code and the decline reason text, and is
 * passed to the inherited handleConnectionState. A terminated state goes straight to
 * handleTermination, which moves to the EDT, maps the exit code back to its ConnectionCode, and
 * lets showConnectionDialog choose what to show. All text literals come from decryptString, which
 * decodes entries of a table held in the companion and caches them.
 */
package com.intellij.cwm.frontend.connection.state

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.state.ConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestConnectionStateHandler(scope: CoroutineScope) : ConnectionStateHandler(scope) {

  /**
   * Built once, at construction, from a prefix and the client id of the current application
   * session, so a session must already exist when the handler is created. It is used only as the
   * prefix of the error for unhandled codes.
   */
  val sessionLabel: String =
    "${decryptString(254912291, -254907203, 254915181)}${ClientSessionsUtil.getCurrentSession(application).getClientId().value}"

  /**
   * Any kind other than Declined or Terminated is ignored. A Declined state is not passed to
   * handleTermination directly; it goes through the inherited handleConnectionState as a
   * Terminated state.
   */
  override suspend fun onConnectionStateChanged(newState: ConnectionStateKind) {
    when (newState) {
      is ConnectionStateKind.Declined -> handleConnectionState(declinedToTerminated(newState))
      is ConnectionStateKind.Terminated -> handleTermination(newState.exitCode, newState.message)
      else -> return
    }
  }

  /**
   * Handles four decline reasons, pairing each with its matching ConnectionCode and the text of
   * its DeclineReasonMessage. Any other reason throws IllegalStateException through error. The
   * code is stored as code.exitCode(), so connectionCodeForExit has to reverse that mapping later.
   */
  private fun declinedToTerminated(declined: ConnectionStateKind.Declined): ConnectionStateKind.Terminated {
    val (code, message) =
      when (declined.reason) {
        ConnectionDeclineReason.UserDeclined ->
          ConnectionCode.CONNECTION_DECLINED to DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).text()
        ConnectionDeclineReason.GuestLimitReached ->
          ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).text()
        ConnectionDeclineReason.OtherControllerLaunched ->
          ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).text()
        ConnectionDeclineReason.HostExit ->
          ConnectionCode.HOST_EXIT to DeclineReasonMessage(ConnectionDeclineReason.HostExit).text()
        else -> error("${decryptString(-1206266899, -1206270154, -1206270294)}${declined.reason}")
      }
    return ConnectionStateKind.Terminated(code.exitCode(), message)
  }

  suspend fun handleTermination(exitCode: Int, message: String?) {
    // showConnectionDialog asserts that it runs on the EDT, so this switch is required.
    // ModalityState.any() lets the dialog appear even while another modal dialog is open.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      val connectionCode = connectionCodeForExit(exitCode)
      showConnectionDialog(connectionCode, message)
    }
  }

  /**
   * first throws NoSuchElementException when no constant has this exit code. If several constants
   * share an exit code, the one declared earliest wins.
   */
  private fun connectionCodeForExit(exitCode: Int): ConnectionCode =
    ConnectionCode.values().first { it.exitCode() == exitCode }

  /**
   * onClose defaults to null, and handleTermination never supplies it, so on that path every
   * callback is absent. NORMAL and OTHER_CONTROLLER_LAUNCHED show nothing, and CONNECTION_DECLINED
   * and BACKOFF_PERIOD_MET only run the callback. SESSION_NOT_FOUND needs a non-null message,
   * otherwise it throws IllegalArgumentException. Codes not listed throw IllegalStateException.
   */
  private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    ThreadingAssertions.assertEventDispatchThread()
    when (connectionCode) {
      ConnectionCode.NORMAL,
      ConnectionCode.OTHER_CONTROLLER_LAUNCHED,
      -> Unit
      ConnectionCode.CONNECTION_DECLINED,
      ConnectionCode.BACKOFF_PERIOD_MET,
      -> onClose?.invoke()
      ConnectionCode.GUEST_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClosed = onClose)
      // Unlike the other cases, this one shows a plain modal error dialog and never calls onClose.
      ConnectionCode.CHECKSUM ->
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decryptString(523704846, 523703472, 523702082)),
          PlatformFrontendSplitBundle.message(decryptString(523704841, -523718429, 523702082))
        )
      ConnectionCode.BASIC_AUTH ->
        GuestNotifications.showNoRetriesLeftDialog(onClosed = onClose)
      ConnectionCode.SESSION_NOT_FOUND ->
        GuestNotifications.showSessionNotFoundDialog(
          requireNotNull(message) { decryptString(523704840, -523725005, 523702082) },
          onClose
        )
      ConnectionCode.CWM_CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClosed = onClose)
      ConnectionCode.CWM_FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClosed = onClose)
      ConnectionCode.CWM_GUEST_KICKED_BY_HOST -> GuestNotifications.showKickedByHostDialog(onClosed = onClose)
      ConnectionCode.CWM_SESSION_ENDED_BY_HOST -> GuestNotifications.showSessionEndedByHostDialog(message, onClosed = onClose)
      ConnectionCode.CWM_HOST_EXITING -> GuestNotifications.showCwmHostExitingDialog(message, onClosed = onClose)
      // Both codes share one dialog and fall back to a bundle message when the caller gave no
      // message.
      ConnectionCode.CWM_NETWORK_ERROR,
      ConnectionCode.CWM_LICENSE_ERROR,
      -> GuestNotifications.showCwmErrorDialog(
        message ?: CodeWithMeCommonBundle.message(decryptString(523704843, 523709079, 523702082)),
        onClosed = onClose
      )
      else -> error("$sessionLabel${decryptString(523704842, -523727305, 523702082)}$connectionCode")
    }
  }

  /**
   * The string tables live here, so every handler instance shares them.
   */
  companion object {
    // Encrypted string constants and their decoded forms, filled on first use by decryptString.
    private val encryptedStrings: Array<String?>
    /**
     * Has the same size as encryptedStrings and the same indexing. A null slot means that entry
     * has not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Decodes data chunk by chunk into strings, in order. The first chunk of each pass has a fixed
     * length (2, then 0x1e), and each later chunk takes its length from the character just before
     * it. lastPass allows exactly two passes before the loop stops.
     */
    init {
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 2
      var position = -1
      var key = 120
      var lastPass = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // The mask cycles through seven values by character index and is combined with the pass
          // key.
          val mask = when (index % 7) {
            0 -> 24
            1 -> 120
            2 -> 127
            3 -> 52
            4 -> 32
            5 -> 21
            else -> 94
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        // count only grows, so more than nine chunks in total would overflow the array.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          // each chunk is preceded by a character holding its length
          chunkLength = data[position].code
          continue
        }
        if (lastPass) {
          break
        }
        // the second block of data is decoded with another key
        data = ""
        length = data.length
        chunkLength = 0x1e
        position = -1
        key = 92
        lastPass = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(9)
    }

    /**
     * The slot index is the 16-bit value of id xor key xor 0x154f, and seed xor key supplies the
     * two starting keys. Each slot is decoded on first request and then served from
     * decryptedStrings.
     */
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x154f) and 0xffff
      if (decryptedStrings[index] == null) {
        // The index must lie below 9 and point to a filled slot. Otherwise this line throws,
        // either ArrayIndexOutOfBoundsException or a NullPointerException from !!.
        val chars = encryptedStrings[index]!!.toCharArray()
        // The offset comes from this table, keyed by the low byte of the first encoded character.
        val offset = when (chars[0].code and 0xff) {
          0 -> 123; 1 -> 36; 2 -> 185; 3 -> 182; 4 -> 39; 5 -> 183; 6 -> 160; 7 -> 208
          8 -> 119; 9 -> 220; 10 -> 198; 11 -> 232; 12 -> 136; 13 -> 40; 14 -> 98; 15 -> 173
          16 -> 16; 17 -> 79; 18 -> 59; 19 -> 47; 20 -> 55; 21 -> 60; 22 -> 255; 23 -> 41
          24 -> 150; 25 -> 148; 26 -> 131; 27 -> 104; 28 -> 156; 29 -> 56; 30 -> 154; 31 -> 130
          32 -> 84; 33 -> 67; 34 -> 157; 35 -> 1; 36 -> 112; 37 -> 115; 38 -> 243; 39 -> 101
          40 -> 239; 41 -> 230; 42 -> 103; 43 -> 111; 44 -> 68; 45 -> 77; 46 -> 170; 47 -> 222
          48 -> 174; 49 -> 13; 50 -> 155; 51 -> 7; 52 -> 31; 53 -> 199; 54 -> 151; 55 -> 234
          56 -> 197; 57 -> 166; 58 -> 207; 59 -> 11; 60 -> 242; 61 -> 100; 62 -> 190; 63 -> 96
          64 -> 142; 65 -> 138; 66 -> 248; 67 -> 5; 68 -> 110; 69 -> 91; 70 -> 2; 71 -> 141
          72 -> 217; 73 -> 163; 74 -> 250; 75 -> 221; 76 -> 143; 77 -> 165; 78 -> 134; 79 -> 146
          80 -> 124; 81 -> 12; 82 -> 177; 83 -> 133; 84 -> 192; 85 -> 253; 86 -> 193; 87 -> 218
          88 -> 48; 89 -> 244; 90 -> 66; 91 -> 85; 92 -> 140; 93 -> 145; 94 -> 132; 95 -> 169
          96 -> 215; 97 -> 233; 98 -> 53; 99 -> 127; 100 -> 178; 101 -> 118; 102 -> 229; 103 -> 24
          104 -> 200; 105 -> 209; 106 -> 237; 107 -> 71; 108 -> 172; 109 -> 180; 110 -> 188; 111 -> 4
          112 -> 3; 113 -> 129; 114 -> 179; 115 -> 45; 116 -> 75; 117 -> 120; 118 -> 139; 119 -> 196
          120 -> 10; 121 -> 161; 122 -> 227; 123 -> 210; 124 -> 95; 125 -> 246; 126 -> 61; 127 -> 219
          128 -> 206; 129 -> 74; 130 -> 113; 131 -> 126; 132 -> 168; 133 -> 94; 134 -> 201; 135 -> 149
          136 -> 205; 137 -> 17; 138 -> 176; 139 -> 64; 140 -> 236; 141 -> 43; 142 -> 57; 143 -> 241
          144 -> 52; 145 -> 38; 146 -> 102; 147 -> 125; 148 -> 93; 149 -> 37; 150 -> 20; 151 -> 216
          152 -> 251; 153 -> 109; 154 -> 81; 155 -> 162; 156 -> 99; 157 -> 54; 158 -> 245; 159 -> 30
          160 -> 28; 161 -> 18; 162 -> 62; 163 -> 225; 164 -> 23; 165 -> 240; 166 -> 70; 167 -> 167
          168 -> 80; 169 -> 184; 170 -> 135; 171 -> 9; 172 -> 46; 173 -> 224; 174 -> 83; 175 -> 164
          176 -> 228; 177 -> 32; 178 -> 82; 179 -> 204; 180 -> 235; 181 -> 58; 182 -> 106; 183 -> 69
          184 -> 213; 185 -> 49; 186 -> 195; 187 -> 153; 188 -> 212; 189 -> 15; 190 -> 26; 191 -> 223
          192 -> 86; 193 -> 226; 194 -> 203; 195 -> 25; 196 -> 35; 197 -> 87; 198 -> 114; 199 -> 73
          200 -> 78; 201 -> 189; 202 -> 252; 203 -> 22; 204 -> 107; 205 -> 122; 206 -> 65; 207 -> 194
          208 -> 211; 209 -> 116; 210 -> 8; 211 -> 92; 212 -> 175; 213 -> 90; 214 -> 19; 215 -> 33
          216 -> 63; 217 -> 128; 218 -> 21; 219 -> 214; 220 -> 181; 221 -> 121; 222 -> 247; 223 -> 72
          224 -> 27; 225 -> 97; 226 -> 152; 227 -> 42; 228 -> 158; 229 -> 231; 230 -> 34; 231 -> 191
          232 -> 108; 233 -> 44; 234 -> 117; 235 -> 186; 236 -> 76; 237 -> 187; 238 -> 238; 239 -> 50
          240 -> 144; 241 -> 14; 242 -> 51; 243 -> 147; 244 -> 6; 245 -> 202; 246 -> 159; 247 -> 0
          248 -> 105; 249 -> 137; 250 -> 254; 251 -> 29; 252 -> 249; 253 -> 89; 254 -> 88
          else -> 171
        }
        val mixed = seed xor key
        // The result is wrapped into 0..255. For example, a low byte of 10 with an offset of 20
        // gives -10, which becomes 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key uses the second byte of mixed, with the same subtraction and wrap
        // as the even key.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep their own rolling key, so every character depends on
        // the characters decoded before it at the same parity, and decoding must run from left to
        // right.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by three bits within a byte, then XORed with the character
            // just decoded. For example, a key of 9 rotates to 33, because 9 ushr 3 is 1, 9 shl 5
            // is 288, and (1 or 288) and 0xff is 33.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interning makes repeated lookups of the same slot return the same instance.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
