// Stand-in for the host platform's API: edits memory settings in the user's VM options file, replacing an earlier value of the option.
package com.intellij.diagnostic;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class EditMemorySettingsServiceImpl implements EditMemorySettingsService {
  @Override
  public Path getUserOptionsFile() {
    return VMOptions.getUserOptionsFile();
  }

  @Override
  public void save(VMOptions.MemoryKind option, int value) {
    Path file = getUserOptionsFile();
    if (file == null) throw new IllegalStateException("no user VM options file");
    try {
      List<String> lines = Files.exists(file) ? Files.readAllLines(file) : new ArrayList<>();
      List<String> result = new ArrayList<>();
      for (String line : lines) {
        if (!line.trim().startsWith(option.optionName)) result.add(line);
      }
      result.add(option.optionName + value + "m");
      Path parent = file.toAbsolutePath().getParent();
      if (parent != null) Files.createDirectories(parent);
      Files.write(file, result);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
