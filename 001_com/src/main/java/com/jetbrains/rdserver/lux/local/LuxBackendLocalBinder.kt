package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import javax.swing.JComponent

/** Whether a binder takes a component of a mirrored window, and whether its children are looked at too. */
enum class AcceptBehavior { DO_NOT_ACCEPT, ACCEPT, ACCEPT_SKIP_SUBTREE }

/** A component shown by the client as [control], in place of [hostComponent]. */
class BindingInfo(val control: LxLocalBeControl, val hostComponent: JComponent)

/** Replaces parts of a mirrored host window by controls the client draws itself. */
interface LuxBackendLocalBinder {
  /**
   * ACCEPT_SKIP_SUBTREE accepts the component and also keeps its children from being looked at.
   */
  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  /**
   * Null means no binding was made for the component.
   */
  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?
}
