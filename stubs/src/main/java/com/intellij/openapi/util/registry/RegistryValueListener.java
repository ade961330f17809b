// Stand-in for the host platform's API: told when a registry value changed.
package com.intellij.openapi.util.registry;

public interface RegistryValueListener {
  default void beforeValueChanged(RegistryValue value) {
  }

  default void afterValueChanged(RegistryValue value) {
  }
}
