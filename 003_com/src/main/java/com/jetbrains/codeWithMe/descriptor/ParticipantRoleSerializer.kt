/*
 * Hands EnumSerializerBase every ParticipantRole constant, plus ParticipantRole.Unknown as its
 * second argument.
 */
package com.jetbrains.codeWithMe.descriptor

class ParticipantRoleSerializer: EnumSerializerBase<ParticipantRole>(ParticipantRole.values(), ParticipantRole.Unknown)
