package com.intellij.ide.licensing.remote.ui;

import com.intellij.account.license.ComponentHolder;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.Presenter;
import com.intellij.ide.license.ui.ComponentBuilder;
import com.intellij.ide.remote.LabelProvider;
import com.intellij.ide.remote.session.ActionItem3;
import com.intellij.ide.licensing.remote.session.Session;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class FreeTicket extends LicenseState<Session> {
    @NotNull
    private final LabelProvider owner;
    @NotNull
    private final Presenter session;
    private static final String[] encodedStrings5;
    private static final String[] decodedStrings6;

    // Unpacks the string table that decode3 reads from.
    static {
        String[] strings = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\r';
        int offset = -1;
        outer:
        while (true) {
            int seed = 86;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int mix = seed;
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= position) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    strings[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    encodedStrings5 = strings;
                                    decodedStrings6 = new String[11];
                                    break outer;
                                default:
                                    strings[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u0006';
                                    offset = -1;
                                    break;
                            }
                            seed = 113;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int target = position;
                    while (true) {
                        int key;
                        switch (position % 7) {
                            case 0:
                                key = 48;
                                break;
                            case 1:
                                key = 97;
                                break;
                            case 2:
                                key = 64;
                                break;
                            case 3:
                                key = 76;
                                break;
                            case 4:
                                key = 61;
                                break;
                            case 5:
                                key = 83;
                                break;
                            default:
                                key = 64;
                                break;
                        }
                        chars[target] = (char) (chars[target] ^ (mix ^ key));
                        position++;
                        if (mix != 0) {
                            checkDone = true;
                            break;
                        }
                        target = mix;
                    }
                }
            }
        }
    }

    FreeTicket(@NotNull Session model, @NotNull long key, @NotNull LabelProvider owner) {
        super((key ^ 0x6247026aa1eeL) >>> 16, checkArguments(model, owner),
                (short) (int) ((key ^ 0x6247026aa1eeL) << 48 >>> 48));
        long factoryKey = key ^ 0x551d75688110L;
        long presenterKey = key ^ 0x3a7e2b98a703L;
        try {
            this.owner = owner;
            Object[] factoryArguments = ReflectionBridge.args(factoryKey);
            Method factoryMethod = ReflectionBridge.method(-7828628059524762381L, key);
            Object factory;
            try {
                factory = factoryMethod.invoke(null, factoryArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] presenterArguments = ReflectionBridge.args(presenterKey);
            Method presenterMethod = ReflectionBridge.method(-7806327946695938021L, key);
            Presenter presenter;
            try {
                presenter = (Presenter) presenterMethod.invoke(factory, presenterArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.session = presenter;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Runs the parameter null checks before the superclass constructor gets the arguments.
    private static Session checkArguments(Session model, LabelProvider owner) {
        if (model == null) {
            fail(0);
        }
        if (owner == null) {
            fail(1);
        }
        return model;
    }

    @Override
    @NotNull
    JPanel createContentPanel(long key) {
        try {
            long panelKey = key ^ 0xed79398fa07L;
            long listenerKey = key ^ 0x2dbd52669d5bL;
            long listenerHigh = listenerKey >>> 16;
            int listenerLow = (int) (listenerKey << 48 >>> 48);
            Object[] panelArguments = ReflectionBridge.args(panelKey);
            Method panelMethod = ReflectionBridge.method(-2485930024727251626L, key);
            JBPanel panel;
            try {
                panel = (JBPanel) panelMethod.invoke(null, panelArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Session firstModel = (Session) ReflectionBridge.field(-2485210381530049993L, key).get(this);
                Object[] firstArguments = ReflectionBridge.args(listenerHigh,
                        ReflectionBridge.field(-2488904595868451097L, key).get(null), (short) listenerLow,
                        (Consumer<ActionItem3>) item -> {
                    try {
                        long callbackKey = 105138542385807L;
                        Object[] callbackArguments = ReflectionBridge.args(callbackKey ^ 0x6a6fadf93cb0L, panel);
                        Method callbackMethod = ReflectionBridge.method(-7389908808363011533L, callbackKey);
                        try {
                            callbackMethod.invoke(this, callbackArguments);
                            return;
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                Method firstMethod = ReflectionBridge.method(-2486764736842272046L, key);
                try {
                    firstMethod.invoke(firstModel, firstArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Session secondModel = (Session) ReflectionBridge.field(-2485210381530049993L, key).get(this);
                Object[] secondArguments = ReflectionBridge.args(listenerHigh,
                        ReflectionBridge.field(-2494884239762984968L, key).get(null), (short) listenerLow,
                        (Consumer<ActionTarget>) target -> {
                    try {
                        long callbackKey = 78627880816343L;
                        Object[] callbackArguments = ReflectionBridge.args(callbackKey ^ 0x72722e6668e8L, panel);
                        Method callbackMethod = ReflectionBridge.method(-3663153786443970965L, callbackKey);
                        try {
                            callbackMethod.invoke(this, callbackArguments);
                            return;
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                Method secondMethod = ReflectionBridge.method(-2486764736842272046L, key);
                try {
                    secondMethod.invoke(secondModel, secondArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Session thirdModel = (Session) ReflectionBridge.field(-2485210381530049993L, key).get(this);
                Object[] thirdArguments = ReflectionBridge.args(listenerHigh,
                        ReflectionBridge.field(-2523014896641242472L, key).get(null), (short) listenerLow,
                        (Consumer<Boolean>) visible -> {
                    try {
                        long callbackKey = 42095938660346L;
                        Object[] callbackArguments = ReflectionBridge.args(callbackKey ^ 0x13b9edf9c1c5L, panel);
                        Method callbackMethod = ReflectionBridge.method(7207092844488486726L, callbackKey);
                        try {
                            callbackMethod.invoke(this, callbackArguments);
                            return;
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                Method thirdMethod = ReflectionBridge.method(-2486764736842272046L, key);
                try {
                    thirdMethod.invoke(thirdModel, thirdArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && panel == null) {
                    Object[] failArguments = ReflectionBridge.args(2);
                    Method failMethod = ReflectionBridge.method(-2529183564852584495L, key);
                    try {
                        failMethod.invoke(null, failArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return panel;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    private void populatePanel(@NotNull long key, @NotNull JPanel panel) {
        try {
            long valueKey = key ^ 0x4a5514f675d7L;
            long componentKey = key ^ 0x292d33516515L;
            long componentHigh = componentKey >>> 16;
            int componentLow = (int) (componentKey << 48 >>> 48);
            long builderKey = key ^ 0x1c1729c9a812L;
            long fillKey = key ^ 0x9af3563eeecL;
            long fontKey = key ^ 0x6566b67514afL;
            long firstStepKey = key ^ 0x6f1814cbf13aL;
            long secondStepKey = key ^ 0xb08425a707L;
            long buildKey = key ^ 0xccba1b9fb9fL;
            long firstTitleKey = key ^ 0x7b4688c008b3L;
            long buttonKey = key ^ 0xf4c0b33e53L;
            long secondTitleKey = key ^ 0x3c3dc60e071eL;
            boolean enabled = PanelFlags.enabled();
            Object value = panel;
            if (enabled) {
                if (value == null) {
                    Object[] failArguments = ReflectionBridge.args(3);
                    Method failMethod = ReflectionBridge.method(-6502086156343449868L, key);
                    try {
                        failMethod.invoke(null, failArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Session itemModel = (Session) ReflectionBridge.field(-6582088135590237422L, key).get(this);
                Object[] itemArguments = ReflectionBridge.args(valueKey,
                        ReflectionBridge.field(-6606541434437695550L, key).get(null));
                Method itemMethod = ReflectionBridge.method(-6603452863878066391L, key);
                try {
                    value = itemMethod.invoke(itemModel, itemArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ActionItem3 item = (ActionItem3) value;
            Session targetModel = (Session) ReflectionBridge.field(-6582088135590237422L, key).get(this);
            Object[] targetArguments = ReflectionBridge.args(valueKey,
                    ReflectionBridge.field(-6609841809417201955L, key).get(null));
            Method targetMethod = ReflectionBridge.method(-6603452863878066391L, key);
            Object targetValue;
            try {
                targetValue = targetMethod.invoke(targetModel, targetArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ActionTarget target = (ActionTarget) targetValue;
            Session flagModel = (Session) ReflectionBridge.field(-6582088135590237422L, key).get(this);
            Object[] flagArguments = ReflectionBridge.args(valueKey,
                    ReflectionBridge.field(-6496151417652022339L, key).get(null));
            Method flagMethod = ReflectionBridge.method(-6603452863878066391L, key);
            Object flagValue;
            try {
                flagValue = flagMethod.invoke(flagModel, flagArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Boolean showButtons = (Boolean) flagValue;
            Object[] holderArguments = ReflectionBridge.args(componentHigh, (short) componentLow);
            Method holderMethod = ReflectionBridge.method(-6607032953909711313L, key);
            Object holderValue;
            try {
                holderValue = holderMethod.invoke(item, holderArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ComponentHolder holder = (ComponentHolder) holderValue;
            if (enabled) {
                if (holder == null) {
                    return;
                }
                panel.removeAll();
            }
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup columns = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup rows = layout.createSequentialGroup();
            layout.setHorizontalGroup(columns);
            layout.setVerticalGroup(rows);
            ComponentBuilder builder = new ComponentBuilder(builderKey,
                    (LabelProvider) ReflectionBridge.field(-6502607356351655133L, key).get(this));
            Object[] fillArguments = ReflectionBridge.args(target, fillKey);
            Method fillMethod = ReflectionBridge.method(-6540060014719299591L, key);
            Object filled;
            try {
                filled = fillMethod.invoke(builder, fillArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fontArguments = ReflectionBridge.args(JBFont.regular().biggerOn(7.0F), fontKey);
            Method fontMethod = ReflectionBridge.method(-6502551203211116809L, key);
            Object styled;
            try {
                styled = fontMethod.invoke(filled, fontArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstStepArguments = ReflectionBridge.args(firstStepKey);
            Method firstStepMethod = ReflectionBridge.method(-6502472534365635620L, key);
            Object stepped;
            try {
                stepped = firstStepMethod.invoke(styled, firstStepArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondStepArguments = ReflectionBridge.args(secondStepKey);
            Method secondStepMethod = ReflectionBridge.method(-6502376345604146760L, key);
            Object configured;
            try {
                configured = secondStepMethod.invoke(stepped, secondStepArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] buildArguments = ReflectionBridge.args(holder, true, buildKey);
            Method buildMethod = ReflectionBridge.method(-6539542196719150429L, key);
            JComponent component;
            try {
                component = (JComponent) buildMethod.invoke(configured, buildArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean show;
            try {
                columns.addComponent(component);
                rows.addComponent(component).addGap(JBUI.scale(18));
                show = enabled;
                if (key >= 0L) {
                    if (!show) {
                        return;
                    }
                    show = showButtons;
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
            if (show) {
                Object firstTitles = ReflectionBridge.field(-6501836268087867821L, key).get(this);
                Object[] firstTitleArguments = ReflectionBridge.args(firstTitleKey, target);
                Method firstTitleMethod = ReflectionBridge.method(-6350792362860592607L, key);
                Object firstTitle;
                try {
                    firstTitle = firstTitleMethod.invoke(firstTitles, firstTitleArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] firstButtonArguments = ReflectionBridge.args(firstTitle, buttonKey);
                Method firstButtonMethod = ReflectionBridge.method(-6556453806610556073L, key);
                JButton firstButton;
                try {
                    firstButton = (JButton) firstButtonMethod.invoke(this, firstButtonArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                firstButton.addActionListener(event -> {
                    try {
                        long listenerKey = 25453948874610L;
                        long actionKey = listenerKey ^ 0x68b781eb500eL;
                        Session listenerModel = (Session) ReflectionBridge.field(-5914744322153930145L,
                                listenerKey).get(this);
                        Object[] actionArguments = ReflectionBridge.args(actionKey);
                        Method actionMethod = ReflectionBridge.method(-6013406749766605005L, listenerKey);
                        try {
                            actionMethod.invoke(listenerModel, actionArguments);
                            return;
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                Object secondTitles = ReflectionBridge.field(-6501836268087867821L, key).get(this);
                Object[] secondTitleArguments = ReflectionBridge.args(target, secondTitleKey);
                Method secondTitleMethod = ReflectionBridge.method(-6350679954739742259L, key);
                Object secondTitle;
                try {
                    secondTitle = secondTitleMethod.invoke(secondTitles, secondTitleArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondButtonArguments = ReflectionBridge.args(secondTitle, buttonKey);
                Method secondButtonMethod = ReflectionBridge.method(-6556453806610556073L, key);
                JButton secondButton;
                try {
                    secondButton = (JButton) secondButtonMethod.invoke(this, secondButtonArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                secondButton.addActionListener(event -> {
                    try {
                        long listenerKey = 88954324082146L;
                        long confirmKey = listenerKey ^ 0x526a362abc03L;
                        Object[] confirmArguments = ReflectionBridge.args(confirmKey >>> 16, target,
                                (short) (int) (confirmKey << 48 >>> 48));
                        Method confirmMethod = ReflectionBridge.method(6781312693255401866L, listenerKey);
                        try {
                            confirmMethod.invoke(this, confirmArguments);
                            return;
                        } catch (InvocationTargetException error) {
                            throw error.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                });
                columns.addGroup(layout.createSequentialGroup().addComponent(firstButton).addGap(JBUI.scale(16))
                        .addComponent(secondButton));
                rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(firstButton)
                        .addComponent(secondButton));
            }
            panel.revalidate();
            panel.repaint();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    private void runConfirmation(@Nullable long key, @Nullable ActionTarget target, short flag) {
        try {
            long fullKey = key << 16 | (long) flag << 48 >>> 48;
            long nameKey = fullKey ^ 0x7d28bcbe3209L;
            long yesKey = fullKey ^ 0x6595e8ba965aL;
            long noKey = fullKey ^ 0x1c7b21675a1fL;
            long titleKey = fullKey ^ 0x5a6084a5aad9L;
            long messageKey = fullKey ^ 0x272e3aaab70cL;
            long fallbackYesKey = fullKey ^ 0xb406e4640c0L;
            long fallbackNoKey = fullKey ^ 0x7bcfe7a031a6L;
            long runKey = fullKey ^ 0x459a9d0fb4b3L;
            boolean active = PanelFlags.active();
            Session nameModel = (Session) ReflectionBridge.field(-2055454750683632436L, fullKey).get(this);
            Object[] nameArguments = ReflectionBridge.args(nameKey,
                    ReflectionBridge.field(-2055645658819388808L, fullKey).get(null));
            Method nameMethod = ReflectionBridge.method(-2051981275068413705L, fullKey);
            Object nameValue;
            try {
                nameValue = nameMethod.invoke(nameModel, nameArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String name = (String) nameValue;
            Object yesTexts = ReflectionBridge.field(-2154161938071338611L, fullKey).get(this);
            Object[] yesArguments = ReflectionBridge.args(target, yesKey);
            Method yesMethod = ReflectionBridge.method(-2153561077815478733L, fullKey);
            String yesText;
            try {
                yesText = (String) yesMethod.invoke(yesTexts, yesArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object noTexts = ReflectionBridge.field(-2154161938071338611L, fullKey).get(this);
            Object[] noArguments = ReflectionBridge.args(noKey, target);
            Method noMethod = ReflectionBridge.method(-2153455452461250873L, fullKey);
            String noText;
            try {
                noText = (String) noMethod.invoke(noTexts, noArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object titleTexts = ReflectionBridge.field(-2154161938071338611L, fullKey).get(this);
            Object[] titleArguments = ReflectionBridge.args(titleKey, target);
            Method titleMethod = ReflectionBridge.method(-2305212881884101734L, fullKey);
            String title;
            try {
                title = (String) titleMethod.invoke(titleTexts, titleArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object messageTexts = ReflectionBridge.field(-2154161938071338611L, fullKey).get(this);
            Object[] messageArguments = ReflectionBridge.args(target, messageKey, name);
            Method messageMethod = ReflectionBridge.method(-2305193110263258691L, fullKey);
            String message;
            try {
                message = (String) messageMethod.invoke(messageTexts, messageArguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(title, message);
            String yesLabel = yesText;
            if (!active && yesLabel == null) {
                Object fallbackYesTexts = ReflectionBridge.field(-2154161938071338611L, fullKey).get(this);
                Object[] fallbackYesArguments = ReflectionBridge.args(target, fallbackYesKey);
                Method fallbackYesMethod = ReflectionBridge.method(-2304737691465187821L, fullKey);
                try {
                    yesLabel = (String) fallbackYesMethod.invoke(fallbackYesTexts, fallbackYesArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            MessageDialogBuilder.YesNo withYes = dialog.yesText(yesLabel);
            String noLabel = noText;
            if (!active && noLabel == null) {
                Object[] fallbackNoArguments = ReflectionBridge.args(decode3(-2093581110 - 16100, 2093581110 + 13859,
                        (int) fullKey), fallbackNoKey, new Object[0]);
                Method fallbackNoMethod = ReflectionBridge.method(-2268324306307651188L, fullKey);
                try {
                    noLabel = (String) fallbackNoMethod.invoke(null, fallbackNoArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                MessageDialogBuilder.YesNo withNo = withYes.noText(noLabel);
                if (flag <= 0 && withNo.ask(this)) {
                    Session runModel = (Session) ReflectionBridge.field(-2055454750683632436L, fullKey).get(this);
                    Object[] runArguments = ReflectionBridge.args(runKey);
                    Method runMethod = ReflectionBridge.method(-2153378507274163149L, fullKey);
                    try {
                        runMethod.invoke(runModel, runArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    private static void fail(int index) {
        long key = 68626530508677L;
        boolean enabled = PanelFlags.enabled();
        String format;
        switch (index) {
            case 2:
                format = decode3(-1543087110 - -26502, -1543087110 - -22462, (int) key);
                break;
            default:
                format = decode3(-1543087110 - -26505, 1543087110 - (char) -30532, (int) key);
                break;
        }
        int size = index;
        if (enabled) {
            switch (size) {
                case 2:
                    size = 2;
                    break;
                default:
                    size = 3;
                    break;
            }
        }
        Object[] arguments = new Object[size];
        if (enabled) {
            switch (index) {
                case 1:
                    arguments[0] = decode3(-1543087110 - -26508, -1543087110 - -(char) -32348, (int) key);
                    break;
                case 2:
                    arguments[0] = decode3(-1543087110 - -26509, 1543087110 - 10544, (int) key);
                    break;
                case 3:
                    arguments[0] = decode3(-1543087110 - -26506, -1543087110 - -14917, (int) key);
                    break;
                default:
                    arguments[0] = decode3(-1543087110 - -26503, 1543087110 - (char) -26208, (int) key);
                    break;
            }
        }
        switch (index) {
            default:
                arguments[1] = decode3(-1543087110 - -26507, -1543087110 - -32562, (int) key);
                if (enabled) {
                    break;
                }
                // falls through
            case 2:
                arguments[1] = decode3(-1543087110 - -26512, -1543087110 - -(char) -25457, (int) key);
                break;
        }
        switch (index) {
            default:
                arguments[2] = decode3(-1543087110 - -26513, -1543087110 - -13556, (int) key);
                // falls through
            case 2:
                if (enabled) {
                    break;
                }
                // falls through
            case 3:
                arguments[2] = decode3(-1543087110 - -26510, 1543087110 - 23659, (int) key);
                break;
        }
        String message = String.format(format, arguments);
        RuntimeException exception;
        switch (index) {
            case 2:
                exception = new IllegalStateException(message);
                break;
            default:
                exception = new IllegalArgumentException(message);
                break;
        }
        throw exception;
    }

    private static IllegalArgumentException unwrap(IllegalArgumentException e) {
        return e;
    }

    private static String decode3(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffffdc07) & 0xffff;
        if (decodedStrings6[slot] == null) {
            char[] chars = encodedStrings5[slot].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: {
                    offset = 29;
                    break;
                }
                case 1: {
                    offset = 144;
                    break;
                }
                case 2: {
                    offset = 96;
                    break;
                }
                case 3: {
                    offset = 132;
                    break;
                }
                case 4: {
                    offset = 201;
                    break;
                }
                case 5: {
                    offset = 215;
                    break;
                }
                case 6: {
                    offset = 243;
                    break;
                }
                case 7: {
                    offset = 187;
                    break;
                }
                case 8: {
                    offset = 138;
                    break;
                }
                case 9: {
                    offset = 104;
                    break;
                }
                case 10: {
                    offset = 202;
                    break;
                }
                case 11: {
                    offset = 163;
                    break;
                }
                case 12: {
                    offset = 141;
                    break;
                }
                case 13: {
                    offset = 125;
                    break;
                }
                case 14: {
                    offset = 168;
                    break;
                }
                case 15: {
                    offset = 142;
                    break;
                }
                case 16: {
                    offset = 253;
                    break;
                }
                case 17: {
                    offset = 94;
                    break;
                }
                case 18: {
                    offset = 198;
                    break;
                }
                case 19: {
                    offset = 101;
                    break;
                }
                case 20: {
                    offset = 180;
                    break;
                }
                case 21: {
                    offset = 5;
                    break;
                }
                case 22: {
                    offset = 123;
                    break;
                }
                case 23: {
                    offset = 8;
                    break;
                }
                case 24: {
                    offset = 242;
                    break;
                }
                case 25: {
                    offset = 111;
                    break;
                }
                case 26: {
                    offset = 208;
                    break;
                }
                case 27: {
                    offset = 39;
                    break;
                }
                case 28: {
                    offset = 59;
                    break;
                }
                case 29: {
                    offset = 174;
                    break;
                }
                case 30: {
                    offset = 93;
                    break;
                }
                case 31: {
                    offset = 124;
                    break;
                }
                case 32: {
                    offset = 150;
                    break;
                }
                case 33: {
                    offset = 107;
                    break;
                }
                case 34: {
                    offset = 121;
                    break;
                }
                case 35: {
                    offset = 211;
                    break;
                }
                case 36: {
                    offset = 223;
                    break;
                }
                case 37: {
                    offset = 81;
                    break;
                }
                case 38: {
                    offset = 190;
                    break;
                }
                case 39: {
                    offset = 194;
                    break;
                }
                case 40: {
                    offset = 16;
                    break;
                }
                case 41: {
                    offset = 25;
                    break;
                }
                case 42: {
                    offset = 100;
                    break;
                }
                case 43: {
                    offset = 71;
                    break;
                }
                case 44: {
                    offset = 103;
                    break;
                }
                case 45: {
                    offset = 178;
                    break;
                }
                case 46: {
                    offset = 41;
                    break;
                }
                case 47: {
                    offset = 181;
                    break;
                }
                case 48: {
                    offset = 26;
                    break;
                }
                case 49: {
                    offset = 229;
                    break;
                }
                case 50: {
                    offset = 73;
                    break;
                }
                case 51: {
                    offset = 177;
                    break;
                }
                case 52: {
                    offset = 120;
                    break;
                }
                case 53: {
                    offset = 0;
                    break;
                }
                case 54: {
                    offset = 205;
                    break;
                }
                case 55: {
                    offset = 133;
                    break;
                }
                case 56: {
                    offset = 14;
                    break;
                }
                case 57: {
                    offset = 162;
                    break;
                }
                case 58: {
                    offset = 56;
                    break;
                }
                case 59: {
                    offset = 83;
                    break;
                }
                case 60: {
                    offset = 85;
                    break;
                }
                case 61: {
                    offset = 44;
                    break;
                }
                case 62: {
                    offset = 184;
                    break;
                }
                case 63: {
                    offset = 254;
                    break;
                }
                case 64: {
                    offset = 217;
                    break;
                }
                case 65: {
                    offset = 172;
                    break;
                }
                case 66: {
                    offset = 19;
                    break;
                }
                case 67: {
                    offset = 102;
                    break;
                }
                case 68: {
                    offset = 49;
                    break;
                }
                case 69: {
                    offset = 170;
                    break;
                }
                case 70: {
                    offset = 70;
                    break;
                }
                case 71: {
                    offset = 91;
                    break;
                }
                case 72: {
                    offset = 72;
                    break;
                }
                case 73: {
                    offset = 12;
                    break;
                }
                case 74: {
                    offset = 128;
                    break;
                }
                case 75: {
                    offset = 210;
                    break;
                }
                case 76: {
                    offset = 17;
                    break;
                }
                case 77: {
                    offset = 249;
                    break;
                }
                case 78: {
                    offset = 67;
                    break;
                }
                case 79: {
                    offset = 244;
                    break;
                }
                case 80: {
                    offset = 145;
                    break;
                }
                case 81: {
                    offset = 241;
                    break;
                }
                case 82: {
                    offset = 139;
                    break;
                }
                case 83: {
                    offset = 228;
                    break;
                }
                case 84: {
                    offset = 65;
                    break;
                }
                case 85: {
                    offset = 207;
                    break;
                }
                case 86: {
                    offset = 66;
                    break;
                }
                case 87: {
                    offset = 154;
                    break;
                }
                case 88: {
                    offset = 236;
                    break;
                }
                case 89: {
                    offset = 230;
                    break;
                }
                case 90: {
                    offset = 185;
                    break;
                }
                case 91: {
                    offset = 250;
                    break;
                }
                case 92: {
                    offset = 186;
                    break;
                }
                case 93: {
                    offset = 35;
                    break;
                }
                case 94: {
                    offset = 87;
                    break;
                }
                case 95: {
                    offset = 115;
                    break;
                }
                case 96: {
                    offset = 227;
                    break;
                }
                case 97: {
                    offset = 64;
                    break;
                }
                case 98: {
                    offset = 114;
                    break;
                }
                case 99: {
                    offset = 169;
                    break;
                }
                case 100: {
                    offset = 21;
                    break;
                }
                case 101: {
                    offset = 167;
                    break;
                }
                case 102: {
                    offset = 204;
                    break;
                }
                case 103: {
                    offset = 165;
                    break;
                }
                case 104: {
                    offset = 166;
                    break;
                }
                case 105: {
                    offset = 88;
                    break;
                }
                case 106: {
                    offset = 113;
                    break;
                }
                case 107: {
                    offset = 246;
                    break;
                }
                case 108: {
                    offset = 173;
                    break;
                }
                case 109: {
                    offset = 197;
                    break;
                }
                case 110: {
                    offset = 134;
                    break;
                }
                case 111: {
                    offset = 252;
                    break;
                }
                case 112: {
                    offset = 7;
                    break;
                }
                case 113: {
                    offset = 192;
                    break;
                }
                case 114: {
                    offset = 22;
                    break;
                }
                case 115: {
                    offset = 221;
                    break;
                }
                case 116: {
                    offset = 237;
                    break;
                }
                case 117: {
                    offset = 28;
                    break;
                }
                case 118: {
                    offset = 122;
                    break;
                }
                case 119: {
                    offset = 27;
                    break;
                }
                case 120: {
                    offset = 23;
                    break;
                }
                case 121: {
                    offset = 51;
                    break;
                }
                case 122: {
                    offset = 206;
                    break;
                }
                case 123: {
                    offset = 189;
                    break;
                }
                case 124: {
                    offset = 55;
                    break;
                }
                case 125: {
                    offset = 196;
                    break;
                }
                case 126: {
                    offset = 79;
                    break;
                }
                case 127: {
                    offset = 218;
                    break;
                }
                case 128: {
                    offset = 9;
                    break;
                }
                case 129: {
                    offset = 231;
                    break;
                }
                case 130: {
                    offset = 158;
                    break;
                }
                case 131: {
                    offset = 13;
                    break;
                }
                case 132: {
                    offset = 40;
                    break;
                }
                case 133: {
                    offset = 30;
                    break;
                }
                case 134: {
                    offset = 75;
                    break;
                }
                case 135: {
                    offset = 98;
                    break;
                }
                case 136: {
                    offset = 117;
                    break;
                }
                case 137: {
                    offset = 255;
                    break;
                }
                case 138: {
                    offset = 50;
                    break;
                }
                case 139: {
                    offset = 53;
                    break;
                }
                case 140: {
                    offset = 127;
                    break;
                }
                case 141: {
                    offset = 76;
                    break;
                }
                case 142: {
                    offset = 199;
                    break;
                }
                case 143: {
                    offset = 157;
                    break;
                }
                case 144: {
                    offset = 60;
                    break;
                }
                case 145: {
                    offset = 152;
                    break;
                }
                case 146: {
                    offset = 46;
                    break;
                }
                case 147: {
                    offset = 118;
                    break;
                }
                case 148: {
                    offset = 3;
                    break;
                }
                case 149: {
                    offset = 86;
                    break;
                }
                case 150: {
                    offset = 108;
                    break;
                }
                case 151: {
                    offset = 131;
                    break;
                }
                case 152: {
                    offset = 37;
                    break;
                }
                case 153: {
                    offset = 42;
                    break;
                }
                case 154: {
                    offset = 153;
                    break;
                }
                case 155: {
                    offset = 156;
                    break;
                }
                case 156: {
                    offset = 10;
                    break;
                }
                case 157: {
                    offset = 61;
                    break;
                }
                case 158: {
                    offset = 15;
                    break;
                }
                case 159: {
                    offset = 203;
                    break;
                }
                case 160: {
                    offset = 54;
                    break;
                }
                case 161: {
                    offset = 209;
                    break;
                }
                case 162: {
                    offset = 155;
                    break;
                }
                case 163: {
                    offset = 90;
                    break;
                }
                case 164: {
                    offset = 147;
                    break;
                }
                case 165: {
                    offset = 171;
                    break;
                }
                case 166: {
                    offset = 45;
                    break;
                }
                case 167: {
                    offset = 143;
                    break;
                }
                case 168: {
                    offset = 140;
                    break;
                }
                case 169: {
                    offset = 148;
                    break;
                }
                case 170: {
                    offset = 137;
                    break;
                }
                case 171: {
                    offset = 136;
                    break;
                }
                case 172: {
                    offset = 222;
                    break;
                }
                case 173: {
                    offset = 130;
                    break;
                }
                case 174: {
                    offset = 195;
                    break;
                }
                case 175: {
                    offset = 105;
                    break;
                }
                case 176: {
                    offset = 164;
                    break;
                }
                case 177: {
                    offset = 106;
                    break;
                }
                case 178: {
                    offset = 213;
                    break;
                }
                case 179: {
                    offset = 24;
                    break;
                }
                case 180: {
                    offset = 1;
                    break;
                }
                case 181: {
                    offset = 146;
                    break;
                }
                case 182: {
                    offset = 31;
                    break;
                }
                case 183: {
                    offset = 234;
                    break;
                }
                case 184: {
                    offset = 33;
                    break;
                }
                case 185: {
                    offset = 179;
                    break;
                }
                case 186: {
                    offset = 225;
                    break;
                }
                case 187: {
                    offset = 239;
                    break;
                }
                case 188: {
                    offset = 212;
                    break;
                }
                case 189: {
                    offset = 247;
                    break;
                }
                case 190: {
                    offset = 232;
                    break;
                }
                case 191: {
                    offset = 245;
                    break;
                }
                case 192: {
                    offset = 126;
                    break;
                }
                case 193: {
                    offset = 233;
                    break;
                }
                case 194: {
                    offset = 52;
                    break;
                }
                case 195: {
                    offset = 32;
                    break;
                }
                case 196: {
                    offset = 149;
                    break;
                }
                case 197: {
                    offset = 109;
                    break;
                }
                case 198: {
                    offset = 63;
                    break;
                }
                case 199: {
                    offset = 214;
                    break;
                }
                case 200: {
                    offset = 182;
                    break;
                }
                case 201: {
                    offset = 176;
                    break;
                }
                case 202: {
                    offset = 159;
                    break;
                }
                case 203: {
                    offset = 135;
                    break;
                }
                case 204: {
                    offset = 240;
                    break;
                }
                case 205: {
                    offset = 161;
                    break;
                }
                case 206: {
                    offset = 2;
                    break;
                }
                case 207: {
                    offset = 74;
                    break;
                }
                case 208: {
                    offset = 68;
                    break;
                }
                case 209: {
                    offset = 248;
                    break;
                }
                case 210: {
                    offset = 11;
                    break;
                }
                case 211: {
                    offset = 92;
                    break;
                }
                case 212: {
                    offset = 160;
                    break;
                }
                case 213: {
                    offset = 18;
                    break;
                }
                case 214: {
                    offset = 251;
                    break;
                }
                case 215: {
                    offset = 99;
                    break;
                }
                case 216: {
                    offset = 48;
                    break;
                }
                case 217: {
                    offset = 112;
                    break;
                }
                case 218: {
                    offset = 84;
                    break;
                }
                case 219: {
                    offset = 191;
                    break;
                }
                case 220: {
                    offset = 119;
                    break;
                }
                case 221: {
                    offset = 62;
                    break;
                }
                case 222: {
                    offset = 193;
                    break;
                }
                case 223: {
                    offset = 43;
                    break;
                }
                case 224: {
                    offset = 34;
                    break;
                }
                case 225: {
                    offset = 188;
                    break;
                }
                case 226: {
                    offset = 200;
                    break;
                }
                case 227: {
                    offset = 110;
                    break;
                }
                case 228: {
                    offset = 89;
                    break;
                }
                case 229: {
                    offset = 129;
                    break;
                }
                case 230: {
                    offset = 216;
                    break;
                }
                case 231: {
                    offset = 57;
                    break;
                }
                case 232: {
                    offset = 151;
                    break;
                }
                case 233: {
                    offset = 220;
                    break;
                }
                case 234: {
                    offset = 183;
                    break;
                }
                case 235: {
                    offset = 77;
                    break;
                }
                case 236: {
                    offset = 97;
                    break;
                }
                case 237: {
                    offset = 20;
                    break;
                }
                case 238: {
                    offset = 36;
                    break;
                }
                case 239: {
                    offset = 219;
                    break;
                }
                case 240: {
                    offset = 38;
                    break;
                }
                case 241: {
                    offset = 224;
                    break;
                }
                case 242: {
                    offset = 6;
                    break;
                }
                case 243: {
                    offset = 175;
                    break;
                }
                case 244: {
                    offset = 116;
                    break;
                }
                case 245: {
                    offset = 238;
                    break;
                }
                case 246: {
                    offset = 4;
                    break;
                }
                case 247: {
                    offset = 82;
                    break;
                }
                case 248: {
                    offset = 47;
                    break;
                }
                case 249: {
                    offset = 80;
                    break;
                }
                case 250: {
                    offset = 95;
                    break;
                }
                case 251: {
                    offset = 235;
                    break;
                }
                case 252: {
                    offset = 58;
                    break;
                }
                case 253: {
                    offset = 69;
                    break;
                }
                case 254: {
                    offset = 78;
                    break;
                }
                default: {
                    offset = 226;
                    break;
                }
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                char current = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings6[slot] = new String(chars).intern();
        }
        return decodedStrings6[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
