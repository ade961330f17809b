// Stand-in for the reactive protocol framework: base of model entities, with id, parent and location.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RName
import com.jetbrains.rd.framework.RdId

abstract class RdBindableBase : IRdWireable {
  override var rdid: RdId = RdId.Null
  var parent: IRdDynamic? = null
  override var location: RName = RName(null, "<<not bound>>")
}
