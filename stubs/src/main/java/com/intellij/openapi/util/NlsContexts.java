// Stand-in for the host platform's API: annotations telling in which UI context a string is shown.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class NlsContexts {
  private NlsContexts() {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface DialogTitle {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface DetailedDescription {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface Label {
  }

  @Retention(RetentionPolicy.CLASS)
  @java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.METHOD,
                               java.lang.annotation.ElementType.PARAMETER, java.lang.annotation.ElementType.FIELD,
                               java.lang.annotation.ElementType.LOCAL_VARIABLE})
  public @interface NotificationContent {
  }

  @Retention(RetentionPolicy.CLASS)
  @java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.METHOD,
                               java.lang.annotation.ElementType.PARAMETER, java.lang.annotation.ElementType.FIELD,
                               java.lang.annotation.ElementType.LOCAL_VARIABLE})
  public @interface ConfigurableName {
  }
}
