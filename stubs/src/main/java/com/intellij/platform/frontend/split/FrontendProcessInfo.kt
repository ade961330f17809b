// Stand-in for the host platform's API: facts about this frontend process. Whether it is the controller (the
// client that owns the host, not a guest) is set by whoever starts it; a guest until then.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @Volatile
  private var controller: Boolean = false

  @JvmStatic
  fun isController(): Boolean = controller

  @JvmStatic
  fun setController(value: Boolean) {
    controller = value
  }
}
