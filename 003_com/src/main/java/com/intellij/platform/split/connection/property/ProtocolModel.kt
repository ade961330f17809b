package com.intellij.platform.split.connection.property

import com.jetbrains.rd.framework.IRdDynamic
import com.jetbrains.rd.framework.RdId

/** Protocol model whose bound entities can be looked up by id. */
interface ProtocolModel {
  /**
   * Returns null when no entity is bound under the id, so callers must handle a miss.
   */
  fun tryGetById(id: RdId): IRdDynamic?
}
