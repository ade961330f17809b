// Stand-in for the reactive protocol framework: identity of a protocol entity.
package com.jetbrains.rd.framework

data class RdId(val hash: Long) {
  override fun toString(): String = hash.toString()

  companion object {
    @JvmField
    val Null: RdId = RdId(0)
  }
}
