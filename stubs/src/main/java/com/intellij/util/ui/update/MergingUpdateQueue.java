// Stand-in for the host platform's API: runs queued updates after a quiet time span, dropping those a later update
// eats.
package com.intellij.util.ui.update;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class MergingUpdateQueue {
  /** Run the updates whatever component is showing. */
  public static final JComponent ANY_COMPONENT = new JComponent() {
  };

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread thread = new Thread(r, "MergingUpdateQueue");
    thread.setDaemon(true);
    return thread;
  });

  private final String name;
  private volatile int mergingTimeSpan;
  private final boolean active;
  private final List<Update> pending = new ArrayList<>();
  private ScheduledFuture<?> flush;

  /**
   * The modalityStateComponent argument is ignored here, whereas the platform takes the modality
   * from it and, unless it is ANY_COMPONENT, holds updates until the component is showing.
   */
  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent) {
    this.name = name;
    this.mergingTimeSpan = mergingTimeSpan;
    this.active = isActive;
  }

  public void setMergingTimeSpan(int timeSpan) {
    mergingTimeSpan = timeSpan;
  }

  public int getMergingTimeSpan() {
    return mergingTimeSpan;
  }

  public synchronized void queue(Update update) {
    pending.removeIf(update::canEat);
    if (pending.stream().noneMatch(p -> p.canEat(update))) pending.add(update);
    if (!active) return;
    if (flush != null) flush.cancel(false);
    flush = TIMER.schedule(() -> SwingUtilities.invokeLater(this::flush), mergingTimeSpan, TimeUnit.MILLISECONDS);
  }

  /** Runs the pending updates now. */
  public void flush() {
    List<Update> toRun;
    synchronized (this) {
      toRun = new ArrayList<>(pending);
      pending.clear();
    }
    toRun.forEach(Update::run);
  }

  @Override
  public String toString() {
    return "MergingUpdateQueue(" + name + ")";
  }
}
