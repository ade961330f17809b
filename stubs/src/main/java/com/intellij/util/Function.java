// Stand-in for the host platform's API: a function of one parameter.
package com.intellij.util;

@FunctionalInterface
public interface Function<Param, Result> {
  Result fun(Param param);
}
