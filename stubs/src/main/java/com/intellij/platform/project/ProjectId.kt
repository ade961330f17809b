// Stand-in for the host platform's API: an id of an open project that both sides of a split application know.
package com.intellij.platform.project

data class ProjectId(val serializedValue: String)
