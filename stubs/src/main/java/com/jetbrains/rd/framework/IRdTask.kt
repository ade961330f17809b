// Stand-in for the reactive protocol framework: a pending call result; `result` turns non-null once.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IPropertyView

interface IRdTask<out T> {
  val result: IPropertyView<RdTaskResult<T>?>
}
