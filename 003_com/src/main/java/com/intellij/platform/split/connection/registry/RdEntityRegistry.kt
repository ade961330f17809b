/*
 * Counts bytes sent and received over the protocol, always in a root counter and, when the mode is
 * not Simple, also per entity id. Entity ids can be credited to the nearest ancestor counter,
 * found by walking the parent chain. Registered entities and their locations sit in concurrent
 * maps. Resolved ancestor counters are cached in an immutable map that is swapped with
 * compareAndSet. A scheduled task ticks every counter once a second until the constructor's
 * lifetime ends.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.platform.split.connection.property.ProtocolModel
import com.intellij.platform.split.connection.property.metrics.traffic.TrafficCounter
import com.intellij.util.SystemProperties
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.protocol.DelegatedRdWireable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.optionals.getOrNull

class RdEntityRegistry(
  lifetime: Lifetime,
  private val provider: ProtocolModel,
) : EntityRegistry {
  /**
   * Registered wireables by id, each removed when its lifetime terminates; applyMode reads it to
   * rebuild locations when switching to PerEntity.
   */
  private val entities = ConcurrentHashMap<RdId, IRdWireable>()

  private val rootNode = TrafficCounter()
  /**
   * Starts in PerEntity when a boolean system property is set, otherwise in Simple.
   */
  private var currentMode = if (SystemProperties.getBooleanProperty(decode(686937870 + (-23678).toChar().code, -686937870 - 17090, 39565925701206L.toInt()), false)) CacheMode.PerEntity else CacheMode.Simple

  /**
   * Per-id counters created lazily by addSentBytes and addReceivedBytes; they are separate objects
   * from the counters held in pendingLookups.
   */
  private val nodes = ConcurrentHashMap<RdId, TrafficCounter>()
  private val locations = ConcurrentHashMap<RdId, String>()

  /**
   * Replaced whole on every change so readers see a consistent snapshot; an empty Optional records
   * an id whose parent chain reached no counter.
   */
  private val pendingLookups = AtomicReference(emptyMap<RdId, Optional<TrafficCounter>>())

  override var mode: CacheMode
    get() = currentMode
    set(value) = applyMode(value)

  /**
   * A change of mode drops all per-id counters and cached lookups, so counts never carry from one
   * mode to another; only PerEntity refills locations at once.
   */
  private fun applyMode(value: CacheMode) {
    if (currentMode == value) return
    currentMode = value

    nodes.clear()
    pendingLookups.set(emptyMap())
    locations.clear()

    if (currentMode != CacheMode.PerEntity) return
    entities.forEach { (id, ent) ->
      locations[id] = ent.location.toString()
    }
  }

  override val root: TrafficCounter
    get() = rootNode

  /**
   * Reads only nodes, never the counters handed out by getOrCreateNode.
   */
  override fun findNode(rdId: Long): TrafficCounter? = nodes[RdId(rdId)]

  // Cached misses are dropped so that entities below the new node resolve to it.
  override fun getOrCreateNode(rdId: Long): TrafficCounter {
    // Allocated once outside the loop, so retries after a lost compareAndSet reuse the same
    // counter.
    val node = TrafficCounter()
    while (true) {
      val previous = pendingLookups.get()
      previous[RdId(rdId)]?.getOrNull()?.let { return it }
      // Present entries inherited from a higher ancestor are kept, so a descendant already
      // resolved to that ancestor keeps its counter even if the new node lies between them.
      val next = previous
        .filterValues { it.isPresent }
        .plus(RdId(rdId) to Optional.of(node))
      if (pendingLookups.compareAndSet(previous, next)) {
        return node
      }
    }
  }

  override fun getNodeIds(): Array<RdId> = nodes.keys.toTypedArray()

  override fun getLocation(rdId: Long): String? = locations[RdId(rdId)]

  /**
   * In non-Simple modes the bytes are counted twice: for a child 5 of id 3 that has a node, 100
   * bytes go to root, nodes[5] and id 3's node.
   */
  override fun addSentBytes(id: Long, numBytes: Long) {
    rootNode.addSent(numBytes)
    if (mode == CacheMode.Simple) return

    nodes.getOrPut(RdId(id)) { TrafficCounter() }.addSent(numBytes)
    resolveNode(id)?.addSent(numBytes)
  }

  override fun addReceivedBytes(id: Long, numBytes: Long) {
    rootNode.addReceived(numBytes)
    if (mode == CacheMode.Simple) return

    nodes.getOrPut(RdId(id)) { TrafficCounter() }.addReceived(numBytes)
    resolveNode(id)?.addReceived(numBytes)
  }

  override fun register(lifetime: Lifetime, entity: IRdWireable) {
    // Skipping a dead lifetime avoids registering a termination callback that would never be
    // paired with a live entry.
    if (!lifetime.isAlive) return
    val id = entity.rdid
    entities[id] = entity

    lifetime.onTermination {
      entities.remove(id)
    }

    if (mode == CacheMode.Simple) return
    locations[id] = entity.location.toString()
  }

  // Walks up the parent chain to the nearest entity with a node and caches the result, a miss included.
  private fun resolveNode(rdId: Long): TrafficCounter? {
    // The whole walk uses one snapshot, so the compareAndSet below fails if any other thread
    // changed the cache meanwhile.
    val pending = pendingLookups.get()
    pending[RdId(rdId)]?.let { return it.getOrNull() }

    var walker = asBindable(provider.tryGetById(RdId(rdId)))

    while (walker != null) {
      val result = pending[walker.rdid]
      if (result != null) {
        // The ancestor's result, empty or not, is cached under the starting id; if the swap loses,
        // the lookup restarts on a fresh snapshot.
        val next = pending.plus(RdId(rdId) to result)
        return when {
          pendingLookups.compareAndSet(pending, next) -> result.getOrNull()
          else -> resolveNode(rdId)
        }
      }

      walker = asBindable(walker.parent)
    }

    // The miss is cached only if the snapshot is unchanged; otherwise nothing is stored and the
    // next call walks again.
    pendingLookups.compareAndSet(pending, pending.plus(RdId(rdId) to Optional.empty<TrafficCounter>()))

    return null
  }

  /**
   * Unwraps DelegatedRdWireable to its delegate; anything that isn't an RdBindableBase ends the
   * parent walk.
   */
  private fun asBindable(dyn: IRdDynamic?): RdBindableBase? = when (dyn) {
    is DelegatedRdWireable -> dyn.delegate as? RdBindableBase
    else -> dyn as? RdBindableBase
  }

  private fun pollNodes() {
    rootNode.tick()
    nodes.values.forEach { it.tick() }
    // An ancestor counter appears once per id that resolved to it, so toSet makes it tick only
    // once per poll.
    pendingLookups.get().values.mapNotNull { it.getOrNull() }.toSet().forEach { it.tick() }
  }

  init {
    // The first poll runs at once and then a second after each one ends; cancel(false) lets a
    // running poll finish.
    val task = AppExecutorUtil.getAppScheduledExecutorService()
      .scheduleWithFixedDelay(::pollNodes, 0L, 1L, TimeUnit.SECONDS)
    lifetime.onTermination {
      task.cancel(false)
    }
  }

  companion object {
    /**
     * 256 entries indexed by the low byte of an encoded string's first character; the value is
     * subtracted from both decode keys.
     */
    private val KEY_TABLE = intArrayOf(
      22, 124, 182, 83, 232, 195, 145, 187, 44, 94, 153, 70, 61, 119, 42, 33,
      39, 254, 198, 160, 165, 46, 146, 35, 147, 161, 40, 84, 225, 164, 136, 186,
      130, 181, 170, 194, 45, 59, 2, 65, 203, 25, 18, 48, 9, 92, 216, 244,
      200, 191, 3, 196, 117, 217, 142, 167, 230, 132, 206, 253, 1, 157, 99, 91,
      19, 37, 68, 202, 111, 80, 27, 88, 204, 15, 139, 171, 131, 152, 240, 251,
      29, 133, 49, 21, 250, 31, 229, 105, 208, 166, 197, 38, 26, 57, 207, 108,
      237, 226, 14, 100, 222, 129, 126, 239, 238, 5, 53, 245, 144, 115, 201, 30,
      106, 150, 86, 247, 158, 109, 75, 97, 122, 172, 116, 102, 162, 16, 87, 52,
      69, 55, 101, 248, 235, 23, 210, 89, 76, 127, 113, 141, 32, 121, 90, 114,
      60, 174, 199, 236, 104, 54, 249, 168, 234, 169, 156, 213, 163, 149, 159, 112,
      215, 63, 185, 50, 219, 8, 41, 223, 28, 11, 193, 93, 125, 189, 128, 77,
      140, 82, 151, 62, 98, 47, 178, 175, 135, 228, 155, 20, 7, 148, 24, 143,
      227, 220, 34, 233, 183, 205, 180, 67, 243, 96, 103, 13, 255, 64, 184, 43,
      4, 0, 120, 79, 218, 246, 179, 56, 252, 241, 188, 73, 177, 85, 110, 214,
      209, 173, 74, 72, 137, 66, 78, 123, 176, 12, 211, 58, 224, 118, 221, 71,
      134, 242, 231, 17, 81, 212, 10, 107, 154, 51, 95, 138, 36, 190, 192, 6,
    )

    /**
     * Seven slots filled by the init block below; decodedStrings caches results under the same
     * slot numbers.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Splits the two length-prefixed data blocks into chunks and unmasks each chunk.
    init {
      val strings = arrayOfNulls<String>(7)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 8
      var offset = -1
      var mask = 114
      var lastBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          // The per-position step repeats every seven characters and is combined with the block's
          // mask before each character is unmasked.
          val step = when (j % 7) {
            0 -> 8
            1 -> 16
            2 -> 24
            3 -> 51
            4 -> 96
            5 -> 73
            else -> 107
          }
          chars[j] = (chars[j].code xor (mask xor step)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          // The character right after a chunk gives the next chunk's length.
          chunkLength = data[offset].code
          continue
        }
        if (lastBlock) break
        lastBlock = true
        data = ""
        dataLength = "".length
        chunkLength = 8
        offset = -1
        // The second block uses another mask; once it is done the loop ends.
        mask = 46
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(7)
    }

    // Decodes an encoded string constant once and caches it by slot.
    private fun decode(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, and the result must fall in 0..6 to index the arrays.
      val slot = (index xor key xor 0x2cc4) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Worked case: a low byte of 10 with a shift of 20 gives -10, wrapped to 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and mixed with the decoded character, so
            // each character depends on earlier ones of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached so later calls with the same slot skip the work.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
