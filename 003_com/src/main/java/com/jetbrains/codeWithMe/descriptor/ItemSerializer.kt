/*
 * Reads and writes Item as raw JSON; instance is a Java static field.
 */
package com.jetbrains.codeWithMe.descriptor

class ItemSerializer : JsonValueSerializer<Item>(::Item, Item::json) {
  companion object {
    @JvmField
    val instance: ItemSerializer = ItemSerializer()
  }
}
