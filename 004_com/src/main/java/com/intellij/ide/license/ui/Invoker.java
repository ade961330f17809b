package com.intellij.ide.license.ui;

import java.util.concurrent.Executor;
import javax.swing.SwingUtilities;

/** Where a licence panel's callbacks run. */
public enum Invoker implements Executor {
  /** On the UI (event dispatch) thread. */
  EDT {
    @Override
    public void execute(Runnable command) {
      // On the UI thread the command runs at once; on any other thread it is queued.
      if (SwingUtilities.isEventDispatchThread()) command.run();
      else SwingUtilities.invokeLater(command);
    }
  }
}
