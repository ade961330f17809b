package com.jetbrains.rd.platform

/** Constants shared by both ends of the protocol. */
object RdConstants {
  /** Characters a user name may not carry when shown: control characters and markup. */
  val notAllowedNameCharactersRegex: Regex = Regex("[\\p{Cntrl}<>&]")
}
