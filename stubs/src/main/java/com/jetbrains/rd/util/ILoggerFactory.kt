// Stand-in for the reactive protocol framework: marker type of the framework's logger factories (see Statics).
package com.jetbrains.rd.util

interface ILoggerFactory
