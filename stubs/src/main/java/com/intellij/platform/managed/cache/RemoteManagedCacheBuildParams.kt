// Stand-in for the host platform's API: how a backend-kept cache's values are (de)serialised: a new serDeVersion
// drops the entries of an older one.
package com.intellij.platform.managed.cache

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)
