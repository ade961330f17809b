/*
 * Reads and writes a PayloadValue by giving JsonValueSerializer the PayloadValue constructor and
 * its json getter.
 */
package com.jetbrains.codeWithMe.descriptor

class PayloadValueSerializer : JsonValueSerializer<PayloadValue>(::PayloadValue, PayloadValue::json) {
  companion object {
    /**
     * JvmField makes the shared instance a plain static field for Java callers.
     */
    @JvmField
    val instance: PayloadValueSerializer = PayloadValueSerializer()
  }
}
