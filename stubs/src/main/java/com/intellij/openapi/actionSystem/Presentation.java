// Stand-in for the host platform's API: how an action is shown (text, enabled, visible).
package com.intellij.openapi.actionSystem;

/**
 * setEnabled and setVisible change their flags without firing a property change, unlike the
 * platform's Presentation, which tells listeners under "enabled" and "visible".
 */
public final class Presentation implements Cloneable {
  private String text;
  private javax.swing.Icon icon;
  private java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);
  private java.util.Map<Object, Object> clientProperties = new java.util.HashMap<>();
  private boolean enabled = true;
  private boolean visible = true;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    String old = this.text;
    this.text = text;
    changes.firePropertyChange("text", old, text);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isEnabledAndVisible() {
    return enabled && visible;
  }

  public javax.swing.Icon getIcon() {
    return icon;
  }

  public void setIcon(javax.swing.Icon icon) {
    javax.swing.Icon old = this.icon;
    this.icon = icon;
    changes.firePropertyChange("icon", old, icon);
  }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(com.intellij.openapi.util.Key<T> key) {
    return (T)clientProperties.get(key);
  }

  /** Sets a property of the presentation's own; listeners get a change named [key]'s name. */
  public <T> void putClientProperty(com.intellij.openapi.util.Key<T> key, T value) {
    Object old = value == null ? clientProperties.remove(key) : clientProperties.put(key, value);
    changes.firePropertyChange(key.toString(), old, value);
  }

  public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
    changes.removePropertyChangeListener(listener);
  }

  /** Takes text, icon, enabled/visible state and client properties from [other]. */
  public void copyFrom(Presentation other) {
    setText(other.text);
    setIcon(other.icon);
    setEnabled(other.isEnabled());
    setVisible(other.isVisible());
    other.clientProperties.forEach((key, value) -> clientProperties.put(key, value));
  }

  /** A copy with the same values and no listeners. */
  @Override
  public Presentation clone() {
    try {
      Presentation copy = (Presentation)super.clone();
      copy.changes = new java.beans.PropertyChangeSupport(copy);
      copy.clientProperties = new java.util.HashMap<>(clientProperties);
      return copy;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
