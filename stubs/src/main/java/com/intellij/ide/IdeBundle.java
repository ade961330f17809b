// Stand-in for the host platform's API: the platform's message bundle (key -> text); the host's texts are not here,
// so a message is its key with the parameters appended.
package com.intellij.ide;

public final class IdeBundle {
  private IdeBundle() {
  }

  public static String message(String key, Object... params) {
    StringBuilder text = new StringBuilder(String.valueOf(key));
    for (Object param : params) text.append(' ').append(param);
    return text.toString();
  }
}
