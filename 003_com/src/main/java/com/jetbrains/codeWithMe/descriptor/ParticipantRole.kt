/*
 * Participant roles, with Unknown as the one constant; the descriptor tests read unlisted role
 * names as Unknown.
 */
package com.jetbrains.codeWithMe.descriptor

enum class ParticipantRole {
  Unknown,
}
