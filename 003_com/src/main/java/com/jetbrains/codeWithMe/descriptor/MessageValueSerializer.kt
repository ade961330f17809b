/*
 * Reads and writes a MessageValue by giving JsonValueSerializer the MessageValue constructor and
 * its json getter.
 */
package com.jetbrains.codeWithMe.descriptor

class MessageValueSerializer : JsonValueSerializer<MessageValue>(::MessageValue, MessageValue::json) {
  companion object {
    /**
     * JvmField makes the shared instance a plain static field for Java callers.
     */
    @JvmField
    val instance: MessageValueSerializer = MessageValueSerializer()
  }
}
