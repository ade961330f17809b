// Stand-in for the reactive protocol framework: a connection carrying models; lives while its lifetime does.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime

interface IProtocol : IRdDynamic {
  val lifetime: Lifetime
}
