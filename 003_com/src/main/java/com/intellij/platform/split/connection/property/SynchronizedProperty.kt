/*
 * Holds one CacheMode value behind a reentrant lock and publishes each accepted write through an
 * rd Signal, so it can be read, advised or collected as a Flow. Every write goes through
 * replaceValue, which rejects equal values and enforces which state may follow which: some
 * transitions are ignored and others throw IllegalStateException. setIfChanged and setAndRun write
 * only while the current value is EmptyValue or DisconnectedState. Signals fire after the lock is
 * released. The file-level arrays and the two unpacking routines supply the text of the transition
 * error messages.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Filled once by unpackStrings when the file is initialised. decodedStrings caches the unmasked
 * form of each of its 13 slots the first time decode asks for it.
 */
private val encodedStrings: Array<kotlin.String?> = unpackStrings()
private val decodedStrings: Array<kotlin.String?> = arrayOfNulls(13)
/**
 * Has 256 entries, so the low byte of any char used as an index stays in range.
 */
private val decodeTable: IntArray = intArrayOf(
    226, 123, 66, 213, 67, 113, 184, 208, 193, 165, 117, 240, 164, 134, 218, 98,
    61, 2, 160, 39, 44, 163, 230, 97, 195, 46, 178, 171, 255, 238, 116, 23,
    70, 131, 219, 47, 4, 182, 63, 11, 25, 1, 214, 209, 244, 84, 247, 95,
    74, 26, 120, 71, 20, 36, 234, 17, 101, 231, 94, 48, 10, 96, 112, 139,
    151, 220, 7, 223, 145, 154, 35, 227, 221, 179, 129, 200, 119, 32, 147, 109,
    188, 69, 42, 111, 246, 50, 68, 49, 132, 3, 14, 150, 192, 29, 78, 141,
    19, 86, 51, 110, 73, 125, 205, 216, 210, 57, 121, 102, 201, 114, 85, 204,
    217, 15, 225, 28, 77, 215, 155, 60, 88, 180, 31, 58, 89, 99, 252, 161,
    127, 104, 107, 170, 103, 137, 233, 157, 173, 250, 190, 143, 153, 241, 169, 194,
    40, 34, 100, 41, 206, 33, 235, 245, 158, 124, 185, 93, 196, 181, 239, 22,
    18, 135, 82, 133, 203, 176, 177, 199, 43, 142, 207, 138, 148, 166, 9, 191,
    115, 0, 236, 175, 53, 128, 183, 224, 212, 8, 149, 52, 62, 5, 167, 72,
    75, 6, 243, 144, 106, 168, 87, 16, 64, 202, 118, 105, 159, 27, 83, 186,
    12, 90, 30, 79, 24, 237, 187, 242, 248, 136, 162, 222, 253, 254, 81, 37,
    251, 13, 249, 172, 229, 228, 108, 126, 54, 56, 80, 174, 91, 21, 211, 189,
    76, 65, 92, 197, 59, 198, 140, 45, 130, 232, 55, 38, 146, 152, 122, 156
)

/**
 * Splits the packed segments into length-prefixed chunks and unmasks each chunk
 * with the segment key and a 7-entry rolling mask.
 */
private fun unpackStrings(): Array<kotlin.String?> {
  val strings = arrayOfNulls<kotlin.String>(13)
  var count = 0
  val segments = arrayOf("", "")
  val segmentKeys = intArrayOf(85, 45)
  val mask = intArrayOf(64, 2, 44, 85, 122, 10, 34)
  for (segment in segments.indices) {
    val packed = segments[segment]
    val key = segmentKeys[segment]
    // Only the first chunk has a fixed length of 8. Each later chunk's length is read from the
    // char just before it.
    var chunkLength = 8
    var offset = 0
    while (true) {
      val chars = packed.substring(offset, offset + chunkLength).toCharArray()
      var position = 0
      do {
        // The mask index wraps every 7 positions, and the segment key is folded into each mask
        // entry.
        chars[position] = (chars[position].code xor (key xor mask[position % 7])).toChar()
        position++
      } while (position < chars.size)
      // count keeps running across both segments, so their chunks land in consecutive slots.
      strings[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= packed.length) {
        break
      }
      // The length char belongs to no chunk, so the offset moves past it before the next
      // substring.
      chunkLength = packed[offset].code
      offset++
    }
  }
  return strings
}

internal class SynchronizedProperty : IProperty<CacheMode>, IPropertyViewWithFlow<CacheMode> {
  /**
   * Guards backing for every write, for reset and for advise. Being reentrant, it lets
   * replaceValue take it again while setIfChanged already holds it.
   */
  private val lock = ReentrantLock()
  private var backing: CacheMode = EmptyValue
  private val signal = Signal<CacheMode>()

  override fun set(value: CacheMode) {
    this.value = value
  }

  /**
   * Replaces the value only while the property is empty or disconnected
   * and fires the change signal when the value was written.
   */
  fun setIfChanged(newValue: CacheMode): Boolean {
    // The state test and the write happen under one lock hold, so no other write can come between
    // them.
    val newValueIsWritten = lock.withLock {
      when (backing) {
        EmptyValue, DisconnectedState -> {
          replaceValue(newValue)
        }
        else -> {
          false
        }
      }
    }
    // The signal fires only after the lock is released, so handlers run without holding it.
    if (newValueIsWritten) {
      signal.fire(newValue)
    }
    return newValueIsWritten
  }

  /**
   * The block runs only when the write happened, and after subscribers have already seen the new
   * value.
   */
  fun setAndRun(newValue: CacheMode, block: () -> Unit) {
    val newValueIsWritten = setIfChanged(newValue)
    if (!newValueIsWritten) {
      return
    }
    block()
  }

  override var value: CacheMode
    get() = backing
    set(newValue) {
      // Follows the same transition rules as setIfChanged, but from any current state, and an
      // ignored transition fires nothing.
      val replacementSucceeded = replaceValue(newValue)
      if (replacementSucceeded) {
        signal.fire(newValue)
      }
    }

  override val change: ISource<CacheMode> get() = signal

  override fun advise(lifetime: Lifetime, handler: (CacheMode) -> Unit) {
    if (!lifetime.isAlive) {
      return
    }
    // Reading the current value and subscribing share the lock that writes take, so no write can
    // land between the handler's first call and its subscription.
    lock.withLock {
      handler(backing)
      change.advise(lifetime, handler)
    }
  }

  /**
   * Bypasses replaceValue, so EmptyValue can be restored here even though replaceValue rejects it,
   * and no signal fires.
   */
  fun reset() {
    lock.withLock {
      backing = EmptyValue
    }
  }

  /**
   * Writes [newValue] unless it equals the current value or the current state does not accept it;
   * forbidden transitions throw [IllegalStateException].
   */
  private fun replaceValue(newValue: CacheMode): Boolean {
    // toInt keeps only the low 32 bits of the literal.
    val stringSeed = 42753390712148L.toInt()
    return lock.withLock {
      // An equal value returns false, so the caller fires no signal.
      if (backing == newValue) {
        return@withLock false
      }
      check(newValue != EmptyValue) {
        decode(1286262932, 1286266712, stringSeed) + backing + decode(1286262931, 1286251517, stringSeed)
      }
      // For example, with backing ChangingValue, a ClosedState returns false and leaves the value
      // unchanged, while an ErrorValue throws. After ClosedState, only another ClosedState is
      // accepted, as a no-op.
      when (backing) {
        is ChangingValue -> {
          when (newValue) {
            is EmptyValue -> error(decode(1286262930, 1286247266, stringSeed))
            is ChangingValue, is ClosedState -> return@withLock false
            is ErrorValue -> error(decode(1286262929, 1286267054, stringSeed) + backing +
                                   decode(1286262928, -1286265811, stringSeed) + newValue)
            is DisconnectedState -> error(decode(1286262943, 1286272398, stringSeed) + backing +
                                          decode(1286262942, -1286243111, stringSeed) + newValue)
          }
        }
        is ErrorValue -> {
          when (newValue) {
            is EmptyValue -> error(decode(1286262939, 1286256862, stringSeed))
            is ChangingValue -> error(decode(1286262943, 1286272398, stringSeed) + backing +
                                      decode(1286262942, -1286243111, stringSeed) + newValue)
            is ClosedState, is ErrorValue -> return@withLock false
            is DisconnectedState -> error(decode(1286262943, 1286272398, stringSeed) + backing +
                                          decode(1286262942, -1286243111, stringSeed) + newValue)
          }
        }
        is ClosedState -> {
          when (newValue) {
            is EmptyValue -> error(decode(1286262939, 1286256862, stringSeed))
            is ChangingValue, is DisconnectedState, is ErrorValue -> error(decode(1286262943, 1286272398, stringSeed) + backing +
                                                                           decode(1286262942, -1286243111, stringSeed) + newValue)
            is ClosedState -> return@withLock false
          }
        }
        else -> {}
      }
      // Reached from EmptyValue, DisconnectedState or any state the when does not list, and then
      // any unequal value other than EmptyValue is written.
      backing = newValue
      return@withLock true
    }
  }

  override fun asFlow(): Flow<CacheMode> {
    // Each call wraps this property in a new FlowAdapter.
    return FlowAdapter(this)
  }

  companion object {
    /**
     * Lazily unmasks the packed string selected by [index] and [seed],
     * using a two-lane rolling XOR keyed by [key] and [seed].
     */
    private fun decode(
      index: Int,
      key: Int,
      seed: Int,
    ): String {
      // Only the low 16 bits are kept, and the result is used directly as an index into the
      // 13-slot arrays.
      val slot = (index xor seed xor 17859) and 65535
      if (decodedStrings[slot] == null) {
        val arr = encodedStrings[slot]!!.toCharArray()
        // The first char's low byte picks a table entry, which is subtracted from both key bytes.
        val tableOffset = decodeTable[arr[0].code and 255]
        val mixed = key xor seed
        var evenKey = (mixed and 255) - tableOffset
        // Wraps a negative difference back into 0..255.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 65535) ushr 8) - tableOffset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in arr.indices) {
          val current = arr[position]
          if (position % 2 == 0) {
            arr[position] = (current.code xor evenKey).toChar()
            // Rotates the key right by 3 within 8 bits and mixes in the char just produced, so
            // each output char changes the key for the next char in its lane.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor arr[position].code) and 255
            continue
          }
          arr[position] = (current.code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor arr[position].code) and 255
        }
        // Later calls for the same slot return this cached string without unmasking it again.
        decodedStrings[slot] = String(arr).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
