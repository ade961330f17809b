package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.share.ShareSession;
import com.intellij.ide.remote.ProductLayout;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.d;
import com.jetbrains.crypto.FrontendHandler;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are reached through keyed reflection lookups; the long and short parameters carry those keys.
public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;

  private final ClientInfo presenter;
  private SyncedItem state;
  private ConsentStateHolder stateHolder;
  private final String title;
  private final Runnable onClose;

  @Nullable
  private final LicenseState consentInfo;

  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  // Unpacks the string table used by decode()
  static {
    String[] decoded = new String[39];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\r';
    int offset = -1;
    unpack:
    while (true) {
      int seed = 112;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int end = charCount;
        char[] target = chars;
        int currentSeed = seed;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (end <= index) {
              String value = new String(target).intern();
              switch (currentPass) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  ENCODED_STRINGS = decoded;
                  DECODED_STRINGS = new String[39];
                  LOG = Logger.getInstance(ConsentPanel.class);
                  break unpack;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue unpack;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              seed = 117;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int mixSeed = currentSeed;
          char[] buffer = target;
          int position = index;
          while (true) {
            char[] out = buffer;
            int slot = position;
            int mix = mixSeed;
            char original = buffer[position];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 58;
                break;
              case 1:
                salt = 95;
                break;
              case 2:
                salt = 39;
                break;
              case 3:
                salt = 59;
                break;
              case 4:
                salt = 45;
                break;
              case 5:
                salt = 99;
                break;
              default:
                salt = 20;
                break;
            }
            out[slot] = (char) (original ^ (mix ^ salt));
            index++;
            if (currentSeed != 0) {
              checkEnd = 1;
              break;
            }
            mixSeed = currentSeed;
            buffer = target;
            position = currentSeed;
          }
        }
      }
    }
  }

  public ConsentPanel(@NotNull long key,
                      @NotNull ClientInfo presenter,
                      @NotNull Runnable onClose,
                      @NotNull @NlsSafe Callback callback,
                      @NotNull @NlsSafe String title) {
    long consentKey = key ^ 0x26b12baa16d2L;
    long licenseKey = key ^ 0x4263813b9f55L;
    long adviseKey = key ^ 0x43126ca81de6L;
    long layoutKey = key ^ 0x69bcea065d72L;
    AccessRole.tag();
    try {
      this.title = title;
      this.presenter = presenter;
      this.onClose = onClose;
      Object source = callback;
      Consent consent;
      resolveConsent:
      {
        InvocationTargetException failure;
        if (key >= 0L) {
          if (source == (Callback) d.c(1946949354068543058L, key).get(null)) {
            consent = null;
            break resolveConsent;
          }
          Object[] consentArgs = d.a(consentKey);
          Method getConsent = d.d(1910785279247031449L, key);
          try {
            source = getConsent.invoke(null, consentArgs);
          } catch (InvocationTargetException e) {
            failure = e;
            throw failure.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          consent = (Consent) source;
          break resolveConsent;
        } catch (InvocationTargetException e) {
          failure = e;
        }
        throw failure.getTargetException();
      }
      Consent resolvedConsent = consent;
      LicenseState license;
      try {
        license = resolvedConsent != null ? new LicenseState(licenseKey, resolvedConsent) : null;
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
      try {
        consentInfo = license;
        Object stateSource = d.c(1945855097826282760L, key).get(this);
        Object[] listenerArgs = d.a(adviseKey, new ConsentListener(this));
        Method advise = d.d(1910904560709381719L, key);
        try {
          advise.invoke(stateSource, listenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] layoutArgs = d.a(callback, layoutKey);
        Method buildLayout = d.d(1946851436005729209L, key);
        try {
          buildLayout.invoke(this, layoutArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        setBackground(JBColor.background());
        Object[] handlerArgs = d.a(adviseKey, new ActionHandler(this));
        Method adviseHandler = d.d(1910904560709381719L, key);
        try {
          adviseHandler.invoke(presenter, handlerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && ShareSession.find() != null) {
          AccessRole.tag("");
        }
        return;
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 113519431794542L;
      long checkKey = key ^ 0x71cd01b4fb6fL;
      long disposeKey = key ^ 0x24e7c3765309L;
      long resetKey = key ^ 0x24e7c3765309L;
      String tag = AccessRole.tag();
      SyncedItem item;
      resolveItem:
      {
        boolean active;
        checkItem:
        {
          disposeHolder:
          {
            IllegalArgumentException failure;
            try {
              Object[] checkArgs = d.a(checkKey, d.c(4394765135086710328L, key).get(this));
              Method check = d.d(4395360367516612790L, key);
              try {
                active = (Boolean) check.invoke(null, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (tag == null) {
                break checkItem;
              }
              if (!active) {
                break disposeHolder;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw unchanged(e);
              } catch (IllegalArgumentException rethrown) {
                throw unchanged(rethrown);
              }
            }
            try {
              Object holder = d.c(4394765135086710328L, key).get(this);
              Object[] disposeArgs = d.a(disposeKey);
              Method disposeMethod = d.d(4394719438999603542L, key);
              try {
                disposeMethod.invoke(holder, disposeArgs);
                break disposeHolder;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw unchanged(failure);
          }
          try {
            item = (SyncedItem) d.c(4395250712426904828L, key).get(this);
            if (tag == null) {
              break resolveItem;
            }
            Object[] checkArgs = d.a(checkKey, item);
            Method check = d.d(4395360367516612790L, key);
            try {
              active = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            throw unchanged(e);
          }
        }
        try {
          if (!active) {
            return;
          }
          item = (SyncedItem) d.c(4395250712426904828L, key).get(this);
        } catch (IllegalArgumentException e) {
          throw unchanged(e);
        }
      }
      Object[] resetArgs = d.a(resetKey);
      Method reset = d.d(4393093166209599738L, key);
      SyncedItem target = item;
      try {
        reset.invoke(target, resetArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void buildLayout(Callback callback, long key) {
    try {
      long detailsKey = key ^ 0x5420ec551c26L;
      long messageKey = key ^ 0x3ede03016499L;
      long messageKeyHigh = messageKey >>> 16;
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long listenKey = key ^ 0x73c0254482L;
      long listenKeyHigh = listenKey >>> 16;
      int listenKeyLow = (int) (listenKey << 48 >>> 48);
      long offerKey = key ^ 0x732cf3ed1aafL;
      long guestKey = key ^ 0x7e6160e51025L;
      long guestKeyHigh = guestKey >>> 16;
      int guestKeyLow = (int) (guestKey << 48 >>> 48);
      long configureKey = key ^ 0x27d002603d88L;
      long cardKey = key ^ 0x1f4894ee4469L;
      long cardKeyHigh = cardKey >>> 16;
      int cardKeyLow = (int) (cardKey << 48 >>> 48);
      long stateKey = key ^ 0x2aae86ae4094L;
      setLayout(new GridBagLayout());
      String tag = AccessRole.tag();
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      String currentTag = tag;
      c.gridy = 0;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.CENTER;
      c.weightx = 1.0;
      c.insets = JBInsets.emptyInsets();
      c.fill = GridBagConstraints.HORIZONTAL;
      Object[] detailsArgs = d.a(detailsKey);
      Method createDetails = d.d(5077059227651527487L, key);
      JComponent details;
      try {
        details = (JComponent) createDetails.invoke(this, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(details, c);
      c.fill = GridBagConstraints.NONE;
      final Icon icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      final Icon successIcon = AllIcons.General.SuccessLogin;
      final JLabel logo = new JLabel();
      String message;
      resolveMessage:
      {
        placeLogo:
        {
          addLogo:
          {
            IllegalArgumentException failure;
            try {
              message = currentTag;
              if (key < 0L) {
                break resolveMessage;
              }
              if (message == null) {
                break placeLogo;
              }
              if (icon == null) {
                break addLogo;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw unchanged(e);
              } catch (IllegalArgumentException rethrown) {
                throw unchanged(rethrown);
              }
            }
            try {
              c.gridy++;
              c.insets = JBUI.insetsBottom(24);
              logo.setIcon(icon);
              add(logo, c);
              break addLogo;
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw unchanged(failure);
          }
          c.gridy++;
          c.insets = JBInsets.emptyInsets();
        }
        Object[] messageArgs = d.a(messageKeyHigh, (short) messageKeyLow, d.c(5077153598361072875L, key).get(this));
        Method getMessage = d.d(5076987654398019948L, key);
        try {
          message = (String) getMessage.invoke(callback, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final String licenseeName = message;
      final JLabel title = new JLabel(licenseeName);
      title.setFont(JBFont.h1());
      add(title, c);
      Object stateSource = d.c(5076534632570671226L, key).get(this);
      Object[] listenArgs = d.a(listenKeyHigh, (short) listenKeyLow, (RoleListener) role -> {
        try {
          long lambdaKey = 121993695797880L;
          Icon roleIcon;
          try {
            roleIcon = role == (AccessRole) d.c(2323087318173022955L, lambdaKey).get(null) ? successIcon : icon;
          } catch (IllegalArgumentException e) {
            throw unchanged(e);
          }
          String text;
          try {
            logo.setIcon(roleIcon);
            text = role == (AccessRole) d.c(2323087318173022955L, lambdaKey).get(null)
                   ? IdeBundle.message(decode(555212520 + (char) -19287, 555343590 - (char) -7751, (int) lambdaKey),
                                       new Object[]{(String) d.c(2444574373930865522L, lambdaKey).get(this)})
                   : licenseeName;
          } catch (IllegalArgumentException e) {
            throw unchanged(e);
          }
          title.setText(text);
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method listen = d.d(5177962493265613291L, key);
      try {
        listen.invoke(stateSource, listenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] offerArgs = d.a(offerKey);
      Method createOffer = d.d(5077207933289992054L, key);
      JComponent offer;
      try {
        offer = (JComponent) createOffer.invoke(this, offerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] guestArgs = d.a(guestKeyHigh, (short) guestKeyLow);
      Method createGuest = d.d(5076737564725215002L, key);
      JComponent guest;
      try {
        guest = (JComponent) createGuest.invoke(this, guestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] configureArgs = d.a(configureKey);
      Method createConfigure = d.d(5076819979738739587L, key);
      JComponent configure;
      try {
        configure = (JComponent) createConfigure.invoke(this, configureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final CardLayout contentLayout = new CardLayout();
      final JPanel content = new JPanel(contentLayout);
      layoutDone:
      {
        switchCards:
        {
          String flow;
          checkRole:
          {
            adviseState:
            {
              IllegalArgumentException failure;
              try {
                content.setOpaque(false);
                content.add(((AccessRole) d.c(5162767220001113107L, key).get(null)).name(), offer);
                content.add(((AccessRole) d.c(5162304567776288114L, key).get(null)).name(), guest);
                content.add(decode(-329509980 - -(char) -8084, 329509980 - 28054, (int) key), configure);
                Object[] cardArgs = d.a(cardKeyHigh, d.c(5076534632570671226L, key).get(this), (short) cardKeyLow);
                Method getCard = d.d(5076877948556625433L, key);
                String card;
                try {
                  card = (String) getCard.invoke(callback, cardArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                contentLayout.show(content, card);
                flow = currentTag;
                if (key <= 0L) {
                  break checkRole;
                }
                if (flow == null) {
                  break adviseState;
                }
                if (callback != (Callback) d.c(5185785544612341905L, key).get(null)) {
                  break switchCards;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw unchanged(e);
                } catch (IllegalArgumentException rethrown) {
                  throw unchanged(rethrown);
                }
              }
              try {
                Object source = d.c(5076534632570671226L, key).get(this);
                Object[] callbackArgs = d.a(stateKey, new ConsentCallback(this));
                Method adviseCallback = d.d(5185486151213380389L, key);
                try {
                  adviseCallback.invoke(source, callbackArgs);
                  break adviseState;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                failure = e;
              }
              throw unchanged(failure);
            }
            flow = currentTag;
          }
          if (flow != null) {
            break layoutDone;
          }
        }
        CardSwitcher cardSwitcher = new CardSwitcher(this, contentLayout, content);
        Object source = d.c(5076534632570671226L, key).get(this);
        Object[] switcherArgs = d.a(stateKey, cardSwitcher);
        Method adviseSwitcher = d.d(5185486151213380389L, key);
        try {
          adviseSwitcher.invoke(source, switcherArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object listenSource = d.c(5076534632570671226L, key).get(this);
        Object[] switcherListenArgs = d.a(listenKeyHigh, (short) listenKeyLow, cardSwitcher);
        Method listenSwitcher = d.d(5177962493265613291L, key);
        try {
          listenSwitcher.invoke(listenSource, switcherListenArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      c.gridy++;
      c.fill = GridBagConstraints.BOTH;
      c.weighty = 1.0;
      add(content, c);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private JComponent createDetailsBox(long key) {
    try {
      long linkKey = key ^ 0x7e8e6afb5cb2L;
      JBBox box = JBBox.createHorizontalBox();
      box.setMinimumSize(new Dimension(0, 75));
      box.setPreferredSize(new Dimension(0, 75));
      box.setOpaque(false);
      ActionLink more = new ActionLink(IdeBundle.message(decode(655350 - 6079, -655350 - -10716, (int) key),
                                                         new Object[0]), event -> {
        try {
          long lambdaKey = 80731561390412L;
          long checkKey = lambdaKey ^ 0x5f9f04d5354dL;
          long showKey = lambdaKey ^ 0xab5c6179d2bL;
          String tag = AccessRole.tag();
          SyncedItem item;
          resolveItem:
          {
            IllegalArgumentException failure;
            try {
              item = (SyncedItem) d.c(-946530603361291554L, lambdaKey).get(this);
              if (tag == null) {
                break resolveItem;
              }
              Object[] checkArgs = d.a(checkKey, item);
              Method check = d.d(-946500680069564780L, lambdaKey);
              boolean active;
              try {
                active = (Boolean) check.invoke(null, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!active) {
                return;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw unchanged(e);
              } catch (IllegalArgumentException rethrown) {
                throw unchanged(rethrown);
              }
            }
            try {
              item = (SyncedItem) d.c(-946530603361291554L, lambdaKey).get(this);
              break resolveItem;
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw unchanged(failure);
          }
          Object[] showArgs = d.a(showKey);
          Method show = d.d(-948772262239058216L, lambdaKey);
          SyncedItem target = item;
          try {
            show.invoke(target, showArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      more.setVisible(false);
      more.setBorder(JBUI.Borders.empty(12));
      more.setAlignmentX(JComponent.LEFT_ALIGNMENT);
      more.setAlignmentY(JComponent.TOP_ALIGNMENT);
      Object source = d.c(6509158842268568668L, key).get(this);
      Object[] linkArgs = d.a(linkKey, new LinkListener(this, more));
      Method advise = d.d(6616025410781245187L, key);
      try {
        advise.invoke(source, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      box.add(more);
      return box;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private JComponent createButtonPanel(long keyHigh, short keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long buttonKey = key ^ 0x1b0349ff64c2L;
      long buttonKeyHigh = buttonKey >>> 16;
      int buttonKeyLow = (int) (buttonKey << 48 >>> 48);
      long layoutKey = key ^ 0x26f2798943d6L;
      long layoutKeyHigh = layoutKey >>> 16;
      int layoutKeyLow = (int) (layoutKey << 48 >>> 48);
      final JPanel panel = new JPanel(new GridBagLayout());
      String tag = AccessRole.tag();
      panel.setOpaque(false);
      final GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.CENTER;
      String currentTag = tag;
      Object result;
      InvocationTargetException invokeFailure;
      createButton:
      {
        afterTop:
        {
          JPanel target;
          addStrut:
          {
            IllegalArgumentException failure;
            addLicense:
            {
              IllegalArgumentException pending;
              rethrowPending:
              {
                try {
                  constraints.weightx = 1.0;
                  constraints.insets = JBUI.insetsTop(22);
                  target = this;
                  if (currentTag == null) {
                    break addStrut;
                  }
                  if ((LicenseState) d.c(6220112155537077603L, key).get(target) == null) {
                    break addLicense;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw unchanged(e);
                  } catch (IllegalArgumentException rethrown) {
                    pending = rethrown;
                    break rethrowPending;
                  }
                }
                try {
                  try {
                    panel.add((LicenseState) d.c(6220112155537077603L, key).get(this), constraints);
                    result = currentTag;
                    if (keyLow >= 0) {
                      if (result == null) {
                        break addLicense;
                      }
                      break afterTop;
                    }
                    break createButton;
                  } catch (IllegalArgumentException e) {
                    pending = e;
                  }
                } catch (IllegalArgumentException e) {
                  failure = e;
                  throw unchanged(failure);
                }
              }
              try {
                throw unchanged(pending);
              } catch (IllegalArgumentException e) {
                failure = e;
                throw unchanged(failure);
              }
            }
            try {
              target = panel;
              break addStrut;
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw unchanged(failure);
          }
          target.add(Box.createVerticalStrut(40), constraints);
        }
        constraints.gridy++;
        constraints.insets = JBUI.insetsTop(26);
        Object[] buttonArgs = d.a(IdeBundle.message(decode(-1933937850 + -(char) -28913,
                                                           -1933937850 + -(char) -25141, (int) key), new Object[0]),
                                  buttonKeyHigh, (ActionListener) event -> {
            try {
              long lambdaKey = 119313374966258L;
              Object[] args = d.a(lambdaKey ^ 0x67d795d8518L);
              Method method = d.d(-979011447522084048L, lambdaKey);
              try {
                method.invoke(this, args);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable undeclared) {
              throw rethrow(undeclared);
            }
          }, (short) buttonKeyLow);
        Method newButton = d.d(6219924355794294913L, key);
        try {
          result = newButton.invoke(null, buttonArgs);
        } catch (InvocationTargetException e) {
          invokeFailure = e;
          throw invokeFailure.getTargetException();
        }
      }
      JButton button;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        button = (JButton) result;
      } catch (InvocationTargetException e) {
        invokeFailure = e;
        throw invokeFailure.getTargetException();
      }
      final JButton laterBtn = button;
      laterBtn.setPreferredSize(new JBDimension(121, 38));
      laterBtn.setMinimumSize(new JBDimension(121, 38));
      panel.add(laterBtn, constraints);

      constraints.gridy++;
      constraints.weighty = 1.0;
      constraints.insets = JBInsets.emptyInsets();
      panel.add(Box.createGlue(), constraints);

      constraints.gridy++;
      constraints.weighty = 0.0;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = JBUI.insets(0, 20, 20, 0);
      final ProductLayout layout = new ProductLayout(layoutKeyHigh,
                                                     (ClientInfo) d.c(6221167886999928927L, key).get(this),
                                                     (short) layoutKeyLow);
      layout.setOpaque(false);
      panel.add(layout, constraints);

      return panel;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  void fireCallback(long key) {
    try {
      long disposeKey = key ^ 0x639407fb0d96L;
      String tag = AccessRole.tag();
      ConsentPanel owner;
      runClose:
      {
        disposeLicense:
        {
          IllegalArgumentException failure;
          try {
            owner = this;
            if (tag == null) {
              break runClose;
            }
            if ((LicenseState) d.c(8609842744680993869L, key).get(owner) == null) {
              break disposeLicense;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw unchanged(e);
            } catch (IllegalArgumentException rethrown) {
              throw unchanged(rethrown);
            }
          }
          try {
            Object license = d.c(8609842744680993869L, key).get(this);
            Object[] disposeArgs = d.a(disposeKey);
            Method disposeMethod = d.d(8610137489582383024L, key);
            try {
              disposeMethod.invoke(license, disposeArgs);
              break disposeLicense;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw unchanged(failure);
        }
        owner = this;
      }
      ((Runnable) d.c(8610081147963216440L, key).get(owner)).run();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private JComponent createEmailPanel(long key) {
    try {
      long buttonKey = key ^ 0x42b22b7a496fL;
      long buttonKeyHigh = buttonKey >>> 16;
      int buttonKeyLow = (int) (buttonKey << 48 >>> 48);
      long adviseKey = key ^ 0xd7e84ce7d1cL;
      final JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      final GridBag grid = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultWeightX(1.0)
        .setDefaultInsets(JBInsets.emptyInsets());

      final JEditorPane descriptionPane = new JEditorPane();
      descriptionPane.setEditable(false);
      descriptionPane.setContentType(decode(-298053180 - -(char) -18473, 298053180 - (char) -7814, (int) key));
      descriptionPane.setOpaque(false);
      descriptionPane.addHyperlinkListener(new HyperlinkHandler(this, descriptionPane));
      descriptionPane.setAlignmentX(JComponent.CENTER_ALIGNMENT);

      final JBTextField mailField = new JBTextField();
      Object[] styleArgs = d.a(mailField);
      Method style = d.d(8934940175512579251L, key);
      try {
        style.invoke(null, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      mailField.setAlignmentX(JComponent.CENTER_ALIGNMENT);
      mailField.getEmptyText()
        .setText(IdeBundle.message(decode(-298053180 - -(char) -18472, 298053180 - (char) -14194, (int) key),
                                   new Object[0]));
      mailField.setOpaque(false);
      mailField.addKeyListener(new KeyEventHandler(this, mailField));
      mailField.getDocument().addDocumentListener(new DocumentChangeListener(this, mailField));

      Object[] buttonArgs = d.a(IdeBundle.message(decode(-298053180 - -(char) -18471, 298053180 - (char) -26495,
                                                         (int) key), new Object[0]),
                                buttonKeyHigh, (ActionListener) event -> {
          try {
            long lambdaKey = 15830852637858L;
            Object[] args = d.a(lambdaKey ^ 0x7b54764f1171L, mailField);
            Method method = d.d(1673479291360243437L, lambdaKey);
            try {
              method.invoke(this, args);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        }, (short) buttonKeyLow);
      Method newButton = d.d(8934232976056546604L, key);
      JButton button;
      try {
        button = (JButton) newButton.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JButton saveMailToEapBtn = button;
      saveMailToEapBtn.setPreferredSize(new JBDimension(121, 38));
      saveMailToEapBtn.setMinimumSize(new JBDimension(121, 38));

      Object formSource = d.c(8933838232789446130L, key).get(this);
      Object[] formArgs = d.a(adviseKey, new FormListener(this, descriptionPane, mailField, saveMailToEapBtn));
      Method adviseForm = d.d(8826681428120424109L, key);
      try {
        adviseForm.invoke(formSource, formArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object validatorSource = d.c(8933838232789446130L, key).get(this);
      Object[] validatorArgs = d.a(adviseKey, new FieldValidator(this, mailField));
      Method adviseValidator = d.d(8826681428120424109L, key);
      try {
        adviseValidator.invoke(validatorSource, validatorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      panel.add(descriptionPane, grid.nextLine().next().insets(20, 120, 0, 120));
      panel.add(mailField, grid.nextLine().next().insets(22, 150, 0, 150));
      panel.add(saveMailToEapBtn, grid.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
      panel.add(Box.createVerticalGlue(), grid.nextLine().next().weighty(1.0));

      return panel;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void saveTextValue(long key, JTextComponent component) {
    try {
      long checkKey = key ^ 0x63c252cac1d2L;
      long hintKey = key ^ 0x5d208d2f480eL;
      long hintKeyHigh = hintKey >>> 16;
      int hintKeyLow = (int) (hintKey << 48 >>> 48);
      long saveKey = key ^ 0x25aa65116a16L;
      long layoutKey = key ^ 0x5e46a5737271L;
      long layoutKeyHigh = layoutKey >>> 16;
      int layoutKeyLow = (int) (layoutKey << 48 >>> 48);
      long showKey = key ^ 0x21374752652aL;
      String tag = AccessRole.tag();
      SyncedItem item;
      resolveItem:
      {
        checkItem:
        {
          IllegalArgumentException failure;
          try {
            item = (SyncedItem) d.c(450926431200003649L, key).get(this);
            if (tag == null) {
              break resolveItem;
            }
            Object[] checkArgs = d.a(checkKey, item);
            Method check = d.d(451036128679969291L, key);
            boolean active;
            try {
              active = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (active) {
              break checkItem;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw unchanged(e);
            } catch (IllegalArgumentException rethrown) {
              throw unchanged(rethrown);
            }
          }
          try {
            Object[] hintArgs = d.a(component, hintKeyHigh,
                                    IdeBundle.message(decode(1642700310 + 5646, 1642700310 + 10359, (int) key),
                                                      new Object[0]),
                                    (short) hintKeyLow);
            Method putProperties = d.d(451149396874079751L, key);
            try {
              putProperties.invoke(null, hintArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw unchanged(failure);
        }
        item = (SyncedItem) d.c(450926431200003649L, key).get(this);
      }
      Object[] saveArgs = d.a(saveKey, component.getText().trim());
      Method save = d.d(451083929575296456L, key);
      SyncedItem target = item;
      try {
        save.invoke(target, saveArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] layoutArgs = d.a(layoutKeyHigh, (short) layoutKeyLow);
      Method getLayout = d.d(321340045678717649L, key);
      Object layout;
      try {
        layout = getLayout.invoke(null, layoutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] showArgs = d.a(showKey);
      Method show = d.d(450732565486362297L, key);
      try {
        show.invoke(layout, showArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void putClientProperties(JComponent component, @Nls @Nullable long keyHigh,
                                          @Nls @Nullable String message, short keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      String tag = AccessRole.tag();
      String propertyKey;
      String propertyValue;
      resolveValue:
      {
        try {
          propertyKey = decode(-322563270 - -(char) -5903, -322563270 - -(char) -24599, (int) key);
          propertyValue = message;
          if (tag == null) {
            break resolveValue;
          }
        } catch (IllegalArgumentException e) {
          throw unchanged(e);
        }
        propertyValue = propertyValue != null
                        ? decode(-322563270 - -(char) -5910, -322563270 - -(char) -24584, (int) key)
                        : null;
      }
      component.putClientProperty(propertyKey, propertyValue);
      component.putClientProperty(decode(-322563270 - -(char) -5909, -322563270 - -(char) -23279, (int) key), message);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private JComponent createLinksPanel(long key) {
    try {
      long iconKey = key ^ 0x4d5665a97a0aL;
      long toggleKey = key ^ 0x598275435a3bL;
      final JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      final GridBag grid = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.NONE)
        .setDefaultWeightX(0, 1.0)
        .setDefaultWeightX(1, 0.0)
        .setDefaultWeightX(2, 1.0)
        .setDefaultWeightY(0.0);

      Object[] iconArgs = d.a(iconKey);
      Method productIcon = d.d(6691646866566708487L, key);
      JComponent icon;
      try {
        icon = (JComponent) productIcon.invoke(this, iconArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JLabel title = new JLabel(IdeBundle.message(decode(531750990 + 3687, 531750990 - 5961, (int) key),
                                                        new Object[0]));
      title.setForeground((Color) d.c(6691773938186154813L, key).get(null));

      final ActionLink mailBtn = new ActionLink(IdeBundle.message(decode(531750990 + 3686, 531750990 + 6839,
                                                                         (int) key), new Object[0]), event -> {
        try {
          long lambdaKey = 25301696319377L;
          ExecutorService executor = AppExecutorUtil.getAppExecutorService();
          Object[] submitArgs = d.a((Runnable) () -> {
            try {
              long taskKey = 52570484377877L;
              long urlKey = taskKey ^ 0x518a9b446e89L;
              try {
                Object[] urlArgs = d.a(urlKey);
                Method getUrl = d.d(811257194012833653L, taskKey);
                String url;
                try {
                  url = (String) getUrl.invoke(null, urlArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                BrowserUtil.browse(url);
              } catch (IOException e) {
                ((Logger) d.c(760930401157481700L, taskKey).get(null))
                  .error(decode(-84671220 - 19481, 84671220 + 24776, (int) taskKey), e);
              }
            } catch (Throwable undeclared) {
              throw rethrow(undeclared);
            }
          });
          Method submit = d.d(1032588736476995207L, lambdaKey);
          try {
            submit.invoke(executor, submitArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });

      final ActionLink licenseeLink = new ActionLink(IdeBundle.message(decode(531750990 + 3685, 531750990 + 3180,
                                                                              (int) key), new Object[0]),
        event -> BrowserUtil.browse(decode(-2111537700 - 12560, -2111537700 - 13216, (int) 6719440420139L)));

      final JLabel thankYou = new JLabel(IdeBundle.message(decode(531750990 + 3684, 531750990 + 2912, (int) key),
                                                           new Object[0]),
                                         AnimatedIcon.Default.INSTANCE, JLabel.LEADING);
      final ActionLink stopSharing = new ActionLink(IdeBundle.message(decode(531750990 + 3683, 531750990 - 22998,
                                                                             (int) key), new Object[0]), event -> {
        try {
          long lambdaKey = 40364959706755L;
          long checkKey = lambdaKey ^ 0x3245ffc96a82L;
          long disposeKey = lambdaKey ^ 0x676f3d0bc2e4L;
          long layoutKey = lambdaKey ^ 0xfc10870d921L;
          long layoutKeyHigh = layoutKey >>> 16;
          int layoutKeyLow = (int) (layoutKey << 48 >>> 48);
          long showKey = lambdaKey ^ 0x2bf48dd4b90fL;
          long showKeyHigh = showKey >>> 16;
          int showKeyLow = (int) (showKey << 48 >>> 48);
          long resetKey = lambdaKey ^ 0x15fa709fafb1L;
          String tag = AccessRole.tag();
          ConsentPanel owner;
          reset:
          {
            showAgreement:
            {
              IllegalArgumentException failure;
              try {
                owner = this;
                if (tag == null) {
                  break reset;
                }
                Object[] checkArgs = d.a(checkKey, d.c(-5976254629885706283L, lambdaKey).get(owner));
                Method check = d.d(-5975652734620800677L, lambdaKey);
                boolean active;
                try {
                  active = (Boolean) check.invoke(null, checkArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!active) {
                  break showAgreement;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw unchanged(e);
                } catch (IllegalArgumentException rethrown) {
                  throw unchanged(rethrown);
                }
              }
              try {
                Object holder = d.c(-5976254629885706283L, lambdaKey).get(this);
                Object[] disposeArgs = d.a(disposeKey);
                Method disposeMethod = d.d(-5976156294645622597L, lambdaKey);
                try {
                  disposeMethod.invoke(holder, disposeArgs);
                  break showAgreement;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                failure = e;
              }
              throw unchanged(failure);
            }
            Object[] layoutArgs = d.a(layoutKeyHigh, (short) layoutKeyLow);
            Method getLayout = d.d(-5825986015767428735L, lambdaKey);
            Object layout;
            try {
              layout = getLayout.invoke(null, layoutArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] showArgs = d.a(showKeyHigh, (short) showKeyLow);
            Method show = d.d(-5992601207139450794L, lambdaKey);
            try {
              show.invoke(layout, showArgs);
              owner = this;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object target = d.c(-5975924710790055144L, lambdaKey).get(owner);
          Object[] resetArgs = d.a(true, resetKey, null);
          Method resetMethod = d.d(-6010657854206743557L, lambdaKey);
          try {
            resetMethod.invoke(target, resetArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });

      final JBBox mailTransition = JBBox.createHorizontalBox();
      mailTransition.add(thankYou);
      mailTransition.add(Box.createHorizontalStrut(5));
      mailTransition.add(stopSharing);
      mailTransition.setVisible(false);

      Object toggleSource = d.c(6691234652511455957L, key).get(this);
      Object[] toggleArgs = d.a(toggleKey, new VisibilityToggle(this, mailTransition));
      Method advise = d.d(6726687905951705482L, key);
      try {
        advise.invoke(toggleSource, toggleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      final JBBox box = JBBox.createHorizontalBox();
      box.add(title);
      box.add(Box.createHorizontalStrut(5));
      box.add(mailBtn);
      box.setBorder(JBUI.Borders.empty());

      panel.add(Box.createHorizontalGlue(), grid.nextLine().next());
      panel.add(icon, grid.next().insets(JBUI.insetsTop(32)));
      panel.add(Box.createHorizontalGlue(), grid.next());
      panel.add(box, grid.nextLine().next().coverLine(3).insetTop(22));
      panel.add(mailTransition, grid.nextLine().next().coverLine(3).insetTop(25));
      panel.add(Box.createVerticalGlue(), grid.nextLine().next().coverLine(3).weighty(1.0));
      panel.add(licenseeLink, grid.nextLine().next().coverLine(3).insetBottom(16));

      return panel;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static boolean isConditionMet(long key, ConsentPredicate predicate) {
    try {
      long testKey = key ^ 0x22f8fad993c6L;
      String tag = AccessRole.tag();
      boolean result;
      evaluate:
      {
        ConsentPredicate target;
        try {
          target = predicate;
          if (tag != null) {
            if (target == null) {
              break evaluate;
            }
            target = predicate;
          }
        } catch (IllegalArgumentException e) {
          throw unchanged(e);
        }
        try {
          Object[] testArgs = d.a(testKey);
          Method test = d.d(-4103231832537139440L, key);
          ConsentPredicate receiver = target;
          try {
            result = (Boolean) test.invoke(receiver, testArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (tag == null) {
            return result;
          }
          if (!result) {
            return true;
          }
        } catch (IllegalArgumentException e) {
          throw unchanged(e);
        }
      }
      result = false;
      return result;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private JComponent createAgreementPanel(long key) {
    try {
      long buttonKey = key ^ 0x5b18bf5e1442L;
      long buttonKeyHigh = buttonKey >>> 16;
      int buttonKeyLow = (int) (buttonKey << 48 >>> 48);
      long loadKey = key ^ 0x3ec3579c9cccL;
      final JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      panel.setBorder(JBUI.Borders.empty());

      final GridBag grid = new GridBag().setDefaultWeightX(1.0)
                                        .setDefaultFill(GridBagConstraints.HORIZONTAL)
                                        .setDefaultPaddingX(0)
                                        .setDefaultInsets(JBUI.emptyInsets());

      Object[] buttonArgs = d.a(IdeBundle.message(decode(2048493030 - (char) -3796, -2048493030 - -(char) -789,
                                                         (int) key), new Object[0]),
                                buttonKeyHigh, (ActionListener) event -> {
          try {
            long lambdaKey = 118458631395337L;
            Object[] args = d.a(lambdaKey ^ 0xe1a2419ac1fL, null, event);
            Method method = d.d(1987074123797844172L, lambdaKey);
            try {
              method.invoke(this, args);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        }, (short) buttonKeyLow);
      Method newButton = d.d(2797258894144579585L, key);
      JButton consentBtn;
      try {
        consentBtn = (JButton) newButton.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        consentBtn.setPreferredSize(new JBDimension(230, 38));
        consentBtn.setMinimumSize(new JBDimension(230, 38));
        panel.add(consentBtn, grid.nextLine().next());

        Object[] loadArgs = d.a(loadKey, (Consumer<List>) products -> {
          try {
            long lambdaKey = 57437406246136L;
            long separatorKey = lambdaKey ^ 0x5c10cc2af2c0L;
            long boxKey = lambdaKey ^ 0x5f5bba9caa5dL;
            long boxKeyHigh = boxKey >>> 16;
            int boxKeyLow = (int) (boxKey << 48 >>> 48);
            Object[] emptyArgs = d.d();
            Method emptyCheck = d.d(3847455374712517204L, lambdaKey);
            boolean empty;
            try {
              empty = (Boolean) emptyCheck.invoke(products, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!empty) {
              Object[] separatorArgs = d.a(separatorKey);
              Method createSeparator = d.d(3992617707030597125L, lambdaKey);
              JComponent separator;
              try {
                separator = (JComponent) createSeparator.invoke(null, separatorArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              panel.add(separator, grid.nextLine().next().insets(5, 0, 5, 0));
              Object[] boxArgs = d.a(boxKeyHigh, (short) boxKeyLow);
              Method createBox = d.d(3992708946357434941L, lambdaKey);
              JBBox box;
              try {
                box = (JBBox) createBox.invoke(null, boxArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              final JBBox consentsLayout = box;
              products.forEach((Consumer<Pair>) pair -> {
                try {
                  long itemKey = 107425681961194L;
                  long iconButtonKey = itemKey ^ 0x32895143b6a1L;
                  long iconButtonKeyHigh = iconButtonKey >>> 16;
                  int iconButtonKeyLow = (int) (iconButtonKey << 48 >>> 48);
                  String tag = AccessRole.tag();
                  addGlue:
                  {
                    IllegalArgumentException failure;
                    try {
                      if (tag == null) {
                        return;
                      }
                      if (consentsLayout.getComponentCount() <= 0) {
                        break addGlue;
                      }
                    } catch (IllegalArgumentException e) {
                      try {
                        throw unchanged(e);
                      } catch (IllegalArgumentException rethrown) {
                        throw unchanged(rethrown);
                      }
                    }
                    try {
                      consentsLayout.add(Box.createHorizontalGlue());
                      break addGlue;
                    } catch (IllegalArgumentException e) {
                      failure = e;
                    }
                    throw unchanged(failure);
                  }
                  Object[] iconButtonArgs = d.a(iconButtonKeyHigh, (short) iconButtonKeyLow,
                                                (FrontendHandler) pair.first, (Image) pair.second);
                  Method createIconButton = d.d(-904853764693228226L, itemKey);
                  JComponent iconButton;
                  try {
                    iconButton = (JComponent) createIconButton.invoke(this, iconButtonArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  consentsLayout.add(iconButton);
                } catch (Throwable undeclared) {
                  throw rethrow(undeclared);
                }
              });
              panel.add(consentsLayout, grid.nextLine().next());
              revalidate();
            }
          } catch (Throwable undeclared) {
            throw rethrow(undeclared);
          }
        });
        Method loadProducts = d.d(2797449799139499235L, key);
        try {
          loadProducts.invoke(this, loadArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw unchanged(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private static JBBox createBox(long keyHigh, short keyLow) {
    return new SpacedBox(0);
  }

  private JComponent createIconButton(long keyHigh, short keyLow, FrontendHandler product, Image image) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long nameKey = key ^ 0xa73b98c1219L;
      long nameKeyHigh = nameKey >>> 16;
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      final JButton button = new ConsentButton(this);
      Icon icon;
      resolveIcon:
      {
        try {
          AccessibleContext context = button.getAccessibleContext();
          Object[] nameArgs = d.a(nameKeyHigh, (short) nameKeyLow);
          Method getName = d.d(5031313011870843259L, key);
          String name;
          try {
            name = (String) getName.invoke(product, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          context.setAccessibleName(name);
          if (image != null) {
            icon = new ImageIcon(image);
            break resolveIcon;
          }
        } catch (IllegalArgumentException e) {
          throw unchanged(e);
        }
        icon = AllIcons.General.NotificationWarning;
      }
      button.setIcon(icon);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      button.setContentAreaFilled(false);
      button.addActionListener(event -> {
        try {
          long lambdaKey = 121167078790888L;
          Object[] args = d.a(lambdaKey ^ 0xb95800c22feL, product, event);
          Method method = d.d(-7677928262894166483L, lambdaKey);
          try {
            method.invoke(this, args);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Dimension size = button.getPreferredSize();
      size.width = 30;
      button.setPreferredSize(size);
      return button;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void loadProductsAsync(long key, Consumer consentProvider) {
    try {
      long requestKey = key ^ 0x49799f7e1303L;
      Object source = d.c(-5036579214014338029L, key).get(this);
      Object[] requestArgs = d.a(requestKey);
      Method request = d.d(-5039461523064573850L, key);
      Object pending;
      try {
        pending = request.invoke(source, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] timeoutArgs = d.a(5000L, TimeUnit.MILLISECONDS);
      Method timeout = d.d(-5039442229676219280L, key);
      Object limited;
      try {
        limited = timeout.invoke(pending, timeoutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = d.a((Function<Throwable, List>) error -> {
        try {
          long lambdaKey = 2849444841177L;
          Object[] emptyArgs = d.d();
          Method emptyList = d.d(-4072799916527905907L, lambdaKey);
          try {
            return (List) emptyList.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method onError = d.d(-5039340884499159307L, key);
      Object recovered;
      try {
        recovered = onError.invoke(limited, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = d.a((Function<List, List>) products -> ContainerUtil.map(products,
        product -> toIconPair((FrontendHandler) product)), AppExecutorUtil.getAppExecutorService());
      Method map = d.d(-5039246841590733031L, key);
      Object mapped;
      try {
        mapped = map.invoke(recovered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] consumeArgs = d.a(consentProvider, EdtExecutorService.getInstance());
      Method consume = d.d(-4907687530743977263L, key);
      try {
        consume.invoke(mapped, consumeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Image loadProductIcon(FrontendHandler product, long keyHigh, short keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long darkKey = key ^ 0x2ef14daccf9L;
      long lightKey = key ^ 0x67cbb6b439a8L;
      String tag = AccessRole.tag();
      boolean underDarcula = UIUtil.isUnderDarcula();
      String currentTag = tag;
      String resolved;
      resolvePath:
      {
        try {
          if (underDarcula) {
            Object[] darkArgs = d.a(darkKey);
            Method getDarkUrl = d.d(1624339852802970570L, key);
            try {
              resolved = (String) getDarkUrl.invoke(product, darkArgs);
              break resolvePath;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IOException e) {
          throw unchanged(e);
        }
        Object[] lightArgs = d.a(lightKey);
        Method getUrl = d.d(1623894613214495511L, key);
        try {
          resolved = (String) getUrl.invoke(product, lightArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final String path = resolved;
      try {
        String inline;
        loadInline:
        {
          IOException failure;
          rethrowFailure:
          {
            try {
              if (false) {
                throw (IOException) null;
              }
              inline = path;
              String marker = currentTag;
              if (keyHigh > 0L) {
                if (marker == null) {
                  break loadInline;
                }
                try {
                  if (false) {
                    throw (IOException) null;
                  }
                  marker = decode(1917947310 + 5956, 1917947310 + 6784, (int) key);
                } catch (IOException e) {
                  failure = e;
                  break rethrowFailure;
                }
              }
              try {
                if (false) {
                  throw (IOException) null;
                }
                if (inline.equals(marker)) {
                  inline = decode(1917947310 + 5957, -1917947310 - 4879, (int) key);
                  break loadInline;
                }
              } catch (IOException e) {
                failure = e;
                break rethrowFailure;
              }
            } catch (IOException e) {
              try {
                throw unchanged(e);
              } catch (IOException rethrown) {
                failure = rethrown;
                break rethrowFailure;
              }
            }
            return SVGLoader.load(new URL(path), 1.0F);
          }
          throw unchanged(failure);
        }
        String svg = inline;
        return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
      } catch (IOException e) {
        ((Logger) d.c(1623933678460311778L, key).get(null))
          .warn(decode(1917947310 + 5954, 1917947310 + 15380, (int) key) + path, e);
      } catch (Exception e) {
        ((Logger) d.c(1623933678460311778L, key).get(null))
          .error(decode(1917947310 + 5955, -1917947310 - 24675, (int) key), e);
      }
      return null;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void handleProductAction(long key, FrontendHandler product, ActionEvent event) {
    try {
      long beforeKey = key ^ 0x2a23878d9daeL;
      long textKey = key ^ 0x2782396f594cL;
      long dialogKey = key ^ 0x4ed1d3d9c3b4L;
      long dialogKeyHigh = dialogKey >>> 16;
      int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
      long showKey = key ^ 0x5fd8161a3d39L;
      String tag = AccessRole.tag();
      Object source = d.c(-5223048345206382195L, key).get(this);
      Object[] beforeArgs = d.a(beforeKey, product);
      Method before = d.d(-5312613614789347431L, key);
      String currentTag;
      try {
        before.invoke(source, beforeArgs);
        currentTag = tag;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String resolved;
      resolveText:
      {
        Object value;
        InvocationTargetException invokeFailure;
        castText:
        {
          readText:
          {
            useDefault:
            {
              IllegalArgumentException failure;
              try {
                value = product;
                if (key <= 0L) {
                  break castText;
                }
                if (currentTag == null) {
                  break readText;
                }
                if (value != null) {
                  break useDefault;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw unchanged(e);
                } catch (IllegalArgumentException rethrown) {
                  throw unchanged(rethrown);
                }
              }
              try {
                resolved = decode(390326460 - (char) -7479, -390326460 - -(char) -18176, (int) key);
                break resolveText;
              } catch (IllegalArgumentException e) {
                failure = e;
              }
              throw unchanged(failure);
            }
            value = product;
          }
          Object[] textArgs = d.a(textKey);
          Method getText = d.d(-5253311315222047447L, key);
          Object receiver = value;
          try {
            value = getText.invoke(receiver, textArgs);
          } catch (InvocationTargetException e) {
            invokeFailure = e;
            throw invokeFailure.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          resolved = (String) value;
          break resolveText;
        } catch (InvocationTargetException e) {
          invokeFailure = e;
        }
        throw invokeFailure.getTargetException();
      }
      String productText = resolved;
      Object[] dialogArgs = d.a(dialogKeyHigh, (short) dialogKeyLow);
      Method getDialog = d.d(-5354584764162303212L, key);
      Object dialog;
      try {
        dialog = getDialog.invoke(null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] showArgs = d.a(d.c(-5222805688442888808L, key).get(null), d.c(-5222854778406263438L, key).get(null),
                              productText, showKey, FusInputEvent.from(event));
      Method show = d.d(-5312668477669684530L, key);
      try {
        show.invoke(dialog, showArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    try {
      String tag = AccessRole.tag();
      final SeparatorWithText separator = new SeparatorWithText();
      String currentTag = tag;
      SeparatorWithText result;
      int flag;
      report:
      {
        try {
          separator.setCaption(IdeBundle.message(decode(65535000 - (char) -31684, -65535000 - -(char) -15235,
                                                        (int) key), new Object[0]));
          result = separator;
          if (key < 0L) {
            return result;
          }
          flag = 1;
          if (currentTag == null) {
            break report;
          }
          result.setCaptionCentered(flag != 0);
          separator.setFont(JBFont.regular());
          return separator;
        } catch (IllegalArgumentException e) {
          try {
            throw unchanged(e);
          } catch (IllegalArgumentException rethrown) {
            throw unchanged(rethrown);
          }
        }
      }
      Object[] reportArgs = d.a(flag);
      Method reportMethod = d.d(-4202216538217082807L, key);
      try {
        reportMethod.invoke(null, reportArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void showHintPopup(@NotNull @Nls String hint, @NotNull long key, @NotNull JComponent owner) {
    try {
      final JPanel content = new JPanel();
      content.add(new JLabel(hint));

      content.setBackground(JBColor.background());
      content.setBorder(JBUI.Borders.customLine(JBColor.gray));

      Object[] popupArgs = d.a(owner, content);
      Method createPopup = d.d(4488238719236435094L, key);
      Popup created;
      try {
        created = (Popup) createPopup.invoke(null, popupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Popup popup = created;
      popup.show();

      new Alarm(this).addRequest(() -> popup.hide(), 3000);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Popup createPopup(JComponent parent, JComponent content) {
    final Dimension preferredSize = content.getPreferredSize();
    final int x = parent.getSize().width / 2 - preferredSize.width / 2;
    final int y = -preferredSize.height - 5;
    final Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, parent);
    return PopupFactory.getSharedInstance().getPopup(parent, content, point.x, point.y);
  }

  private static Pair toIconPair(FrontendHandler product) {
    try {
      long key = 58606929715657L;
      long iconKey = key ^ 0x1ba5f09434daL;
      Object[] iconArgs = d.a(product, iconKey >>> 16, (short) (int) (iconKey << 48 >>> 48));
      Method loadIcon = d.d(2473525289830275834L, key);
      Image image;
      try {
        image = (Image) loadIcon.invoke(null, iconArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new Pair(product, image);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Exception unchanged(Exception e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it
  private static String decode(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffffb1f1) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      char[] chars = ENCODED_STRINGS[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 197; break;
        case 1: shift = 239; break;
        case 2: shift = 215; break;
        case 3: shift = 169; break;
        case 4: shift = 183; break;
        case 5: shift = 226; break;
        case 6: shift = 80; break;
        case 7: shift = 222; break;
        case 8: shift = 129; break;
        case 9: shift = 241; break;
        case 10: shift = 154; break;
        case 11: shift = 224; break;
        case 12: shift = 114; break;
        case 13: shift = 135; break;
        case 14: shift = 89; break;
        case 15: shift = 232; break;
        case 16: shift = 17; break;
        case 17: shift = 100; break;
        case 18: shift = 200; break;
        case 19: shift = 206; break;
        case 20: shift = 86; break;
        case 21: shift = 39; break;
        case 22: shift = 151; break;
        case 23: shift = 83; break;
        case 24: shift = 254; break;
        case 25: shift = 105; break;
        case 26: shift = 71; break;
        case 27: shift = 74; break;
        case 28: shift = 20; break;
        case 29: shift = 190; break;
        case 30: shift = 84; break;
        case 31: shift = 92; break;
        case 32: shift = 147; break;
        case 33: shift = 231; break;
        case 34: shift = 163; break;
        case 35: shift = 25; break;
        case 36: shift = 235; break;
        case 37: shift = 54; break;
        case 38: shift = 1; break;
        case 39: shift = 212; break;
        case 40: shift = 199; break;
        case 41: shift = 67; break;
        case 42: shift = 47; break;
        case 43: shift = 72; break;
        case 44: shift = 219; break;
        case 45: shift = 7; break;
        case 46: shift = 93; break;
        case 47: shift = 57; break;
        case 48: shift = 246; break;
        case 49: shift = 240; break;
        case 50: shift = 32; break;
        case 51: shift = 49; break;
        case 52: shift = 43; break;
        case 53: shift = 164; break;
        case 54: shift = 255; break;
        case 55: shift = 44; break;
        case 56: shift = 253; break;
        case 57: shift = 46; break;
        case 58: shift = 11; break;
        case 59: shift = 104; break;
        case 60: shift = 79; break;
        case 61: shift = 18; break;
        case 62: shift = 76; break;
        case 63: shift = 117; break;
        case 64: shift = 157; break;
        case 65: shift = 10; break;
        case 66: shift = 88; break;
        case 67: shift = 37; break;
        case 68: shift = 179; break;
        case 69: shift = 143; break;
        case 70: shift = 139; break;
        case 71: shift = 170; break;
        case 72: shift = 134; break;
        case 73: shift = 125; break;
        case 74: shift = 12; break;
        case 75: shift = 121; break;
        case 76: shift = 245; break;
        case 77: shift = 85; break;
        case 78: shift = 184; break;
        case 79: shift = 148; break;
        case 80: shift = 131; break;
        case 81: shift = 204; break;
        case 82: shift = 162; break;
        case 83: shift = 63; break;
        case 84: shift = 130; break;
        case 85: shift = 252; break;
        case 86: shift = 102; break;
        case 87: shift = 3; break;
        case 88: shift = 152; break;
        case 89: shift = 251; break;
        case 90: shift = 214; break;
        case 91: shift = 228; break;
        case 92: shift = 250; break;
        case 93: shift = 5; break;
        case 94: shift = 82; break;
        case 95: shift = 182; break;
        case 96: shift = 112; break;
        case 97: shift = 150; break;
        case 98: shift = 242; break;
        case 99: shift = 213; break;
        case 100: shift = 34; break;
        case 101: shift = 233; break;
        case 102: shift = 165; break;
        case 103: shift = 52; break;
        case 104: shift = 243; break;
        case 105: shift = 178; break;
        case 106: shift = 87; break;
        case 107: shift = 124; break;
        case 108: shift = 109; break;
        case 109: shift = 234; break;
        case 110: shift = 9; break;
        case 111: shift = 249; break;
        case 112: shift = 15; break;
        case 113: shift = 230; break;
        case 114: shift = 171; break;
        case 115: shift = 142; break;
        case 116: shift = 70; break;
        case 117: shift = 19; break;
        case 118: shift = 145; break;
        case 119: shift = 13; break;
        case 120: shift = 223; break;
        case 121: shift = 78; break;
        case 122: shift = 186; break;
        case 123: shift = 62; break;
        case 124: shift = 56; break;
        case 125: shift = 65; break;
        case 126: shift = 58; break;
        case 127: shift = 73; break;
        case 128: shift = 28; break;
        case 129: shift = 103; break;
        case 130: shift = 140; break;
        case 131: shift = 22; break;
        case 132: shift = 136; break;
        case 133: shift = 24; break;
        case 134: shift = 110; break;
        case 135: shift = 119; break;
        case 136: shift = 236; break;
        case 137: shift = 0; break;
        case 138: shift = 217; break;
        case 139: shift = 23; break;
        case 140: shift = 53; break;
        case 141: shift = 2; break;
        case 142: shift = 221; break;
        case 143: shift = 248; break;
        case 144: shift = 194; break;
        case 145: shift = 196; break;
        case 146: shift = 29; break;
        case 147: shift = 244; break;
        case 148: shift = 138; break;
        case 149: shift = 229; break;
        case 150: shift = 50; break;
        case 151: shift = 158; break;
        case 152: shift = 94; break;
        case 153: shift = 38; break;
        case 154: shift = 111; break;
        case 155: shift = 133; break;
        case 156: shift = 77; break;
        case 157: shift = 203; break;
        case 158: shift = 69; break;
        case 159: shift = 141; break;
        case 160: shift = 207; break;
        case 161: shift = 97; break;
        case 162: shift = 115; break;
        case 163: shift = 68; break;
        case 164: shift = 201; break;
        case 165: shift = 120; break;
        case 166: shift = 191; break;
        case 167: shift = 55; break;
        case 168: shift = 59; break;
        case 169: shift = 153; break;
        case 170: shift = 237; break;
        case 171: shift = 60; break;
        case 172: shift = 107; break;
        case 173: shift = 159; break;
        case 174: shift = 180; break;
        case 175: shift = 4; break;
        case 176: shift = 40; break;
        case 177: shift = 177; break;
        case 178: shift = 188; break;
        case 179: shift = 128; break;
        case 180: shift = 216; break;
        case 181: shift = 156; break;
        case 182: shift = 96; break;
        case 183: shift = 202; break;
        case 184: shift = 227; break;
        case 185: shift = 220; break;
        case 186: shift = 210; break;
        case 187: shift = 208; break;
        case 188: shift = 122; break;
        case 189: shift = 144; break;
        case 190: shift = 61; break;
        case 191: shift = 95; break;
        case 192: shift = 187; break;
        case 193: shift = 75; break;
        case 194: shift = 51; break;
        case 195: shift = 48; break;
        case 196: shift = 132; break;
        case 197: shift = 127; break;
        case 198: shift = 218; break;
        case 199: shift = 192; break;
        case 200: shift = 238; break;
        case 201: shift = 175; break;
        case 202: shift = 8; break;
        case 203: shift = 123; break;
        case 204: shift = 193; break;
        case 205: shift = 26; break;
        case 206: shift = 21; break;
        case 207: shift = 189; break;
        case 208: shift = 211; break;
        case 209: shift = 33; break;
        case 210: shift = 35; break;
        case 211: shift = 155; break;
        case 212: shift = 195; break;
        case 213: shift = 176; break;
        case 214: shift = 16; break;
        case 215: shift = 137; break;
        case 216: shift = 81; break;
        case 217: shift = 64; break;
        case 218: shift = 174; break;
        case 219: shift = 106; break;
        case 220: shift = 91; break;
        case 221: shift = 173; break;
        case 222: shift = 185; break;
        case 223: shift = 98; break;
        case 224: shift = 90; break;
        case 225: shift = 146; break;
        case 226: shift = 31; break;
        case 227: shift = 168; break;
        case 228: shift = 36; break;
        case 229: shift = 247; break;
        case 230: shift = 172; break;
        case 231: shift = 14; break;
        case 232: shift = 108; break;
        case 233: shift = 225; break;
        case 234: shift = 99; break;
        case 235: shift = 205; break;
        case 236: shift = 116; break;
        case 237: shift = 209; break;
        case 238: shift = 6; break;
        case 239: shift = 126; break;
        case 240: shift = 113; break;
        case 241: shift = 45; break;
        case 242: shift = 181; break;
        case 243: shift = 66; break;
        case 244: shift = 149; break;
        case 245: shift = 160; break;
        case 246: shift = 27; break;
        case 247: shift = 166; break;
        case 248: shift = 167; break;
        case 249: shift = 42; break;
        case 250: shift = 101; break;
        case 251: shift = 161; break;
        case 252: shift = 30; break;
        case 253: shift = 41; break;
        case 254: shift = 198; break;
        default: shift = 118; break;
      }
      int offset = shift;
      int mixed;
      int even = ((mixed = seed ^ key) & 0xff) - offset;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - offset;
      if (odd < 0) {
        odd += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int position = i;
        char original = chars[position];
        if (parity == 0) {
          chars[position] = (char) (original ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        } else {
          chars[position] = (char) (original ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
