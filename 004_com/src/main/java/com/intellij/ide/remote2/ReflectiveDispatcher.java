/*
 * Implements Presenter by forwarding every method to the ErrorReporter given at construction,
 * passing the arguments on unchanged and returning whatever the reporter returns. No state changes
 * after construction, and nothing is added or caught here, so any exception the reporter throws
 * reaches the caller as it is.
 */
package com.intellij.ide.remote2;

import com.intellij.account.license.ComponentHolder;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.LicenseHandle;
import com.intellij.ide.licensing.Presenter;
import com.intellij.ide.remote.ErrorReporter;
import com.intellij.ide.remote.ReflectiveInvoker;
import java.util.List;

/** The presenter of a plug-in bridge: it passes every call on to the bridge's error reporter. */
public class ReflectiveDispatcher implements Presenter {
  private final PluginBridge bridge;
  /**
   * Receives every Presenter call, but the constructor does not check it, so a null reporter fails
   * with a NullPointerException only at the first call.
   */
  private final ErrorReporter reporter;

  /**
   * Stores both references as given and does no validation.
   */
  public ReflectiveDispatcher(PluginBridge bridge, ErrorReporter reporter) {
    this.bridge = bridge;
    this.reporter = reporter;
  }

  @Override
  public String getVendorName(String actionId, long mask) {
    // Each method calls the reporter method of the same name with its arguments in the same order,
    // so a Presenter parameter reordering must be mirrored there.
    return reporter.getVendorName(actionId, mask);
  }

  @Override
  public String getSupportUrl(ActionTarget target, boolean allow, long mask) {
    return reporter.getSupportUrl(target, allow, mask);
  }

  @Override
  public String getBugTrackerUrl(long mask, ActionTarget target) {
    return reporter.getBugTrackerUrl(mask, target);
  }

  @Override
  public ReflectiveInvoker getContext(long mask, short index) {
    return reporter.getContext(mask, index);
  }

  @Override
  public LicenseHandle showDialogWithLink(long mask, ActionTarget target, boolean allow, boolean block) {
    return reporter.showDialogWithLink(mask, target, allow, block);
  }

  @Override
  public List buildReportLines(long mask, ActionTarget target, ComponentHolder component) {
    // Returns the reporter's raw List as is, so callers get no element type checking from here.
    return reporter.buildReportLines(mask, target, component);
  }

  @Override
  public void askToOpenLink(ActionTarget target, boolean allow, boolean block, long mask) {
    reporter.askToOpenLink(target, allow, block, mask);
  }

  @Override
  public boolean confirmDialog(ActionTarget target, boolean allow, long mask, boolean block, short index) {
    return reporter.confirmDialog(target, allow, mask, block, index);
  }

  @Override
  public void showError(ActionTarget target, long mask, short bit) {
    reporter.showError(target, mask, bit);
  }

  @Override
  public void showThrowable(ActionTarget target, long mask, ReflectionFailure failure) {
    // The ReflectionFailure is passed on as is; this presenter neither logs nor wraps it.
    reporter.showThrowable(target, mask, failure);
  }

  @Override
  public String getCopyrightText(long mask, ActionTarget target, boolean value) {
    return reporter.getCopyrightText(mask, target, value);
  }

  @Override
  public String getBuildNumber(long mask, ActionTarget target, boolean value) {
    return reporter.getBuildNumber(mask, target, value);
  }

  @Override
  public String formatLabel(ActionTarget target, long mask, boolean value) {
    return reporter.formatLabel(target, mask, value);
  }

  @Override
  public String getLicenseText(long mask, ActionTarget target) {
    return reporter.getLicenseText(mask, target);
  }

  @Override
  public String getDocumentationUrl(ActionTarget target, long mask) {
    return reporter.getDocumentationUrl(target, mask);
  }

  @Override
  public String getSubtitle(ActionTarget target, long mask, boolean value) {
    return reporter.getSubtitle(target, mask, value);
  }

  @Override
  public String getFeedbackUrl(ActionTarget target, long mask, String message) {
    // The message is forwarded as given, null included, since no check is made here.
    return reporter.getFeedbackUrl(target, mask, message);
  }
}
