// Stand-in for the host platform's API: how the contents of a tool window are presented.
package com.intellij.openapi.wm;

public enum ToolWindowContentUiType { TABBED, COMBO }
