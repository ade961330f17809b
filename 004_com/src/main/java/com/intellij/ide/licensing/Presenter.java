package com.intellij.ide.licensing;

import com.intellij.ide.remote.ReflectiveInvoker;
import com.intellij.ide.remote2.ReflectionFailure;
import com.intellij.license.component.ComponentHolder;
import com.intellij.openapi.util.NlsSafe;

import java.util.List;

public interface Presenter {
  @NlsSafe String code(String actionId, long mask);
  String format(ActionTarget target, boolean allow, long mask);
  @NlsSafe String name(long mask, ActionTarget target);
  ReflectiveInvoker invoker(long mask, short index);
  LicenseHandle open(long mask, ActionTarget target, boolean allow, boolean block);
  List collect(long mask, ActionTarget target, ComponentHolder component);
  void update(ActionTarget target, boolean allow, boolean block, long mask);
  boolean check(ActionTarget target, boolean allow, long mask, boolean block, short index);
  void show(ActionTarget target, long mask, short bit);
  void report(ActionTarget target, long mask, ReflectionFailure failure);
  String label(long mask, ActionTarget target, boolean value);
  String tooltip(long mask, ActionTarget target, boolean value);
  String title(ActionTarget target, long mask, boolean value);
  @NlsSafe String text(long mask, ActionTarget target);
  @NlsSafe String hint(ActionTarget target, long mask);
  @NlsSafe default String summary(ActionTarget target, long mask) {
    return null;
  }
  @NlsSafe default String detail(long mask, ActionTarget target) {
    return null;
  }
  String describe(ActionTarget target, long mask, boolean value);
  @NlsSafe String message(ActionTarget target, long mask, String message);
}
