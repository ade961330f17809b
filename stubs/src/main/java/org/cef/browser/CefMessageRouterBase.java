// Stand-in for the host platform's API: the host's browser API lets message routers be subclassed with a
// configuration; the public browser library's CefMessageRouter has only a package-private constructor, so this
// base (in the library's package) gives subclasses that constructor.
package org.cef.browser;

public abstract class CefMessageRouterBase extends CefMessageRouter {
  protected CefMessageRouterBase(CefMessageRouterConfig config) {
    super();
    setMessageRouterConfig(config);
  }
}
