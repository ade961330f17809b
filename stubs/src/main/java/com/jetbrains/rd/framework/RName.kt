// Stand-in for the reactive protocol framework: dotted location of a protocol entity in its model.
package com.jetbrains.rd.framework

class RName(private val parent: RName?, private val localName: String) {
  fun sub(name: String): RName = RName(this, name)

  override fun toString(): String = if (parent == null || parent.toString().isEmpty()) localName else "$parent.$localName"

  companion object {
    @JvmField
    val Empty: RName = RName(null, "")
  }
}
