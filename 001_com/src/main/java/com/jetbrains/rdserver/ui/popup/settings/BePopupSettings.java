/*
 * Collects, for one client session, the options a popup builder receives, as mutable fields
 * written by setters and read back by getters. A caller fills in the settings first and then calls
 * getBeModel, which has a content provider build the popup's content from these same settings and
 * packs it with the title text and position context into a BeAbstractPopup. The session is fixed
 * at construction. The listener list and the title icon holder are created once per instance and
 * handed out directly, so changes made through them show in every later read.
 */
package com.jetbrains.rdserver.ui.popup.settings;

import com.intellij.openapi.client.ClientAppSession;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.popup.AbstractPopup;
import com.intellij.util.Processor;
import com.jetbrains.rd.ide.model.BeAbstractPopup;
import com.jetbrains.rd.ide.model.BePopupPositionContext;
import com.jetbrains.rd.util.lifetime.Lifetime;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * The settings of a popup a client shows for the host: what the popup builder was told, kept to describe the popup.
 * (Java: flags are read both as properties and through their is-getters.)
 */
public class BePopupSettings {
  /** A popup title. */
  public static final class Title {
    /**
     * Only setTitle creates a Title here, and only from a non-null string, so an absent title is a
     * null Title field rather than a Title holding null text.
     */
    private final String text;

    public Title(String text) {
      this.text = text;
    }

    public String getText() {
      return text;
    }
  }

  /** The icons of a popup title, when active and inactive. */
  public static final class TitleIcon {
    /**
     * Both stay null until setIcons, which replaces the pair together, so a caller changing one
     * icon must pass the other again.
     */
    private Icon regular;
    private Icon inactive;

    public Icon getRegular() {
      return regular;
    }

    public Icon getInactive() {
      return inactive;
    }

    public void setIcons(Icon regular, Icon inactive) {
      this.regular = regular;
      this.inactive = inactive;
    }
  }

  /**
   * Stored as given at construction, without a null check, and never replaced; getSession returns
   * it unchanged.
   */
  private final ClientAppSession session;
  /**
   * Created once and returned itself by getPopupListeners, so listeners are registered by adding
   * to that returned list.
   */
  private final List<JBPopupListener> popupListeners = new ArrayList<>();
  private final TitleIcon titleIcon = new TitleIcon();
  private Title title;
  private String adText;
  private boolean cancelOnOtherWindowOpen;
  private boolean cancelOnClickOutside;
  /**
   * Three flags start true: this one, cancelKeyEnabled and focusable. Every other flag starts
   * false, and every non-final reference field starts null until its setter runs.
   */
  private boolean cancelOnWindowDeactivation = true;
  private boolean cancelKeyEnabled = true;
  private boolean requestFocus;
  private boolean resizable;
  private boolean movable;
  private boolean modal;
  private boolean focusable = true;
  private boolean useKeyForXYLocation;
  private boolean speedSearchAlwaysShown;
  private String speedSearchEmptyText;
  private String dimensionServiceKey;
  private JComponent footer;
  private Processor<? super JBPopup> pinCallback;
  private ActiveComponent rightToolbarComponent;
  private Component leftToolbarComponent;
  private Computable<Boolean> cancelCallback;
  private Dimension minimumSize;
  private Dimension size;
  private Component owner;
  private BePopupPositionContext context;
  /**
   * False until setOk(true); no other method of this class changes it.
   */
  private boolean ok;

  public BePopupSettings(ClientAppSession session) {
    this.session = session;
  }

  public ClientAppSession getSession() {
    return session;
  }

  /** The model of the popup the client shows; its content comes from [provider]. */
  public BeAbstractPopup getBeModel(Lifetime lifetime, AbstractPopup popup, BePopupContentProvider provider) {
    // Java evaluates arguments left to right, so the provider builds the content from this object
    // before the title and context are read; the content therefore sees the settings as they stand
    // at this call. Before any setTitle, or after setTitle(null), the title text passed is null,
    // and the context is null before setContext.
    return new BeAbstractPopup(provider.createContent(lifetime, this), title == null ? null : title.getText(), context);
  }

  public List<JBPopupListener> getPopupListeners() {
    return popupListeners;
  }

  public Title getTitle() {
    return title;
  }

  public void setTitle(String title) {
    // Wraps each non-null string in a new Title, so two calls with the same text give two distinct
    // objects; null clears the title.
    this.title = title == null ? null : new Title(title);
  }

  public TitleIcon getTitleIcon() {
    // Returns the one holder created with the instance; icons are changed through its setIcons,
    // since this class has no icon setter of its own.
    return titleIcon;
  }

  public String getAdText() {
    return adText;
  }

  public void setAdText(String adText) {
    this.adText = adText;
  }

  public boolean getCancelOnOtherWindowOpen() {
    return cancelOnOtherWindowOpen;
  }

  public boolean isCancelOnOtherWindowOpen() {
    return cancelOnOtherWindowOpen;
  }

  public void setCancelOnOtherWindowOpen(boolean cancelOnOtherWindowOpen) {
    this.cancelOnOtherWindowOpen = cancelOnOtherWindowOpen;
  }

  public boolean getCancelOnClickOutside() {
    return cancelOnClickOutside;
  }

  public boolean isCancelOnClickOutside() {
    return cancelOnClickOutside;
  }

  public void setCancelOnClickOutside(boolean cancelOnClickOutside) {
    this.cancelOnClickOutside = cancelOnClickOutside;
  }

  public void setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) {
    this.cancelOnWindowDeactivation = cancelOnWindowDeactivation;
  }

  public void setCancelKeyEnabled(boolean cancelKeyEnabled) {
    this.cancelKeyEnabled = cancelKeyEnabled;
  }

  public boolean getRequestFocus() {
    return requestFocus;
  }

  public void setRequestFocus(boolean requestFocus) {
    this.requestFocus = requestFocus;
  }

  public void setResizable(boolean resizable) {
    this.resizable = resizable;
  }

  public void setMovable(boolean movable) {
    this.movable = movable;
  }

  public boolean isModal() {
    return modal;
  }

  public void setModal(boolean modal) {
    this.modal = modal;
  }

  public boolean getFocusable() {
    return focusable;
  }

  public void setFocusable(boolean focusable) {
    this.focusable = focusable;
  }

  public void setUseKeyForXYLocation(boolean useKeyForXYLocation) {
    this.useKeyForXYLocation = useKeyForXYLocation;
  }

  public boolean getSpeedSearchAlwaysShown() {
    return speedSearchAlwaysShown;
  }

  public void setSpeedSearchAlwaysShown(boolean speedSearchAlwaysShown) {
    this.speedSearchAlwaysShown = speedSearchAlwaysShown;
  }

  public String getSpeedSearchEmptyText() {
    return speedSearchEmptyText;
  }

  public void setSpeedSearchEmptyText(String speedSearchEmptyText) {
    this.speedSearchEmptyText = speedSearchEmptyText;
  }

  public void setDimensionServiceKey(String dimensionServiceKey) {
    this.dimensionServiceKey = dimensionServiceKey;
  }

  public void setFooter(JComponent footer) {
    this.footer = footer;
  }

  public void setPinCallback(Processor<? super JBPopup> pinCallback) {
    this.pinCallback = pinCallback;
  }

  public void setRightToolbarComponent(ActiveComponent rightToolbarComponent) {
    this.rightToolbarComponent = rightToolbarComponent;
  }

  public void setLeftToolbarComponent(Component leftToolbarComponent) {
    this.leftToolbarComponent = leftToolbarComponent;
  }

  public void setCancelCallback(Computable<Boolean> cancelCallback) {
    this.cancelCallback = cancelCallback;
  }

  public Dimension getMinimumSize() {
    // Getter and setter pass the same mutable Dimension object without copying it, so a caller
    // that later resizes it changes these settings too; the same holds for size.
    return minimumSize;
  }

  public void setMinimumSize(Dimension minimumSize) {
    this.minimumSize = minimumSize;
  }

  public Dimension getSize() {
    return size;
  }

  public void setSize(Dimension size) {
    this.size = size;
  }

  public Component getOwner() {
    return owner;
  }

  public void setOwner(Component owner) {
    this.owner = owner;
  }

  public BePopupPositionContext getContext() {
    return context;
  }

  public void setContext(BePopupPositionContext context) {
    this.context = context;
  }

  public boolean getOk() {
    return ok;
  }

  public void setOk(boolean ok) {
    this.ok = ok;
  }
}
