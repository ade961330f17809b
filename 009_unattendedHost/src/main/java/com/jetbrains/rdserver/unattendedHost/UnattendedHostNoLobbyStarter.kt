package com.jetbrains.rdserver.unattendedHost

class UnattendedHostNoLobbyStarter : UnattendedHostStarter() {
  override val legacyCommandName: String = decodeLegacyCommandName()
}

private val LEGACY_COMMAND_NAME_KEYS = intArrayOf(41, 22, 76, 112, 67, 99, 80)

// XOR-decodes the stored command name with a fixed seed and a repeating key
private fun decodeLegacyCommandName(): String {
  val chars = "".toCharArray()
  for (i in chars.indices) {
    chars[i] = (chars[i].code xor (99 xor LEGACY_COMMAND_NAME_KEYS[i % 7])).toChar()
  }
  return String(chars).intern()
}
