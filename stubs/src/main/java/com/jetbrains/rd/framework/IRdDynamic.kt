// Stand-in for the reactive protocol framework: an entity placed in a protocol model.
package com.jetbrains.rd.framework

interface IRdDynamic {
  val location: RName
}
