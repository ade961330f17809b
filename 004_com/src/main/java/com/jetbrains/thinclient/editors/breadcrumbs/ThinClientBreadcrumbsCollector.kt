package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.util.userData
import com.jetbrains.rd.util.lifetime.Lifetime

private var Editor.crumbLifetime: Lifetime by userData()

/** Collects the breadcrumbs of the client's editors from the host (only its crumb type is used here). */
class ThinClientBreadcrumbsCollector {
  /** A crumb the host computed for an editor of [project]. */
  class RdCrumb(val project: Project)
}
