// Stand-in for the host platform's API: a registered extension as declared, not created: the class it names and the
// plug-in that registered it.
package com.intellij.openapi.extensions

import com.intellij.ide.plugins.IdeaPluginDescriptor

class LazyExtension<T>(val implementationClassName: String?, val pluginDescriptor: IdeaPluginDescriptor)
