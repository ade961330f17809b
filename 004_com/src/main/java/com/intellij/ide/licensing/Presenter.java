package com.intellij.ide.licensing;

import com.intellij.ide.remote.ReflectiveInvoker;
import com.intellij.ide.remote2.ReflectionFailure;
import com.intellij.account.license.ComponentHolder;
import com.intellij.openapi.util.NlsSafe;

import java.util.List;

public interface Presenter {
  @NlsSafe String getVendorName(String actionId, long mask);
  String getSupportUrl(ActionTarget target, boolean allow, long mask);
  @NlsSafe String getBugTrackerUrl(long mask, ActionTarget target);
  ReflectiveInvoker getContext(long mask, short index);
  LicenseHandle showDialogWithLink(long mask, ActionTarget target, boolean allow, boolean block);
  /**
   * Returns a raw List, so this signature does not fix the element type.
   */
  List buildReportLines(long mask, ActionTarget target, ComponentHolder component);
  void askToOpenLink(ActionTarget target, boolean allow, boolean block, long mask);
  boolean confirmDialog(ActionTarget target, boolean allow, long mask, boolean block, short index);
  void showError(ActionTarget target, long mask, short bit);
  void showThrowable(ActionTarget target, long mask, ReflectionFailure failure);
  String getCopyrightText(long mask, ActionTarget target, boolean value);
  String getBuildNumber(long mask, ActionTarget target, boolean value);
  String formatLabel(ActionTarget target, long mask, boolean value);
  @NlsSafe String getLicenseText(long mask, ActionTarget target);
  @NlsSafe String getDocumentationUrl(ActionTarget target, long mask);
  @NlsSafe default String summary(ActionTarget target, long mask) {
    return null;
  }
  /**
   * Also returns null by default, like summary.
   */
  @NlsSafe default String detail(long mask, ActionTarget target) {
    return null;
  }
  String getSubtitle(ActionTarget target, long mask, boolean value);
  @NlsSafe String getFeedbackUrl(ActionTarget target, long mask, String message);
}
