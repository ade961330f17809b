/*
 * Checks the JSON handling of the connection descriptor: ConnectionParams decoded from text keep
 * serverUri as a URI and compare equal after encoding and decoding again, and
 * ParticipantRoleSerializer reads an unlisted role name as Unknown.
 */
package com.jetbrains.codeWithMe.descriptor

import java.net.URI
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DescriptorJsonTest {
  @Test
  fun `connection params survive a JSON round trip`() {
    val text = """{"clientName":"c","serverUri":"tcp://h:5990/s?x=1","relayUri":"wss://r/","options":{"a":[1,2]},""" +
               """"capabilities":["x",{"y":true}],"participants":[{"n":"p"}],"port":5990,"authMethod":"token"}"""
    val params = Json.decodeFromString(ConnectionParams.serializer(), text)
    assertEquals(URI("tcp://h:5990/s?x=1"), params.serverUri)
    assertEquals(params, Json.decodeFromString(ConnectionParams.serializer(), Json.encodeToString(ConnectionParams.serializer(), params)))
  }

  @Test
  fun `unknown participant role reads as Unknown`() {
    val serializer = ParticipantRoleSerializer()
    // "Observer" is not a constant of ParticipantRole, so it falls back to Unknown.
    assertEquals(ParticipantRole.Unknown, Json.decodeFromString(serializer, "\"Observer\""))
    assertEquals("\"Unknown\"", Json.encodeToString(serializer, ParticipantRole.Unknown))
  }
}
