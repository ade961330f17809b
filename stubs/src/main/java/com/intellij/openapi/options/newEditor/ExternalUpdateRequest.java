// Stand-in for the host platform's API: asks the open settings dialog to update a page whose state changed from
// outside (application message bus topic).
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.util.messages.Topic;

public interface ExternalUpdateRequest {
  Topic<ExternalUpdateRequest> TOPIC = new Topic<>("Settings page updates", ExternalUpdateRequest.class);

  void requestUpdate(Configurable configurable);
}
