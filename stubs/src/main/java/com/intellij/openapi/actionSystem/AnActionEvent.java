// Stand-in for the host platform's API: the context an action runs in (its data context and place).
package com.intellij.openapi.actionSystem;

import java.awt.event.InputEvent;

/**
 * In this stub createEvent drops its uiKind argument, so an event keeps no UI kind, unlike the
 * platform's AnActionEvent, which keeps it and gives it back from getUiKind().
 */
public class AnActionEvent {
  private final DataContext dataContext;
  private final String place;
  private final InputEvent inputEvent;
  private final Presentation presentation;

  public AnActionEvent(DataContext dataContext, Presentation presentation, String place, InputEvent inputEvent) {
    this.dataContext = dataContext;
    this.presentation = presentation != null ? presentation : new Presentation();
    this.place = place;
    this.inputEvent = inputEvent;
  }

  public static AnActionEvent createEvent(AnAction action, DataContext dataContext, Presentation presentation, String place,
                                          ActionUiKind uiKind, InputEvent inputEvent) {
    return new AnActionEvent(dataContext, presentation, place, inputEvent);
  }

  public static AnActionEvent createEvent(DataContext dataContext, Presentation presentation, String place, ActionUiKind uiKind,
                                          InputEvent inputEvent) {
    return new AnActionEvent(dataContext, presentation, place, inputEvent);
  }

  /** The action manager the event's action runs with. */
  public com.intellij.openapi.actionSystem.ex.ActionManagerEx getActionManager() {
    return com.intellij.openapi.actionSystem.ex.ActionManagerEx.getInstanceEx();
  }

  public Presentation getPresentation() {
    return presentation;
  }

  /** The project of the data context, if any. */
  public com.intellij.openapi.project.Project getProject() {
    return CommonDataKeys.PROJECT.getData(dataContext);
  }

  public DataContext getDataContext() {
    return dataContext;
  }

  public String getPlace() {
    return place;
  }

  public InputEvent getInputEvent() {
    return inputEvent;
  }
}
