// Stand-in for the host platform's API: a settings page with an id (found by id, e.g. in search).
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable, Configurable.WithId {
}
