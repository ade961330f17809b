/*
 * Keeps the registry of users in a shared session and records who follows whom. Every read and
 * write is checked against the dispatch thread through the subclass hook. registerUser adds a
 * user's model, protocol properties and colour bucket, and derives a connectable entry for it. The
 * lifetime passed in undoes all of that when it ends. registerFollower writes follow links,
 * bending a link onto the followed user's own target and telling the subclass through
 * onFollowingRetargeted. The query methods only read the followers map. Assertion and log texts
 * come from decryptString, which decodes them from a companion table on first use and caches them.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/**
 * The constructor lifetime bounds the link that derives connectable users from the users map.
 * Subclasses supply the thread check and react to retargeted follows.
 */
abstract class FollowMeManager(private val lifetime: Lifetime) {
  // Below map stores who is following whom
  // The single item mapping ClientId1 -> ClientId2 implies that ClientId1 is following ClientId2
  // There can be more than one mapping with same value, i.e. ClientId2, that implies that more than one user is
  // following ClientId2
  private val myFollowers = ViewableMap<ClientId, ClientId>()
  private val myUsers = ViewableMap<ClientId, RdUserModel>()
  /**
   * Keys are built from the same client id value as the users map. The termination handler removes
   * the exact RdUserId captured at registration.
   */
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()
  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>().apply {
    // Every registered user gets a connectable counterpart which starts out connected
    myUsers.flowInto(lifetime, this) { ConnectableUser(it, Property(true)) }
  }

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  /**
   * Builds a new filtered copy on each call from the current connected values, so later changes do
   * not show up in a map already returned.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers.toMap().filterValues { it.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  val telephonyUsersCounter = OptProperty(0)

  private var nextId = 0

  /**
   * Holds one entry per registered user, duplicates allowed. Termination removes a single
   * occurrence, so two users sharing a bucket keep it marked until both are gone.
   */
  private val occupiedColorBuckets = arrayListOf<Int>()

  protected abstract fun assertIsDispatchThread()

  /**
   * Called after the stored target of `who` has been replaced by transitiveFollowId. whomUser is
   * the user that was originally asked for.
   */
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  /**
   * Registers the local client under the host user name. Calling it twice trips the duplicate
   * assertion in registerUser.
   */
  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.getHostUserName())
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    val key = 130606941212319L.toInt()
    assertIsDispatchThread()
    assert(!users.containsKey(clientId)) { decryptString(1280735089, 1280731872, key) + clientId }

    // The current occupied list is passed in, and the result is recorded so other users see it as
    // taken until this user's lifetime ends.
    val colorId = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(colorId)

    val rdUserId = RdUserId(clientId.value)
    val rdUserProperties = RdUserProperties().also {
      // Mirror the connected state of the matching connectable user into the protocol model
      connectableUsers.view(lifetime) { connectableUserLifetime, entry ->
        if (entry.key.value == rdUserId.clientIdValue) entry.value.connected.flowInto(connectableUserLifetime, it.connected)
      }
    }
    myUserProperties[rdUserId] = rdUserProperties
    val userModel = RdUserModel(rdUserId, userName, colorId)
    myUsers[clientId] = userModel
    LOG.debug {
      "${decryptString(1280735088, 1280704617, key)}$userName${decryptString(1280735091, 1280731833, key)}${clientId.value}"
    }

    // Unregister the user once its lifetime ends
    lifetime.onTermination {
      val terminationKey = 102949260806217L.toInt()
      assertIsDispatchThread()
      assert(users.containsKey(clientId)) { decryptString(-1105284674, 1105296164, terminationKey) + clientId.value }
      LOG.debug {
        "${decryptString(-1105284675, 1105288490, terminationKey)}$userName${decryptString(-1105284676, -1105280649, terminationKey)}${clientId.value}"
      }
      occupiedColorBuckets.remove(colorId)
      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)
      myFollowers.remove(clientId)

      // if we were following terminated user, we follow no one
      val followingItems = myFollowers.toList()
      followingItems.forEach {
        val (who, whom) = it
        if (whom == clientId) {
          myFollowers.remove(who)
        }
      }
    }
  }

  /**
   * Throws through error for an unknown id. registerFollower and unregisterFollower rely on this
   * to fail before touching the followers map.
   */
  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    return myUsers[clientId] ?: error(decryptString(1637171384, -1637170606, 59658732910938L.toInt()) + clientId)
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return myUserProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return myUserProperties[RdUserId(clientId.value)]
           ?: error(decryptString(361938285, 361932432, 23545372656781L.toInt()) + clientId)
  }

  /**
   * Follows one hop only. If A asks to follow B and B follows C, A ends up on C and the hook gets
   * (C, A, B's model). If B follows A, A→B stays and the pair is in full sync. If B follows no
   * one, A→B stays. Listeners on followers see A→B first and then A→C.
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    val key = 33727511492227L.toInt()
    assertIsDispatchThread()
    assert(who != whom) { decryptString(-866709660, 866684157, key) + who }
    val user = getUser(who)
    val otherUser = getUser(whom)
    LOG.info("${decryptString(-866709657, -866712742, key)}${user.name}${decryptString(-866709658, 866699659, key)}$who" +
             "${decryptString(-866709639, -866689541, key)}${otherUser.name}${decryptString(-866709640, -866695618, key)}$whom")

    val prevFollowingClientId = myFollowers[whom]
    myFollowers[who] = whom

    if (prevFollowingClientId == null ||
        // The followed user may already be following the new follower, e.g. when two clients follow each other
        prevFollowingClientId == who) {
      return
    }

    // The followed user follows someone else, so the new follower is retargeted to that user
    myFollowers[who] = prevFollowingClientId

    onFollowingRetargeted(prevFollowingClientId, who, otherUser)
  }

  /**
   * Removing a user who follows nobody changes nothing, but an unregistered id still throws in
   * getUser.
   */
  fun unregisterFollower(who: ClientId) {
    val key = 130092628522967L.toInt()
    assertIsDispatchThread()
    val user = getUser(who)
    LOG.info("${decryptString(-1930867154, 1930884223, key)}${user.name}${decryptString(-1930867159, -1930860927, key)}$who" +
             decryptString(-1930867160, -1930857470, key))
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean {
    return isFollowing(ClientId.localId, whom)
  }

  fun isClientFollowingHost(who: ClientId): Boolean {
    return isFollowing(who, ClientId.localId)
  }

  /**
   * A missing entry reads as null and never matches. After retargeting, this reports the
   * transitive target, not the user originally requested.
   */
  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    return followers[who] == whom
  }

  /**
   * True only when both links are stored, as left by the mutual case in registerFollower.
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)
  }

  /**
   * Scans every entry and returns direct followers only. Users retargeted elsewhere are not
   * included.
   */
  fun getFollowers(whom: ClientId): List<ClientId> {
    return myFollowers.entries.filter { it.value == whom }
      .map { it.key }
      .toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> = getFollowers(whom).filterNot { it == ClientId.localId }.toList()

  companion object {
    // Looks the manager up as a service of the given project.
    fun getInstance(project: Project): FollowMeManager = project.service()

    // Strings are kept encoded; they are unpacked once and decoded lazily on first use
    private val encryptedStrings: Array<String?> = unpackStrings()
    // Same size as the unpacked table. Slots computed in decryptString must stay below it.
    private val decryptedStrings = arrayOfNulls<String>(33)

    private val LOG = logger<FollowMeManager>()

    // 256 entries, indexed by the low byte of a stored string's first char, giving the shift taken
    // off both running keys.
    private val CHAR_SUBSTITUTION = intArrayOf(
      238, 189, 221, 155, 218, 61, 226, 252, 154, 85, 159, 49, 160, 194, 32, 166,
      111, 235, 99, 102, 95, 40, 144, 51, 64, 38, 133, 204, 50, 203, 112, 200,
      165, 149, 41, 217, 122, 210, 106, 206, 36, 220, 17, 82, 87, 135, 109, 146,
      153, 6, 43, 191, 12, 202, 176, 62, 116, 98, 94, 161, 108, 205, 188, 68,
      247, 140, 148, 13, 184, 175, 125, 222, 96, 229, 19, 171, 178, 139, 77, 158,
      79, 180, 22, 81, 121, 110, 67, 37, 156, 129, 86, 164, 239, 34, 45, 197,
      15, 92, 183, 192, 30, 234, 223, 254, 18, 243, 100, 76, 11, 23, 1, 57,
      233, 127, 195, 46, 26, 0, 63, 251, 250, 55, 242, 118, 162, 150, 114, 21,
      141, 193, 126, 177, 71, 181, 7, 253, 47, 163, 248, 172, 16, 198, 107, 56,
      91, 74, 105, 212, 147, 145, 143, 97, 35, 227, 104, 186, 174, 80, 157, 25,
      4, 152, 39, 24, 232, 225, 211, 84, 48, 120, 124, 215, 224, 83, 190, 9,
      2, 42, 20, 228, 115, 5, 196, 66, 117, 237, 101, 3, 230, 134, 170, 255,
      244, 75, 10, 33, 65, 245, 88, 132, 8, 249, 167, 151, 219, 44, 138, 137,
      187, 14, 179, 29, 60, 58, 130, 168, 93, 131, 123, 70, 69, 142, 53, 54,
      173, 241, 213, 169, 199, 119, 27, 246, 214, 136, 89, 128, 209, 59, 216, 113,
      208, 201, 28, 31, 72, 185, 207, 103, 182, 231, 78, 73, 236, 240, 52, 90
    )

    // The second block continues filling from the index where the first stopped.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(33)
      val count = unpackBlock("", 8, 109, strings, 0)
      unpackBlock("", 13, 85, strings, count)
      return strings
    }

    // A block is a run of segments; every segment after the first is prefixed by its length
    private fun unpackBlock(block: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = block.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (mask xor segmentMask(i))).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= block.length) return count
        length = block[offset].code
        offset++
      }
    }

    // Repeats every seven positions within a segment, so position 9 uses the same value as
    // position 2.
    private fun segmentMask(position: Int): Int = when (position % 7) {
      0 -> 45
      1 -> 56
      2 -> 10
      3 -> 119
      4 -> 106
      5 -> 110
      else -> 81
    }

    // The slot is the low 16 bits of index XOR key XOR a constant, and each slot is decoded once
    // and then cached. Even and odd positions use separate running keys, taken from the low and
    // second bytes of seed XOR key minus the shift and wrapped into 0..255. For example, a low
    // byte of 10 with shift 30 gives -20 + 256 = 236.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0x79ea) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = CHAR_SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the key right by 3 within a byte and mixes in the decoded char, so each char
            // depends on those before it. For example, 9 rotates to 1 or (288 and 255) = 33,
            // before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
