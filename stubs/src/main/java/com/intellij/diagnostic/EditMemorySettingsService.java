// Stand-in for the host platform's API: edits the memory settings (heap size …) of the product's VM options (an application service).
package com.intellij.diagnostic;

import com.intellij.openapi.application.ApplicationManager;
import java.nio.file.Path;

public interface EditMemorySettingsService {
  static EditMemorySettingsService getInstance() {
    return ApplicationManager.getApplication().getService(EditMemorySettingsService.class);
  }

  /** The options file that is edited. */
  Path getUserOptionsFile();

  /** Sets [option] to [value] MiB. */
  void save(VMOptions.MemoryKind option, int value);
}
