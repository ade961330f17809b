// Stand-in for the host platform's API: the base popup: content, listeners, shown/disposed state and placement.
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class AbstractPopup implements JBPopup {
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private JComponent content = new JPanel();
  private final JPanel component = new JPanel();
  private Project project;
  private String adText;
  private boolean modalContext;
  private Runnable finalRunnable;
  private Dimension size;
  private boolean visible;
  private boolean persistent;
  private boolean disposed;
  private boolean ok;
  private Point location;

  public AbstractPopup() {
  }

  public AbstractPopup init(Project project, JComponent content) {
    this.project = project;
    this.content = content;
    component.add(content);
    return this;
  }

  /** The window that has focus now, if any. */
  public static Window getCurrentWindow(Project project) {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }

  public Project getProject() {
    return project;
  }

  public JComponent getContent() {
    return content;
  }

  public JComponent getComponent() {
    return component;
  }

  @Override
  public void addListener(JBPopupListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(JBPopupListener listener) {
    listeners.remove(listener);
  }

  public void setAdText(String s, int alignment) {
    adText = s;
  }

  public String getAdText() {
    return adText;
  }

  public CaptionPanel getTitle() {
    // In this stub each call returns a new empty caption panel, unlike the platform popup, which
    // returns its own caption.
    return new CaptionPanel();
  }

  public void setCaption(String title) {
  }

  public boolean isModalContext() {
    return modalContext;
  }

  public void setFinalRunnable(Runnable finalRunnable) {
    this.finalRunnable = finalRunnable;
  }

  public void setRequestFocus(boolean requestFocus) {
  }

  public void setMinimumSize(Dimension size) {
  }

  public void setSpeedSearchAlwaysShown() {
  }

  public void setSpeedSearchEmptyText(String text) {
  }

  @Override
  public boolean isVisible() {
    return visible;
  }

  public boolean isPersistent() {
    return persistent;
  }

  public void showInCenterOf(Component aComponent) {
    show(aComponent);
  }

  public void showUnderneathOf(Component aComponent, boolean useAlignment) {
    show(new RelativePoint(aComponent, new Point(0, aComponent.getHeight())));
  }

  public void showUnderneathOf(Component aComponent) {
    showUnderneathOf(aComponent, true);
  }

  public void show(RelativePoint point) {
    location = point.getScreenPoint();
    show(point.getComponent());
  }

  public void showInBestPositionFor(DataContext dataContext) {
    Component owner = dataContext.getData(com.intellij.openapi.actionSystem.PlatformCoreDataKeys.CONTEXT_COMPONENT);
    showInScreenCoordinates(owner, getBestPositionFor(dataContext));
  }

  public void showInBestPositionFor(Editor editor) {
    show(editor.getContentComponent());
  }

  public void showInScreenCoordinates(Component owner, Point point) {
    location = point;
    show(owner);
  }

  public void showInFocusCenter() {
    show(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
  }

  public void showImpl(PopupShowOptionsBuilder showOptions) {
    show(showOptions.build().getOwner());
  }

  public void showCenteredInCurrentWindow(Project project) {
    show(getCurrentWindow(project));
  }

  @Override
  public void show(@org.jetbrains.annotations.NotNull Component owner) {
    if (!canShow()) return;
    beforeShow();
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this));
    // In this stub nothing appears on screen and the owner and stored location go unused; only the
    // flag is set and beforeShown fired, while the platform popup opens a window at that place.
    visible = true;
  }

  protected boolean beforeShow() {
    return true;
  }

  public boolean canShow() {
    return !disposed && !visible;
  }

  public void setSize(Dimension size) {
    this.size = size;
  }

  public Dimension getSize() {
    return size;
  }

  public void setOk(boolean ok) {
    this.ok = ok;
  }

  @Override
  public void cancel() {
    cancel(null);
  }

  public void cancel(InputEvent e) {
    if (!visible) return;
    visible = false;
    for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, ok));
    Disposer.dispose(this);
  }

  public void pack(boolean width, boolean height) {
  }

  @Override
  public void dispose() {
    if (disposed) return;
    disposed = true;
    visible = false;
    if (finalRunnable != null) finalRunnable.run();
  }

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  public Point getBestPositionFor(DataContext dataContext) {
    // In this stub the last stored show location, or (0, 0), is returned and the data context is
    // ignored, while the platform computes a place from it.
    return location != null ? location : new Point();
  }

  public boolean isFocused() {
    // In this stub this is always false, while the platform popup reports whether it holds focus.
    return false;
  }

  public void moveToFitScreen() {
  }

  public boolean isNativePopup() {
    return false;
  }
}
