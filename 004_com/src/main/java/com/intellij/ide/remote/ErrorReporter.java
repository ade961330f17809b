/*
 * Implements the Presenter callbacks that show error, link and confirmation dialogs, build lists
 * of report lines, and return label, URL and name strings. Almost every step goes through
 * ReflectionBridge: a numeric id and a key select a Method or Field, ReflectionBridge.args packs
 * the arguments, InvocationTargetException is unwrapped so the target's own exception surfaces,
 * and rethrow lets any Throwable leave unchecked. Displayed text comes from decryptString entries,
 * which are passed with a derived key to a static resolving method. Dialogs run through
 * EdtInvocationManager.invokeAndWaitIfNeeded and hand results back through an array or Ref, and
 * many branches depend on NotificationUtil.stateCode() and the sign of packedId.
 */
package com.intellij.ide.remote;

import com.intellij.account.license.ComponentHolder;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.LicenseHandle;
import com.intellij.ide.licensing.Presenter;
import com.intellij.ide.remote2.BuildRecord;
import com.intellij.ide.licensing.model.DateQuery;
import com.intellij.ide.remote2.InfoSource;
import com.intellij.ide.licensing.model.QueryHandler;
import com.intellij.ide.remote2.ReflectionFailure;
import com.intellij.ide.licensing.model.StatusQuery;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

public class ErrorReporter implements Presenter {
    
    /**
     * The ReflectiveInvoker this presenter works with. No method in this class reads it by name:
     * the constructor and getContext reach fields only through ReflectionBridge.field with a
     * numeric id and a key, so the field they touch is decided by those arguments and not by this
     * declaration.
     */
    protected ReflectiveInvoker context;
    
    /**
     * Table of encoded entries built once in the static initializer. decryptString indexes it with
     * a 16-bit value derived from its arguments, and that value must land inside the 48 slots, or
     * the array access throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazily filled cache that runs parallel to encryptedStrings, using the same indexes. A null
     * slot means the entry has not been decoded yet. decryptString writes each slot with an
     * interned string the first time it is needed and returns the cached value on later calls.
     */
    private static final String[] decodedStrings;

    // Unpacks the two blocks of the string table; each segment is prefixed by its length.
    static {
        // Receives one string per segment across both blocks. count rises once per segment and is
        // never reset between blocks, so the two blocks together may yield at most 48 segments
        // before the store at index count overflows the array.
        String[] strings = new String[48];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        // The length of the first segment comes from this character constant, used as a number.
        // The length of every later segment is read from the character that follows the previous
        // segment in the source.
        char segmentLength = '<';
        // Starts at -1 because the loop increments pos before each read. The first segment
        // therefore begins at index 0, and each later read skips exactly the one length character
        // that precedes its segment.
        int pos = -1;
        // Key for the whole block, combined with the per-position mask for every character. The
        // second block replaces it, so identical characters decode differently in the two blocks.
        int xorKey = 80;
        // Becomes true after the first block is used up. It makes the reload of source, key and
        // length happen only once, and the next exhaustion ends the loop.
        boolean secondBlock = false;
        while (true) {
            pos++;
            // Copies segmentLength characters starting at pos. The char segmentLength is widened
            // to int here, so its code point is the count.
            char[] chars = source.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the position inside the segment. For example,
                // position 8 gives 8 % 7 = 1, so mask 51, and the character is XORed with xorKey ^
                // 51.
                switch (index % 7) {
                    case 0: mask = 117; break;
                    case 1: mask = 51; break;
                    case 2: mask = 45; break;
                    case 3: mask = 4; break;
                    case 4: mask = 123; break;
                    case 5: mask = 98; break;
                    default: mask = 75; break;
                }
                // XOR with the same value undoes itself, so this one step turns the stored
                // character back into its plain form. No separate decode routine is needed.
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal decoded entries share one String instance. Later identity or
            // equality checks against other interned literals then behave the same.
            strings[count++] = new String(chars).intern();
            // Moves pos to the character right after the segment. If text remains, that character
            // holds the next segment's length, and the pos++ at the top of the next pass steps
            // over it.
            pos += segmentLength;
            // More text in the current block: take the next length from the character at pos and
            // decode another segment from the same source.
            if (pos < sourceLength) {
                segmentLength = source.charAt(pos);
                continue;
            }
            // The current block is used up. If it was the second block the table is complete;
            // otherwise the state below is reset for the second block.
            if (secondBlock) {
                break;
            }
            // Switches to the second block with its own first length, its own key and pos back at
            // -1, so the next pass starts reading it at index 0.
            source = "";
            sourceLength = "".length();
            segmentLength = '\u001c';
            pos = -1;
            xorKey = 35;
            secondBlock = true;
        }
        // Publishes the filled table. Slots past count stay null, so decryptString relies on its
        // callers passing only indexes that were actually filled.
        encryptedStrings = strings;
        // Cache starts empty and has the same size as the table, so every valid table index also
        // has a cache slot.
        decodedStrings = new String[48];
    }

    /**
     * Stores the given ReflectiveInvoker into a field that ReflectionBridge finds from a fixed id
     * and a key packed from packedId and sourceTag. Any failure of the lookup or of the set
     * escapes through rethrow without being wrapped.
     */
    public ErrorReporter(ReflectiveInvoker context, long packedId, short sourceTag) {
        try {
            // Puts packedId in the upper bits and only the low 16 bits of sourceTag in the bottom
            // 16. Shifting the widened short left 48 and then unsigned right 48 clears the sign
            // extension. So sourceTag -1 contributes 0xFFFF, and packedId 1 gives 0x1FFFF. The top
            // 16 bits of packedId are shifted out.
            long fieldKey = packedId << 16 | (long) sourceTag << 48 >>> 48;
            ReflectionBridge.field(-5269172114594062645L, fieldKey).set(this, context);
        } catch (Throwable e) {
            // rethrow only casts, so the caller receives the original exception type, checked or
            // not, rather than a wrapper.
            throw rethrow(e);
        }
    }

    /**
     * Shows a modal error message whose text and title come from two table entries. Any failure,
     * whether in lookup, resolution or the dialog itself, is swallowed, so callers never see an
     * exception from this method.
     */
    @Override
    public void showError(ActionTarget context, long packedId, short sourceTag) {
        // The outer try with the empty catch below is what keeps every Throwable, including ones
        // rethrown from inside the lambda, from reaching the caller.
        try {
            // Runs the dialog on the event dispatch thread. A caller on any other thread blocks
            // until the dialog has closed.
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    // Fixed token that serves twice: as the key for the reflective method lookup
                    // and, cut down to its low 32 bits by the int cast, as the salt passed to
                    // decryptString.
                    long stateToken = 140472478066675L;
                    // The key that goes with each resolved entry is derived from the token by XOR,
                    // so changing the token also changes this key.
                    long bundleKey = stateToken ^ 0x680d74e37b4L;
                    // Uses JOptionPane's shared root frame as the parent, so the dialog is not
                    // tied to any particular project window.
                    Frame parentFrame = JOptionPane.getRootFrame();
                    // Decodes a table entry and packs it with bundleKey and an empty argument
                    // array. These three values are the argument list of the static resolving
                    // method.
                    Object[] messageArgs = ReflectionBridge.args(decryptString(1277670360 + 10371, -1277670360 - -13193,
                            (int) stateToken), bundleKey, new Object[0]);
                    // Resolved with a null receiver below, so it must be a static method that
                    // returns a String.
                    Method messageMethod = ReflectionBridge.method(-1830935072584503394L, stateToken);
                    String message;
                    try {
                        // Unwrapping InvocationTargetException re-throws the target method's own
                        // exception, so the outer handlers deal with the real cause rather than
                        // the reflection wrapper.
                        message = (String) messageMethod.invoke(null, messageArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Same resolution as for the message, with a different table entry, gives the
                    // title.
                    Object[] titleArgs = ReflectionBridge.args(decryptString(1277670360 + 10370, -1277670360 - 5818,
                            (int) stateToken), bundleKey, new Object[0]);
                    // Same id and token as messageMethod, so the lookup yields the same method.
                    // Only the arguments differ.
                    Method titleMethod = ReflectionBridge.method(-1830935072584503394L, stateToken);
                    String title;
                    try {
                        title = (String) titleMethod.invoke(null, titleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A modal dialog with the error icon. It returns only after the user closes
                    // it, which is what lets the caller wait in invokeAndWaitIfNeeded.
                    Messages.showMessageDialog(parentFrame, message, title, Messages.getErrorIcon());
                } catch (Throwable e) {
                    // Checked exceptions cannot be thrown from the lambda directly. rethrow lets
                    // them leave unchanged, and the outer empty catch then drops them.
                    throw rethrow(e);
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Shows a modal error dialog for a ReflectionFailure, with text and title taken from table
     * entries. It uses the same lookup steps as showError, but has no outer try, so a failure here
     * is not suppressed by this method.
     */
    @Override
    public void showThrowable(ActionTarget context, long packedId, ReflectionFailure error) {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            try {
                long stateToken = 13146921082527L;
                long bundleKey = stateToken ^ 0x72b79ae64ed8L;
                // A snapshot of the notification state, read once per dialog. It decides which
                // message the description is taken from.
                boolean debugFlag = NotificationUtil.stateCode() != 0;
                Throwable cause = error.getCause();
                // the description is read but not shown in the dialog
                boolean condition = debugFlag && cause == null;
                // The failure's own message is used only when debugFlag is set and there is no
                // cause. In every other case the cause's message is used.
                String description = condition ? error.getMessage() : cause.getMessage();
                Frame parentFrame = JOptionPane.getRootFrame();
                // Message text comes from a table entry resolved with bundleKey. Different method
                // and table ids from showError, but the same pattern.
                Object[] messageArgs = ReflectionBridge.args(decryptString(26214000 - 22843, 26214000 - 16218,
                        (int) stateToken), bundleKey, new Object[]{});
                Method messageMethod = ReflectionBridge.method(-6918863320394787086L, stateToken);
                String message;
                try {
                    message = (String) messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Title entry is resolved the same way. It is the table index next to the
                // message's index.
                Object[] titleArgs = ReflectionBridge.args(decryptString(26214000 - 22844, 26214000 - 12323,
                        (int) stateToken), bundleKey, new Object[0]);
                Method titleMethod = ReflectionBridge.method(-6918863320394787086L, stateToken);
                String title;
                try {
                    title = (String) titleMethod.invoke(null, titleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Blocks on the event dispatch thread until the user dismisses the error dialog.
                Messages.showMessageDialog(parentFrame, message, title, Messages.getErrorIcon());
            } catch (Throwable e) {
                throw rethrow(e);
            }
        });
    }

    /**
     * Builds the list of text lines for data. When stateCode is non-zero and data is not an
     * InfoSource, it joins summary lines from data's date and checks with data's text and splits
     * the result. Otherwise it queries the InfoSource's handler and collects lines into report.
     * Every failure is rethrown unchanged.
     */
    @Override
    public List buildReportLines(long packedId, ActionTarget context, ComponentHolder data) {
        try {
            // Each argument key below is packedId XORed with its own constant. The same packedId
            // always yields the same set of keys, and a different packedId changes all of them
            // together.
            long handlerKey = packedId ^ 0x1ca3e266c781L;
            long nameToken = packedId ^ 0x5ed8ad688018L;
            // Splits a 64-bit token into a key made of its upper 48 bits and a tag made of its low
            // 16 bits. For example, token 0x123456789ABC gives key 0x12345678 and tag 0x9ABC.
            long nameKey = nameToken >>> 16;
            int nameTag = (int) (nameToken << 48 >>> 48);
            long infoDateKey = packedId ^ 0x56f66a037c45L;
            long statusQueryKey = packedId ^ 0x4910ac6c8614L;
            long queryKey = packedId ^ 0x3d12f4020e53L;
            long bundleKey = packedId ^ 0x24a477e27749L;
            long dateKey = packedId ^ 0x6517467509dcL;
            long dateQueryKey = packedId ^ 0x605eea0658ebL;
            long textKey = packedId ^ 0x2c7d0af1c5c2L;
            long firstCheckToken = packedId ^ 0x34d51b50316bL;
            long firstCheckKey = firstCheckToken >>> 16;
            int firstCheckTag = (int) (firstCheckToken << 48 >>> 48);
            long secondCheckToken = packedId ^ 0x55bbf545b33aL;
            long secondCheckKey = secondCheckToken >>> 16;
            int secondCheckTag = (int) (secondCheckToken << 48 >>> 48);
            long expiryKey = packedId ^ 0x7424dde055e5L;
            // Read once. Every later stateCode gate in this call uses this snapshot, so the state
            // cannot change partway through building one report.
            int stateCode = NotificationUtil.stateCode();
            // Filled only on the InfoSource path. The other path returns a list made by splitting
            // text instead.
            ArrayList report = new ArrayList<>();

            // Path for data that is not an InfoSource: the lines come from the date, the boolean
            // checks and the text that data itself provides.
            if (stateCode != 0 && !(data instanceof InfoSource)) {
                // Gathers summary lines in the order the branches below append them. Later it is
                // joined with data's text before being split into lines.
                StringBuilder summary = new StringBuilder();
                Object[] dateArgs = ReflectionBridge.args(dateKey);
                Method dateMethod = ReflectionBridge.method(-6556295887915074843L, packedId);
                Date date;
                try {
                    // The date is read from data. If it is null, all the date-based summary lines
                    // are skipped.
                    date = (Date) dateMethod.invoke(data, dateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object textSource;
                // The nested labelled blocks act as a small state machine. Each break jumps past
                // the end of the named block, so a step below runs only on branches that fall
                // through to it. Keep the labels and their nesting together when editing.
                textRead:
                {
                    readText:
                    {
                        summaryDone:
                        {
                            summaryFallback:
                            {
                                // With a non-negative packedId and no date, control jumps to the
                                // expiry check below and skips the check lines and the date line.
                                if (packedId < 0L || date == null) {
                                    break summaryFallback;
                                }
                                // Inside this branch stateCode is always non-zero, so the
                                // inversion below always runs. notBuild ends as 1 exactly when
                                // data is not a BuildRecord. For a BuildRecord, 1 becomes 0.
                                int notBuild = data instanceof BuildRecord ? 1 : 0;
                                if (stateCode != 0) {
                                    notBuild = notBuild == 0 ? 1 : 0;
                                }
                                // Template for the date line. It takes the formatted date as its
                                // single argument.
                                String dateTemplate = decryptString(-326364300 - 30441, 326364300 + 14749, (int) packedId);
                                Object[] formatArgs = new Object[1];
                                Object[] formatDateArgs = ReflectionBridge.args(date);
                                Method formatDateMethod = ReflectionBridge.method(-6592229911534961727L, packedId);
                                String formattedDate;
                                try {
                                    // The date is formatted through a static method found by id.
                                    // The formatted text becomes the only element of formatArgs.
                                    formattedDate = (String) formatDateMethod.invoke(null, formatDateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                formatArgs[0] = formattedDate;
                                Object[] dateLineArgs = ReflectionBridge.args(dateTemplate, bundleKey, formatArgs);
                                Method dateLineMethod = ReflectionBridge.method(-6455324695357575325L, packedId);
                                String dateLine;
                                try {
                                    // dateLine is resolved now but appended only later, and only
                                    // when neither check below adds its own line and data is not a
                                    // BuildRecord.
                                    dateLine = (String) dateLineMethod.invoke(null, dateLineArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                int flag;
                                // For a positive packedId the blocks below give this order of
                                // choice: if the first check is true, add its line and stop; else
                                // if the second check is true, add its line and stop; else add
                                // dateLine when notBuild is 1.
                                summaryChecked:
                                {
                                    summaryAppended:
                                    {
                                        dateShown:
                                        {
                                            int gate;
                                            secondCheck:
                                            {
                                                secondCheckReady:
                                                {
                                                    runSecondCheck:
                                                    {
                                                        Object[] firstCheckArgs = ReflectionBridge.args(firstCheckKey,
                                                                (short) firstCheckTag);
                                                        Method firstCheckMethod = ReflectionBridge.method(-6549203178231162420L,
                                                                packedId);
                                                        try {
                                                            // First boolean check on data. Its result, 1 or 0,
                                                            // decides whether the first-check line replaces
                                                            // everything else in the summary.
                                                            flag = ((Boolean) firstCheckMethod.invoke(data, firstCheckArgs))
                                                                    .booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        // gate keeps the stateCode snapshot so the later
                                                        // test can tell when no check line should be added
                                                        // at all.
                                                        gate = stateCode;
                                                        if (packedId < 0L) {
                                                            break secondCheck;
                                                        }
                                                        if (gate == 0) {
                                                            break secondCheckReady;
                                                        }
                                                        // First check false: skip to the second check below.
                                                        if (flag == 0) {
                                                            break runSecondCheck;
                                                        }
                                                        int lineKey = notBuild;
                                                        String lineTemplate;
                                                        // notBuild picks between two table entries for the
                                                        // first-check line. lineKey is reused as the table
                                                        // index when data is a BuildRecord.
                                                        if (packedId >= 0L && lineKey != 0) {
                                                            lineTemplate = decryptString(-326364300 - 30440, -326364300 - 17427,
                                                                    (int) packedId);
                                                        } else {
                                                            if (packedId >= 0L) {
                                                                lineKey = -326364300 - 30439;
                                                            }
                                                            lineTemplate = decryptString(lineKey, 326364300 + 31958, (int) packedId);
                                                        }
                                                        Object[] lineArgs = ReflectionBridge.args(lineTemplate, bundleKey,
                                                                new Object[0]);
                                                        Method lineMethod = ReflectionBridge.method(-6455324695357575325L,
                                                                packedId);
                                                        String line;
                                                        try {
                                                            line = (String) lineMethod.invoke(null, lineArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        // The first-check line is the only summary line on
                                                        // this path. The breaks below skip the second check
                                                        // and the date line.
                                                        summary.append(line);
                                                        flag = stateCode;
                                                        // With a positive packedId and a non-zero state, the
                                                        // break below goes to summaryAppended. From there
                                                        // control reaches the text read without running the
                                                        // expiry check.
                                                        if (packedId > 0L) {
                                                            if (flag == 0) {
                                                                break runSecondCheck;
                                                            }
                                                            break summaryAppended;
                                                        }
                                                        break summaryChecked;
                                                    }
                                                    Object[] secondCheckArgs = ReflectionBridge.args(secondCheckKey,
                                                            (short) secondCheckTag);
                                                    Method secondCheckMethod = ReflectionBridge.method(-6548984323260840005L,
                                                            packedId);
                                                    try {
                                                        // Second boolean check on data, run only when the
                                                        // first check returned false.
                                                        flag = ((Boolean) secondCheckMethod.invoke(data, secondCheckArgs))
                                                                .booleanValue() ? 1 : 0;
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                }
                                                if (packedId < 0L) {
                                                    break dateShown;
                                                }
                                                gate = stateCode;
                                            }
                                            noSecondLine:
                                            {
                                                // A zero gate skips both the second-check line and
                                                // the date line.
                                                if (gate == 0) {
                                                    break dateShown;
                                                }
                                                // Second check false: fall through to the date line,
                                                // which depends on notBuild.
                                                if (flag == 0) {
                                                    break noSecondLine;
                                                }
                                                int lineKey = notBuild;
                                                String lineTemplate;
                                                // As with the first check, notBuild chooses between
                                                // two table entries for the second-check line.
                                                if (packedId > 0L && lineKey != 0) {
                                                    lineTemplate = decryptString(-326364300 - 30438, -326364300 - 30861,
                                                            (int) packedId);
                                                } else {
                                                    if (packedId > 0L) {
                                                        lineKey = -326364300 - 30437;
                                                    }
                                                    lineTemplate = decryptString(lineKey, 326364300 + 27401, (int) packedId);
                                                }
                                                Object[] lineArgs = ReflectionBridge.args(lineTemplate, bundleKey, new Object[0]);
                                                Method lineMethod = ReflectionBridge.method(-6455324695357575325L, packedId);
                                                String line;
                                                try {
                                                    line = (String) lineMethod.invoke(null, lineArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                // After the second-check line is appended, the
                                                // breaks below skip the date line and go straight to
                                                // the text read.
                                                summary.append(line);
                                                flag = stateCode;
                                                if (packedId <= 0L) {
                                                    break summaryChecked;
                                                }
                                                if (flag != 0) {
                                                    break summaryAppended;
                                                }
                                            }
                                            // No check line was added. The date line is shown only
                                            // when data is not a BuildRecord.
                                            flag = notBuild;
                                        }
                                        if (packedId <= 0L) {
                                            break summaryChecked;
                                        }
                                        if (flag != 0) {
                                            // The date line is appended last and only when no
                                            // check line was added. For a BuildRecord, flag is 0
                                            // here and nothing is appended.
                                            summary.append(dateLine);
                                        }
                                    }
                                    if (packedId < 0L) {
                                        break summaryFallback;
                                    }
                                    flag = stateCode;
                                }
                                if (flag != 0) {
                                    break summaryDone;
                                }
                            }
                            // This point is reached when there is no date, so the expiry check
                            // reads from data itself.
                            textSource = data;
                            if (packedId < 0L) {
                                break textRead;
                            }
                            if (stateCode == 0) {
                                break readText;
                            }
                            Object[] expiryArgs = ReflectionBridge.args(expiryKey);
                            Method expiryMethod = ReflectionBridge.method(-6548414683046963718L, packedId);
                            boolean expired;
                            try {
                                // Asks data whether it has expired. Only a true answer adds the
                                // expired line; false goes straight to the text read.
                                expired = (Boolean) expiryMethod.invoke(textSource, expiryArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!expired) {
                                break summaryDone;
                            }
                            Object[] expiredArgs = ReflectionBridge.args(decryptString(-326364300 - 30452,
                                    326364300 + 31994, (int) packedId), bundleKey, new Object[0]);
                            Method expiredMethod = ReflectionBridge.method(-6455324695357575325L, packedId);
                            String expiredLine;
                            try {
                                expiredLine = (String) expiredMethod.invoke(null, expiredArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // The expired line becomes the only summary line in the no-date case.
                            summary.append(expiredLine);
                        }
                        // Every path that falls through to here reads the text from data itself.
                        textSource = data;
                    }
                    Object[] textArgs = ReflectionBridge.args(textKey);
                    Method textMethod = ReflectionBridge.method(-6540089153041843027L, packedId);
                    try {
                        // data's own text. It is joined after the summary lines below.
                        textSource = textMethod.invoke(textSource, textArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                String text = (String) textSource;
                Object lines;
                linesReady:
                {
                    splitText:
                    {
                        plainSummary:
                        {
                            // Starts as data's text. If stateCode is zero, this text alone is
                            // split.
                            lines = text;
                            if (stateCode == 0) {
                                break splitText;
                            }
                            // With no text, the summary alone is split. An empty summary then
                            // yields whatever the split method returns for empty input.
                            if (text == null || text.isEmpty()) {
                                break plainSummary;
                            }
                            boolean hasSummary = !summary.isEmpty();
                            if (packedId > 0L) {
                                // A separator entry is inserted only between an existing summary
                                // and the text, so a report with no summary lines does not start
                                // with a separator.
                                if (hasSummary) {
                                    summary.append(decryptString(-326364300 - 30451, 326364300 + (char) -30231,
                                            (int) packedId));
                                }
                                summary.append(text);
                            }
                            // When there was no summary the builder now holds only the text, so
                            // splitting summary.toString() gives the same result as splitting the
                            // text.
                            if (!hasSummary) {
                                break plainSummary;
                            }
                            if (packedId <= 0L) {
                                break linesReady;
                            }
                            if (!text.endsWith("")) {
                                summary.append("");
                            }
                        }
                        // Summary lines plus separator plus text, as one string handed to the
                        // split step.
                        lines = summary.toString();
                    }
                    Object[] splitArgs = ReflectionBridge.args(lines);
                    // A static method splits the joined string. Its return value is cast to the
                    // List that this method returns.
                    Method splitMethod = ReflectionBridge.method(-6535952497732131749L, packedId);
                    try {
                        lines = splitMethod.invoke(null, splitArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return (List) lines;
            }

            // Second path: data must be an InfoSource. The cast fails with ClassCastException,
            // which is rethrown, when it is not.
            InfoSource info = (InfoSource) data;
            Object[] handlerArgs = ReflectionBridge.args(handlerKey);
            Method handlerMethod = ReflectionBridge.method(-6452522140785703907L, packedId);
            QueryHandler handler;
            try {
                // Fetches the handler that answers both the status query and the date query below.
                handler = (QueryHandler) handlerMethod.invoke(info, handlerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Boolean expected = Boolean.TRUE;
            Object[] nameArgs = ReflectionBridge.args(nameKey, (short) nameTag);
            Method nameMethod = ReflectionBridge.method(-6450573715092765015L, packedId);
            String name;
            try {
                // Name taken from context through a method found by id, with a key and tag split
                // from nameToken.
                name = (String) nameMethod.invoke(context, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] infoDateArgs = ReflectionBridge.args(infoDateKey);
            Method infoDateMethod = ReflectionBridge.method(-6453096582399660403L, packedId);
            Date infoDate;
            try {
                infoDate = (Date) infoDateMethod.invoke(info, infoDateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The status query carries its own key plus the name and the InfoSource date. The
            // handler's answer is compared with Boolean.TRUE by equals, so a null or non-Boolean
            // answer adds no line.
            Object[] statusArgs = ReflectionBridge.args(queryKey, new StatusQuery(statusQueryKey, name, infoDate));
            Method statusMethod = ReflectionBridge.method(-6452305616404693737L, packedId);
            Object status;
            try {
                status = statusMethod.invoke(handler, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The status line is added only when stateCode is non-zero and the handler answered
            // TRUE. It is the first entry of report.
            if (stateCode != 0 && expected.equals(status)) {
                Object[] statusLineArgs = ReflectionBridge.args(decryptString(-326364300 - 30444, -326364300 - 29763,
                        (int) packedId), bundleKey, new Object[0]);
                Method statusLineMethod = ReflectionBridge.method(-6455324695357575325L, packedId);
                Object statusLine;
                try {
                    statusLine = statusLineMethod.invoke(null, statusLineArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] addArgs = ReflectionBridge.args(statusLine);
                Method addMethod = ReflectionBridge.method(-6439585375306038827L, packedId);
                try {
                    ((Boolean) addMethod.invoke(report, addArgs)).booleanValue();
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] shownDateArgs = ReflectionBridge.args(dateKey);
            Method shownDateMethod = ReflectionBridge.method(-6556295887915074843L, packedId);
            Date shownDate;
            try {
                // Same method id and key as the date read on the other path, applied to data
                // again.
                shownDate = (Date) shownDateMethod.invoke(data, shownDateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] currentNameArgs = ReflectionBridge.args(nameKey, (short) nameTag);
            Method currentNameMethod = ReflectionBridge.method(-6450573715092765015L, packedId);
            String currentName;
            try {
                // The name is read again for the date query, using the same key and tag as before.
                currentName = (String) currentNameMethod.invoke(context, currentNameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The date query is answered by the same handler and cast to Date. A null answer
            // suppresses the date line.
            Object[] untilArgs = ReflectionBridge.args(queryKey, new DateQuery(dateQueryKey, currentName));
            Method untilMethod = ReflectionBridge.method(-6452305616404693737L, packedId);
            Object untilValue;
            try {
                untilValue = untilMethod.invoke(handler, untilArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date untilDate = (Date) untilValue;
            Object details;
            detailsRead:
            {
                dateLineAdded:
                {
                    details = untilDate;
                    // With a positive packedId and non-zero state, the line also needs data's own
                    // date. A missing until date, or a missing shown date, skips straight to
                    // reading the text.
                    if (packedId > 0L && stateCode != 0) {
                        if (details == null) {
                            break dateLineAdded;
                        }
                        details = shownDate;
                    }
                    if (packedId <= 0L) {
                        break detailsRead;
                    }
                    if (details == null) {
                        break dateLineAdded;
                    }
                    // The current time is the receiver of the comparison and untilDate is its
                    // argument. The Boolean result picks one of two table entries for the date
                    // line.
                    Date now = new Date();
                    Object[] compareArgs = ReflectionBridge.args(untilDate);
                    Method compareMethod = ReflectionBridge.method(-6540235305258394522L, packedId);
                    boolean passed;
                    try {
                        passed = (Boolean) compareMethod.invoke(now, compareArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    String dateTemplate = passed
                            ? decryptString(-326364300 - 30443, 326364300 + 19944, (int) packedId)
                            : decryptString(-326364300 - 30442, 326364300 + 19751, (int) packedId);
                    Object[] dateLineArgs = ReflectionBridge.args(dateTemplate, bundleKey, new Object[]{});
                    Method dateLineMethod = ReflectionBridge.method(-6455324695357575325L, packedId);
                    String dateLine;
                    try {
                        dateLine = (String) dateLineMethod.invoke(null, dateLineArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] addArgs = ReflectionBridge.args(dateLine);
                    Method addMethod = ReflectionBridge.method(-6439585375306038827L, packedId);
                    try {
                        // The date line follows the status line, if any, in report.
                        addMethod.invoke(report, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] textArgs = ReflectionBridge.args(textKey);
                Method textMethod = ReflectionBridge.method(-6540089153041843027L, packedId);
                try {
                    // details now holds data's text. It becomes the last report entry when it is
                    // not empty.
                    details = textMethod.invoke(data, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String detailsText = (String) details;
            Object result;
            resultReady:
            {
                detailsAdded:
                {
                    result = detailsText;
                    if (packedId < 0L) {
                        break resultReady;
                    }
                    // StringUtil.isEmpty treats null and "" alike, so missing text just leaves
                    // report as it is.
                    if (StringUtil.isEmpty(detailsText)) {
                        break detailsAdded;
                    }
                    String detailsLine = stateCode != 0 && detailsText.endsWith("") ? detailsText : detailsText + "";
                    Object[] addArgs = ReflectionBridge.args(detailsLine);
                    Method addMethod = ReflectionBridge.method(-6439585375306038827L, packedId);
                    try {
                        addMethod.invoke(report, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] reportArgs = ReflectionBridge.args(report);
                // A static method receives report and produces the List that is returned. What it
                // does with the lines depends on the method found by id.
                Method reportMethod = ReflectionBridge.method(-6506299115070070267L, packedId);
                try {
                    result = reportMethod.invoke(null, reportArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (List) result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Picks a link, either product-specific or default, shows a two-button dialog, and opens the
     * link in the browser only when the user presses the second button and packedId is positive.
     * It then returns a LicenseHandle read from a static field.
     */
    @Override
    public LicenseHandle showDialogWithLink(long packedId, ActionTarget context, boolean primaryAction, boolean secondaryAction) {
        try {
            long productToken = packedId ^ 0x61b76cf1d1faL;
            long productKey = productToken >>> 16;
            int productTag = (int) (productToken << 48 >>> 48);
            long linkKey = packedId ^ 0x6c9fb96eeee4L;
            long defaultToken = packedId ^ 0x7050fb2f3dd4L;
            long defaultKey = defaultToken >>> 16;
            int defaultTag = (int) (defaultToken << 48 >>> 48);
            // A one-element array so the lambda can hand back the dialog's exit code. The initial
            // -1 ensures that a dialog that fails or never runs does not trigger the browse below.
            int[] exitCode = {-1};
            String url;
            // The link is resolved before the dialog opens. primaryAction selects a
            // product-specific link built from context's product; otherwise a default link is read
            // from the same field-held object.
            if (primaryAction) {
                // An object read reflectively from a field of this instance. It supplies both
                // kinds of link.
                Object links = ReflectionBridge.field(-764955675518345911L, packedId).get(this);
                Object[] productArgs = ReflectionBridge.args(productKey, (short) productTag);
                Method productMethod = ReflectionBridge.method(-605511987397011637L, packedId);
                Object product;
                try {
                    product = productMethod.invoke(context, productArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] linkArgs = ReflectionBridge.args(product, linkKey);
                Method linkMethod = ReflectionBridge.method(-765017441568117672L, packedId);
                try {
                    // The product link is resolved on the links object from the product and
                    // linkKey.
                    url = (String) linkMethod.invoke(links, linkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Object links = ReflectionBridge.field(-764955675518345911L, packedId).get(this);
                Object[] defaultArgs = ReflectionBridge.args(defaultKey, (short) defaultTag);
                Method defaultMethod = ReflectionBridge.method(-764814604137077338L, packedId);
                try {
                    // Default link, resolved from a key and tag that are split from defaultToken.
                    url = (String) defaultMethod.invoke(links, defaultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                    try {
                        // Fixed token for everything done inside the dialog lambda: it is the
                        // lookup key for each method and field, and its int form is the salt for
                        // every decryptString call.
                        long dialogToken = 107529067813972L;
                        long productNameToken = dialogToken ^ 0x7950371f5055L;
                        long productNameKey = productNameToken >>> 16;
                        int productNameTag = (int) (productNameToken << 48 >>> 48);
                        long bundleKey = dialogToken ^ 0x188e948a0c13L;
                        long dialogKey = dialogToken ^ 0x75b0da96fe6aL;
                        // State is read again inside the lambda, separately from any snapshot
                        // taken by the caller.
                        int stateCode = NotificationUtil.stateCode();
                        Object[] productNameArgs = ReflectionBridge.args(context, productNameKey, primaryAction,
                                (short) productNameTag);
                        Method productNameMethod = ReflectionBridge.method(-2316352259822826282L, dialogToken);
                        String productName;
                        try {
                            productName = (String) productNameMethod.invoke(null, productNameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String titleKey;
                        // Title choice: with a non-zero state and primaryAction, secondaryAction
                        // picks between two entries. Otherwise secondaryAction decides under a
                        // non-zero state and primaryAction under a zero state. For example, state
                        // 0 with primaryAction true gives the first of the last two entries.
                        if (stateCode != 0 && primaryAction) {
                            titleKey = secondaryAction
                                    ? decryptString(266596380 - 2128, 266596380 + 31, (int) dialogToken)
                                    : decryptString(266596380 - 2127, 266596380 - 17316, (int) dialogToken);
                        } else {
                            boolean alternative = stateCode == 0 ? primaryAction : secondaryAction;
                            titleKey = alternative
                                    ? decryptString(266596380 - 2090, 266596380 - 24309, (int) dialogToken)
                                    : decryptString(266596380 - 2089, 266596380 - 15560, (int) dialogToken);
                        }
                        Object[] titleArgs = ReflectionBridge.args(titleKey, bundleKey, new Object[]{});
                        Method titleMethod = ReflectionBridge.method(-2508460673549216711L, dialogToken);
                        String title;
                        try {
                            title = (String) titleMethod.invoke(null, titleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String message;
                        messageResolved:
                        {
                            // secondaryAction resolves a special message. Under a zero state it is
                            // then overwritten by the common message below, so only a non-zero
                            // state keeps it.
                            if (secondaryAction) {
                                Object[] messageArgs = ReflectionBridge.args(decryptString(266596380 - 2081,
                                        -266596380 - -23198, (int) dialogToken), bundleKey, new Object[]{});
                                Method messageMethod = ReflectionBridge.method(-2508460673549216711L, dialogToken);
                                try {
                                    message = (String) messageMethod.invoke(null, messageArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (stateCode != 0) {
                                    break messageResolved;
                                }
                            }
                            Object[] messageArgs = ReflectionBridge.args(decryptString(266596380 - 2084, -266596380 - -3182,
                                    (int) dialogToken), bundleKey, new Object[]{});
                            Method messageMethod = ReflectionBridge.method(-2508460673549216711L, dialogToken);
                            try {
                                message = (String) messageMethod.invoke(null, messageArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        // Two button labels. The exit code read after show tells which one was
                        // used, and the browse below reacts only to 1.
                        String[] buttons = new String[2];
                        Object[] firstButtonArgs = ReflectionBridge.args(decryptString(266596380 - 2083, -266596380 - -12587,
                                (int) dialogToken), bundleKey, new Object[0]);
                        Method firstButtonMethod = ReflectionBridge.method(-2508460673549216711L, dialogToken);
                        try {
                            buttons[0] = (String) firstButtonMethod.invoke(null, firstButtonArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] secondButtonArgs = ReflectionBridge.args(decryptString(266596380 - 2085, 266596380 - 12614,
                                (int) dialogToken), bundleKey, new Object[0]);
                        Method secondButtonMethod = ReflectionBridge.method(-2508460673549216711L, dialogToken);
                        try {
                            buttons[1] = (String) secondButtonMethod.invoke(null, secondButtonArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The dialog gets the message, dialogKey, the title, both labels, default
                        // index 0 and the error icon.
                        ExitCodeDialog dialog = new ExitCodeDialog(JOptionPane.getRootFrame(), message, dialogKey, title,
                                buttons, 0, Messages.getErrorIcon());
                        ((EventId2) ReflectionBridge.field(-2316241110096265478L, dialogToken).get(null))
                                .log(primaryAction, secondaryAction);
                        Object[] showArgs = ReflectionBridge.noArgs();
                        Method showMethod = ReflectionBridge.method(-2316025163176962919L, dialogToken);
                        try {
                            // Shows the dialog. The exit code is read after this call returns.
                            showMethod.invoke(dialog, showArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Copied into the captured array so the caller, after
                        // invokeAndWaitIfNeeded returns, can see which button closed the dialog.
                        exitCode[0] = dialog.getExitCode();
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                });
            } catch (Throwable e) {
            }
            int resultCode = exitCode[0];
            try {
                // Opens the link only for exit code 1 with a positive packedId. The initial -1 and
                // any other code leave the browser alone.
                if (packedId > 0L && resultCode == 1) {
                    BrowserUtil.browse(url);
                }
            } catch (Throwable e) {
                // wrapThrowable returns the throwable unchanged, so a browse failure is thrown as
                // itself and then passed through rethrow.
                throw wrapThrowable(e);
            }
            // The returned handle comes from a static field, not from the user's choice.
            return (LicenseHandle) ReflectionBridge.field(-764617809387838147L, packedId).get(null);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Shows a confirmation dialog with two or three buttons, may open a product link, and turns
     * the chosen button index into a boolean. A non-zero stateCode inverts the reading. Failures
     * inside the dialog are swallowed; failures when reading the result are rethrown.
     */
    @Override
    public boolean confirmDialog(ActionTarget context, boolean condition, long packedId, boolean flip, short sourceTag) {
        try {
            int stateCode = NotificationUtil.stateCode();
            // Holds the index chosen in a dialog run by the lambda. Some branches return before
            // setting it, and then the later get yields null.
            Ref<Integer> result = new Ref<>();
            try {
                EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                    try {
                        // Fixed token, used as the lookup key for every method and field in the
                        // lambda and, as an int, as the decryptString salt.
                        long dialogToken = 43827600667130L;
                        long productNameToken = dialogToken ^ 0x3f40506d3dfbL;
                        long productNameKey = productNameToken >>> 16;
                        int productNameTag = (int) (productNameToken << 48 >>> 48);
                        long bundleKey = dialogToken ^ 0x5e9ef3f861bdL;
                        long productToken = dialogToken ^ 0x24e2297296ecL;
                        long productKey = productToken >>> 16;
                        int productTag = (int) (productToken << 48 >>> 48);
                        long linkKey = dialogToken ^ 0x5dbb15e1bd55L;
                        int dialogState = NotificationUtil.stateCode();
                        Object[] productNameArgs = ReflectionBridge.args(context, productNameKey, condition,
                                (short) productNameTag);
                        Method productNameMethod = ReflectionBridge.method(-5587577406175829640L, dialogToken);
                        String productName;
                        try {
                            productName = (String) productNameMethod.invoke(null, productNameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String titleKey;
                        // Title choice follows the same pattern as in showDialogWithLink: state
                        // and condition first, then flip or condition as the deciding flag.
                        if (dialogState != 0 && condition) {
                            titleKey = flip
                                    ? decryptString(1754371950 - 3340, 1754371950 + 1575, (int) dialogToken)
                                    : decryptString(1754371950 - 3339, 1754371950 + 10856, (int) dialogToken);
                        } else {
                            boolean alternative = dialogState == 0 ? condition : flip;
                            titleKey = alternative
                                    ? decryptString(1754371950 - 3346, 1754371950 + 25883, (int) dialogToken)
                                    : decryptString(1754371950 - 3345, 1754371950 + 18316, (int) dialogToken);
                        }
                        Object[] titleArgs = ReflectionBridge.args(titleKey, bundleKey, new Object[]{});
                        Method titleMethod = ReflectionBridge.method(-5720013123830826601L, dialogToken);
                        String title;
                        try {
                            title = (String) titleMethod.invoke(null, titleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // flip alone selects between two message entries.
                        String messageKey = flip
                                ? decryptString(1754371950 - 3344, -1754371950 - 16606, (int) dialogToken)
                                : decryptString(1754371950 - 3343, -1754371950 - 17717, (int) dialogToken);
                        Object[] messageArgs = ReflectionBridge.args(messageKey, bundleKey, new Object[]{});
                        Method messageMethod = ReflectionBridge.method(-5720013123830826601L, dialogToken);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(null, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        confirmOnly:
                        {
                            int choice;
                            // Under a non-zero state with condition set, a three-button dialog
                            // runs first, and choice 1 leads to the product link. Without
                            // condition, only the plain two-button dialog below runs.
                            if (dialogState != 0) {
                                if (!condition) {
                                    break confirmOnly;
                                }
                                Frame parentFrame = JOptionPane.getRootFrame();
                                String[] buttons = new String[3];
                                Object[] firstButtonArgs = ReflectionBridge.args(decryptString(1754371950 - 3350,
                                        1754371950 + 17965, (int) dialogToken), bundleKey, new Object[0]);
                                Method firstButtonMethod = ReflectionBridge.method(-5720013123830826601L, dialogToken);
                                try {
                                    buttons[0] = (String) firstButtonMethod.invoke(null, firstButtonArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] secondButtonArgs = ReflectionBridge.args(decryptString(1754371950 - 3349,
                                        1754371950 + 15370, (int) dialogToken), bundleKey, new Object[0]);
                                Method secondButtonMethod = ReflectionBridge.method(-5720013123830826601L, dialogToken);
                                try {
                                    buttons[1] = (String) secondButtonMethod.invoke(null, secondButtonArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] thirdButtonArgs = ReflectionBridge.args(decryptString(1754371950 - 3348,
                                        -1754371950 - 20248, (int) dialogToken), bundleKey, new Object[0]);
                                Method thirdButtonMethod = ReflectionBridge.method(-5720013123830826601L, dialogToken);
                                try {
                                    buttons[2] = (String) thirdButtonMethod.invoke(null, thirdButtonArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Stores the index of the three-button dialog. It stays the final
                                // result when that dialog leads to the link, because the return
                                // after browse skips the second dialog.
                                result.set(Messages.showDialog(parentFrame, message, title, buttons, 0,
                                        Messages.getErrorIcon()));
                                choice = result.get();
                            } else {
                                // With a zero state there is no first dialog: condition alone
                                // decides whether the link is opened.
                                choice = condition ? 1 : 0;
                            }
                            // Any choice other than 1 ends the lambda with result holding whatever
                            // was set, so the link and the second dialog are skipped.
                            if (choice != 1) {
                                return;
                            }
                            Object links = ReflectionBridge.field(-5587821957714535841L, dialogToken).get(this);
                            Object[] productArgs = ReflectionBridge.args(productKey, (short) productTag);
                            Method productMethod = ReflectionBridge.method(-5724480453214826403L, dialogToken);
                            Object product;
                            try {
                                product = productMethod.invoke(context, productArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] linkArgs = ReflectionBridge.args(product, linkKey);
                            Method linkMethod = ReflectionBridge.method(-5587538774231094173L, dialogToken);
                            String url;
                            try {
                                url = (String) linkMethod.invoke(links, linkArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Opens the product link that was built from context's product and
                            // linkKey.
                            BrowserUtil.browse(url);
                            // A non-zero state stops after the link. A zero state goes on to the
                            // plain two-button dialog, whose index replaces result.
                            if (dialogState != 0) {
                                return;
                            }
                        }
                        Frame parentFrame = JOptionPane.getRootFrame();
                        String[] buttons = new String[2];
                        Object[] firstButtonArgs = ReflectionBridge.args(decryptString(1754371950 - 3347, -1754371950 - 4828,
                                (int) dialogToken), bundleKey, new Object[0]);
                        Method firstButtonMethod = ReflectionBridge.method(-5720013123830826601L, dialogToken);
                        try {
                            buttons[0] = (String) firstButtonMethod.invoke(null, firstButtonArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] secondButtonArgs = ReflectionBridge.args(decryptString(1754371950 - 3354, -1754371950 - 9947,
                                (int) dialogToken), bundleKey, new Object[0]);
                        Method secondButtonMethod = ReflectionBridge.method(-5720013123830826601L, dialogToken);
                        try {
                            buttons[1] = (String) secondButtonMethod.invoke(null, secondButtonArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Index from the plain dialog. It is the value that gets interpreted when
                        // this branch runs.
                        result.set(Messages.showDialog(parentFrame, message, title, buttons, 0, Messages.getErrorIcon()));
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                });
            } catch (Throwable e) {
            }
            try {
                // The result is unboxed here. Under a non-zero state it is inverted: 0 becomes 1
                // and any other value becomes 0.
                int finalResult = result.get();
                if (stateCode != 0) {
                    finalResult = finalResult == 0 ? 1 : 0;
                }
                // Only the low bit counts. With no inversion, index 1 gives true while 0 and 2
                // give false. With inversion, index 0 gives true.
                return (finalResult & 1) != 0;
            } catch (Throwable e) {
                throw wrapThrowable(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Shows a two-choice dialog whose title and message depend on the state and two flags, then
     * opens either a product link or a default link. Under a non-zero state only the first choice
     * continues.
     */
    @Override
    public void askToOpenLink(ActionTarget context, boolean flipAction, boolean flipSource, long packedId) {
        try {
            long productNameToken = packedId ^ 0x622a164a7d72L;
            long productNameKey = productNameToken >>> 16;
            int productNameTag = (int) (productNameToken << 48 >>> 48);
            long bundleKey = packedId ^ 0x3f4b5df2134L;
            long productToken = packedId ^ 0x79886f55d665L;
            long productKey = productToken >>> 16;
            int productTag = (int) (productToken << 48 >>> 48);
            long linkKey = packedId ^ 0x74a0bacae97bL;
            long defaultToken = packedId ^ 0x686ff88b3a4bL;
            long defaultKey = defaultToken >>> 16;
            int defaultTag = (int) (defaultToken << 48 >>> 48);
            int stateCode = NotificationUtil.stateCode();
            Object[] productNameArgs = ReflectionBridge.args(context, productNameKey, flipAction, (short) productNameTag);
            Method productNameMethod = ReflectionBridge.method(-937396754477522447L, packedId);
            String productName;
            try {
                productName = (String) productNameMethod.invoke(null, productNameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String titleKey;
            titleChosen:
            {
                // Title choice for a positive packedId: under a non-zero state, flipAction set
                // lets flipSource choose between two entries; flipAction clear lets flipSource
                // choose between two others. Under a zero state flipAction chooses between those
                // two others. Example: state 0 and flipAction true gives the entry chosen at the
                // first branch below.
                int titleVariant = flipAction ? 1 : 0;
                if (packedId > 0L && stateCode != 0) {
                    if (flipAction) {
                        titleKey = flipSource
                                ? decryptString(783667530 + (char) -1611, 783667530 + (char) -15209, (int) packedId)
                                : decryptString(783667530 + (char) -1612, 783798600 - (char) -7303, (int) packedId);
                        break titleChosen;
                    }
                    titleVariant = flipSource ? 1 : 0;
                }
                if (packedId > 0L) {
                    if (titleVariant != 0) {
                        titleKey = decryptString(783667530 + (char) -1617, -783667530 + -(char) -1922, (int) packedId);
                        break titleChosen;
                    }
                    // titleVariant becomes the table index of the fallback entry, so the shared
                    // call below decodes that entry.
                    titleVariant = 783667530 + (char) -1618;
                }
                titleKey = decryptString(titleVariant, 783667530 + (char) -3091, (int) packedId);
            }
            Object[] titleArgs = ReflectionBridge.args(titleKey, bundleKey, new Object[]{});
            Method titleMethod = ReflectionBridge.method(-1146391277729023714L, packedId);
            String title;
            try {
                title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String messageKey;
            messageChosen:
            {
                // Message choice mirrors the title choice exactly, with its own table entries.
                int messageVariant = flipAction ? 1 : 0;
                if (packedId > 0L && stateCode != 0) {
                    if (flipAction) {
                        messageKey = flipSource
                                ? decryptString(783667530 + (char) -1615, -783667530 + -(char) -16184, (int) packedId)
                                : decryptString(783667530 + (char) -1616, 783798600 - (char) -699, (int) packedId);
                        break messageChosen;
                    }
                    messageVariant = flipSource ? 1 : 0;
                }
                if (packedId > 0L) {
                    if (messageVariant != 0) {
                        messageKey = decryptString(783667530 + (char) -1637, -783798600 - -(char) -11430, (int) packedId);
                        break messageChosen;
                    }
                    messageVariant = 783667530 + (char) -1638;
                }
                messageKey = decryptString(messageVariant, -783798600 - -(char) -4645, (int) packedId);
            }
            Object[] messageArgs = ReflectionBridge.args(messageKey, bundleKey, new Object[]{});
            Method messageMethod = ReflectionBridge.method(-1146391277729023714L, packedId);
            String message;
            try {
                message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Defaults to 1, so if building or showing the dialog throws (the catch is empty), the
            // code below acts as if the second choice were picked.
            int selection = 1;
            try {
                Frame parentFrame = JOptionPane.getRootFrame();
                String[] choices = new String[2];
                Object[] firstChoiceArgs = ReflectionBridge.args(decryptString(783667530 + (char) -1635,
                        783667530 + (char) -16945, (int) packedId), bundleKey, new Object[0]);
                Method firstChoiceMethod = ReflectionBridge.method(-1146391277729023714L, packedId);
                try {
                    choices[0] = (String) firstChoiceMethod.invoke(null, firstChoiceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] secondChoiceArgs = ReflectionBridge.args(decryptString(783667530 + (char) -1636,
                        -783798600 - -(char) -3866, (int) packedId), bundleKey, new Object[0]);
                Method secondChoiceMethod = ReflectionBridge.method(-1146391277729023714L, packedId);
                try {
                    choices[1] = (String) secondChoiceMethod.invoke(null, secondChoiceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Returns the index of the chosen button. The first button is index 0.
                selection = Messages.showDialog(parentFrame, message, title, choices, 0, Messages.getErrorIcon());
            } catch (Throwable e) {
            }
            int openProductLink = selection;
            // With a non-negative packedId and a non-zero state, any choice but index 0 ends the
            // method. Index 0 then lets flipAction decide which link is opened.
            if (packedId >= 0L && stateCode != 0) {
                if (openProductLink != 0) {
                    return;
                }
                openProductLink = flipAction ? 1 : 0;
            }
            String targetUrl;
            // Under a zero state the selection decides: a non-zero index opens the product link
            // and 0 opens the default link.
            if (openProductLink != 0) {
                Object links = ReflectionBridge.field(-937508610917049642L, packedId).get(this);
                Object[] productArgs = ReflectionBridge.args(productKey, (short) productTag);
                Method productMethod = ReflectionBridge.method(-1150720070929755948L, packedId);
                Object product;
                try {
                    product = productMethod.invoke(context, productArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] linkArgs = ReflectionBridge.args(product, linkKey);
                Method linkMethod = ReflectionBridge.method(-937588132243657785L, packedId);
                try {
                    targetUrl = (String) linkMethod.invoke(links, linkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                Object links = ReflectionBridge.field(-937508610917049642L, packedId).get(this);
                Object[] defaultArgs = ReflectionBridge.args(defaultKey, (short) defaultTag);
                Method defaultMethod = ReflectionBridge.method(-937367659714649543L, packedId);
                try {
                    targetUrl = (String) defaultMethod.invoke(links, defaultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The browser opens whichever link was selected. A failure here is rethrown.
            BrowserUtil.browse(targetUrl);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns a label. debugFlag uses a template filled with the product name; otherwise a fixed
     * entry without arguments is resolved. Both cases use formatKey.
     */
    @Override
    public String formatLabel(ActionTarget context, long packedId, boolean debugFlag) {
        try {
            long productNameToken = packedId ^ 0x69e7cc4d896dL;
            long productNameKey = productNameToken >>> 16;
            int productNameTag = (int) (productNameToken << 48 >>> 48);
            long formatKey = packedId ^ 0x8396fd8d52bL;
            if (debugFlag) {
                String template = decryptString(-189658290 + -(char) -13232, -189658290 + -(char) -653, (int) packedId);
                Object[] argLabel = new Object[1];
                // The product name comes from a static method given context, a key and tag pair,
                // and false for its flag.
                Object[] argContext = ReflectionBridge.args(context, productNameKey, false, (short) productNameTag);
                Method contextMethod = ReflectionBridge.method(496162677543179758L, packedId);
                String contextLabel;
                try {
                    contextLabel = (String) contextMethod.invoke(null, argContext);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                argLabel[0] = contextLabel;
                // The template and the single-element argument array are resolved with formatKey
                // by the static method below.
                Object[] resultArgs = ReflectionBridge.args(template, formatKey, argLabel);
                Method resultMethod = ReflectionBridge.method(290544818992254209L, packedId);
                try {
                    return (String) resultMethod.invoke(null, resultArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Without debugFlag the neighbouring table entry is resolved with no arguments.
            Object[] resultArgs = ReflectionBridge.args(decryptString(-189658290 + -(char) -13233, 189658290 + (char) -6117,
                    (int) packedId), formatKey, new Object[0]);
            Method resultMethod = ReflectionBridge.method(290544818992254209L, packedId);
            try {
                return (String) resultMethod.invoke(null, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Style 1 is DateFormat.LONG, and the English locale keeps month names in English whatever the
     * default locale is. A new formatter is built on every call, so no formatter instance is
     * shared between calls.
     */
    private static String formatDate(Date date) {
        return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
    }

    /**
     * Returns a string from an object held in a field of this instance. With flagA it is built
     * from context's product and linkKey; otherwise it is built from a default key and tag.
     */
    @Override
    public String getSubtitle(ActionTarget context, long packedId, boolean flagA) {
        try {
            long productToken = packedId ^ 0x687cbf4a5eeaL;
            long productKey = productToken >>> 16;
            int productTag = (int) (productToken << 48 >>> 48);
            long linkKey = packedId ^ 0x65546ad561f4L;
            long defaultToken = packedId ^ 0x799b2894b2c4L;
            long defaultKey = defaultToken >>> 16;
            int defaultTag = (int) (defaultToken << 48 >>> 48);
            if (flagA) {
                // The same field supplies the target object on both branches. Only the method and
                // its arguments differ.
                Object ctx = ReflectionBridge.field(8823216970661155417L, packedId).get(this);
                Object[] argContext = ReflectionBridge.args(productKey, (short) productTag);
                Method contextMethod = ReflectionBridge.method(8685407136157423707L, packedId);
                Object contextLabel;
                try {
                    contextLabel = contextMethod.invoke(context, argContext);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] argLabel = ReflectionBridge.args(contextLabel, linkKey);
                Method resultMethod = ReflectionBridge.method(8823138240142844744L, packedId);
                try {
                    return (String) resultMethod.invoke(ctx, argLabel);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object ctx = ReflectionBridge.field(8823216970661155417L, packedId).get(this);
            Object[] argContext = ReflectionBridge.args(defaultKey, (short) defaultTag);
            Method fallbackMethod = ReflectionBridge.method(8823357477335296694L, packedId);
            try {
                return (String) fallbackMethod.invoke(ctx, argContext);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns null when flagA is set. Otherwise it returns a string built by an object held in a
     * field of this instance, from a token that a method of this instance returns and from
     * linkKey.
     */
    @Override
    public String getSupportUrl(ActionTarget context, boolean flagA, long packedId) {
        try {
            long helpKey = packedId ^ 0x1762a13fd2c8L;
            long linkKey = packedId ^ 0x52ecdf8ce185L;
            if (flagA) {
                return null;
            }
            Object feature = ReflectionBridge.field(6962090247401883829L, packedId).get(this);
            Object[] argContext = ReflectionBridge.args(helpKey);
            Method helpMethod = ReflectionBridge.method(6953651681535642030L, packedId);
            Object ownerToken;
            try {
                // The method is invoked on this with helpKey. Its result is passed on as the first
                // argument of the final call.
                ownerToken = helpMethod.invoke(this, argContext);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] argLabel = ReflectionBridge.args(ownerToken, linkKey);
            Method resultMethod = ReflectionBridge.method(6953585137549643334L, packedId);
            try {
                return (String) resultMethod.invoke(feature, argLabel);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns one fixed table entry. Only the low 32 bits of packedId reach decryptString, as its
     * salt.
     */
    protected String getHelpText(long packedId) {
        return decryptString(1165736580 - 12348, -1165736580 - -8710, (int) packedId);
    }

    /**
     * Resolves one fixed table entry with a key derived from packedId, through a static method,
     * and returns the resulting string.
     */
    @Override
    public String getCopyrightText(long packedId, ActionTarget context, boolean debugFlag) {
        try {
            Object[] argCopyright = ReflectionBridge.args(decryptString(-1293005550 - -21055, -1293005550 - -(char) -31506,
                    (int) packedId), packedId ^ 0x682b29877487L, new Object[0]);
            Method copyrightMethod = ReflectionBridge.method(-6510981393034335059L, packedId);
            try {
                return (String) copyrightMethod.invoke(null, argCopyright);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Like getCopyrightText: one table entry and a derived key are resolved by a static method
     * into the returned string.
     */
    @Override
    public String getBuildNumber(long packedId, ActionTarget context, boolean badgeFlag) {
        try {
            Object[] argBuild = ReflectionBridge.args(decryptString(2025948990 - 3647, 2025948990 - 6504, (int) packedId),
                    packedId ^ 0x6223e3a89326L, new Object[0]);
            Method buildMethod = ReflectionBridge.method(4757299719438158604L, packedId);
            try {
                return (String) buildMethod.invoke(null, argBuild);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Reads a field of this instance with the same packedId and sourceTag packing as the
     * constructor, and casts it to ReflectiveInvoker.
     */
    @Override
    public ReflectiveInvoker getContext(long packedId, short sourceTag) {
        try {
            return (ReflectiveInvoker) ReflectionBridge.field(-7410824062451896052L, packedId << 16 | (long) sourceTag << 48 >>> 48)
                    .get(this);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns a product name, taken either from context or from ApplicationNamesInfo. Under a
     * non-zero state a null name is retried through context.
     */
    private static String getFullProductName2(ActionTarget context, long packedId, boolean convertFlag, short sourceTag) {
        try {
            // Same packing as the constructor: packedId in the upper bits, the low 16 bits of
            // sourceTag in the bottom 16.
            long mergedKey = packedId << 16 | (long) sourceTag << 48 >>> 48;
            long nameKey = mergedKey ^ 0x596628879f11L;
            int flagState = NotificationUtil.stateCode();
            String productName;
            // convertFlag picks the source of the name: context's method, or the full product name
            // of the running application.
            if (convertFlag) {
                Object[] argName = ReflectionBridge.args(nameKey);
                Method nameMethod = ReflectionBridge.method(-8249128725424202629L, mergedKey);
                try {
                    productName = (String) nameMethod.invoke(context, argName);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                productName = ApplicationNamesInfo.getInstance().getFullProductName();
            }
            String nameResult = productName;
            // Returns at once under a zero state or when a name was found. For example, with
            // convertFlag false, a null application name and a non-zero state, the name is fetched
            // from context instead.
            if (flagState == 0 || nameResult != null) {
                return nameResult;
            }
            Object[] argName = ReflectionBridge.args(nameKey);
            Method nameMethod = ReflectionBridge.method(-8249128725424202629L, mergedKey);
            try {
                return (String) nameMethod.invoke(context, argName);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Resolves one fixed table entry with a key derived from packedId, through a static method.
     */
    @Override
    public String getBugTrackerUrl(long packedId, ActionTarget context) {
        try {
            Object[] argBug = ReflectionBridge.args(decryptString(1547805630 - 3755, -1547805630 - 21891, (int) packedId),
                    packedId ^ 0x37f4c7287ecbL, new Object[0]);
            Method bugMethod = ReflectionBridge.method(-5771354999876639007L, packedId);
            try {
                return (String) bugMethod.invoke(null, argBug);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Resolves one fixed table entry with a derived key and returns the resolved string.
     */
    @Override
    public String getDocumentationUrl(ActionTarget context, long packedId) {
        try {
            Object[] argDoc = ReflectionBridge.args(decryptString(311422320 - 21171, 311422320 - 23485, (int) packedId),
                    packedId ^ 0x708f89e67166L, new Object[0]);
            Method docMethod = ReflectionBridge.method(-6898036542688482996L, packedId);
            try {
                return (String) docMethod.invoke(null, argDoc);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Resolves one fixed table entry with a derived key through a static method.
     */
    @Override
    public String getLicenseText(long packedId, ActionTarget context) {
        try {
            Object[] argLicense = ReflectionBridge.args(decryptString(-127137900 - -26897, 127137900 - 11216, (int) packedId),
                    packedId ^ 0x21af63059b7fL, new Object[0]);
            Method licenseMethod = ReflectionBridge.method(5358176826101351253L, packedId);
            try {
                return (String) licenseMethod.invoke(null, argLicense);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Resolves one fixed table entry with a derived key and returns the resolved string.
     */
    @Override
    public String getFeedbackUrl(ActionTarget context, long packedId, String tokenValue) {
        try {
            Object[] argFeedback = ReflectionBridge.args(decryptString(1180940700 - 19493, 1180940700 - 32622, (int) packedId),
                    packedId ^ 0x5ce1dd0a86aaL, new Object[]{});
            Method feedbackMethod = ReflectionBridge.method(6307691644339576448L, packedId);
            try {
                return (String) feedbackMethod.invoke(null, argFeedback);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Resolves one fixed table entry with a derived key through a static method.
     */
    @Override
    public String getVendorName(String label, long packedId) {
        try {
            Object[] argVendor = ReflectionBridge.args(decryptString(1420274520 - 8016, 1420274520 + 18, (int) packedId),
                    packedId ^ 0x6fb8cfce67d4L, new Object[]{});
            Method vendorMethod = ReflectionBridge.method(-5262632668020097026L, packedId);
            try {
                return (String) vendorMethod.invoke(null, argVendor);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns its argument unchanged. Callers write throw wrapThrowable(e), so the original
     * throwable is the one thrown.
     */
    private static Throwable wrapThrowable(Throwable throwable) {
        return throwable;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decryptString(int keyA, int saltA, int saltB) {
        // The table index uses only keyA and saltB, masked to 16 bits; saltA affects only the
        // decoding key. For example, when the low 16 bits of keyA ^ saltB equal 0x3b86, the index
        // is 0.
        int hash = (keyA ^ saltB ^ 0x3b86) & 0xffff;
        if (decodedStrings[hash] == null) {
            // Works on a copy of the stored entry, so the table itself is never modified.
            char[] buf = encryptedStrings[hash].toCharArray();
            // The low byte of the first stored character picks a substitution value in 0..255
            // through the switch below. Byte 255 falls to the default.
            int m = buf[0] & 0xff;
            switch (m) {
                case 0: m = 120; break;
                case 1: m = 250; break;
                case 2: m = 222; break;
                case 3: m = 31; break;
                case 4: m = 17; break;
                case 5: m = 228; break;
                case 6: m = 50; break;
                case 7: m = 206; break;
                case 8: m = 233; break;
                case 9: m = 240; break;
                case 10: m = 29; break;
                case 11: m = 21; break;
                case 12: m = 54; break;
                case 13: m = 106; break;
                case 14: m = 47; break;
                case 15: m = 114; break;
                case 16: m = 253; break;
                case 17: m = 35; break;
                case 18: m = 161; break;
                case 19: m = 107; break;
                case 20: m = 3; break;
                case 21: m = 111; break;
                case 22: m = 13; break;
                case 23: m = 45; break;
                case 24: m = 191; break;
                case 25: m = 209; break;
                case 26: m = 69; break;
                case 27: m = 254; break;
                case 28: m = 175; break;
                case 29: m = 80; break;
                case 30: m = 237; break;
                case 31: m = 40; break;
                case 32: m = 43; break;
                case 33: m = 197; break;
                case 34: m = 82; break;
                case 35: m = 7; break;
                case 36: m = 173; break;
                case 37: m = 49; break;
                case 38: m = 85; break;
                case 39: m = 224; break;
                case 40: m = 93; break;
                case 41: m = 165; break;
                case 42: m = 239; break;
                case 43: m = 51; break;
                case 44: m = 97; break;
                case 45: m = 128; break;
                case 46: m = 122; break;
                case 47: m = 205; break;
                case 48: m = 242; break;
                case 49: m = 127; break;
                case 50: m = 52; break;
                case 51: m = 94; break;
                case 52: m = 185; break;
                case 53: m = 234; break;
                case 54: m = 188; break;
                case 55: m = 22; break;
                case 56: m = 196; break;
                case 57: m = 12; break;
                case 58: m = 119; break;
                case 59: m = 104; break;
                case 60: m = 226; break;
                case 61: m = 110; break;
                case 62: m = 11; break;
                case 63: m = 153; break;
                case 64: m = 182; break;
                case 65: m = 27; break;
                case 66: m = 58; break;
                case 67: m = 133; break;
                case 68: m = 38; break;
                case 69: m = 134; break;
                case 70: m = 208; break;
                case 71: m = 201; break;
                case 72: m = 88; break;
                case 73: m = 32; break;
                case 74: m = 90; break;
                case 75: m = 4; break;
                case 76: m = 178; break;
                case 77: m = 55; break;
                case 78: m = 118; break;
                case 79: m = 160; break;
                case 80: m = 56; break;
                case 81: m = 177; break;
                case 82: m = 144; break;
                case 83: m = 89; break;
                case 84: m = 8; break;
                case 85: m = 141; break;
                case 86: m = 176; break;
                case 87: m = 34; break;
                case 88: m = 132; break;
                case 89: m = 30; break;
                case 90: m = 91; break;
                case 91: m = 77; break;
                case 92: m = 181; break;
                case 93: m = 108; break;
                case 94: m = 219; break;
                case 95: m = 78; break;
                case 96: m = 95; break;
                case 97: m = 179; break;
                case 98: m = 245; break;
                case 99: m = 148; break;
                case 100: m = 199; break;
                case 101: m = 99; break;
                case 102: m = 113; break;
                case 103: m = 123; break;
                case 104: m = 146; break;
                case 105: m = 157; break;
                case 106: m = 6; break;
                case 107: m = 189; break;
                case 108: m = 187; break;
                case 109: m = 192; break;
                case 110: m = 79; break;
                case 111: m = 220; break;
                case 112: m = 37; break;
                case 113: m = 84; break;
                case 114: m = 121; break;
                case 115: m = 198; break;
                case 116: m = 98; break;
                case 117: m = 255; break;
                case 118: m = 190; break;
                case 119: m = 102; break;
                case 120: m = 28; break;
                case 121: m = 231; break;
                case 122: m = 71; break;
                case 123: m = 168; break;
                case 124: m = 101; break;
                case 125: m = 103; break;
                case 126: m = 218; break;
                case 127: m = 60; break;
                case 128: m = 169; break;
                case 129: m = 211; break;
                case 130: m = 203; break;
                case 131: m = 70; break;
                case 132: m = 137; break;
                case 133: m = 87; break;
                case 134: m = 223; break;
                case 135: m = 152; break;
                case 136: m = 53; break;
                case 137: m = 67; break;
                case 138: m = 243; break;
                case 139: m = 156; break;
                case 140: m = 116; break;
                case 141: m = 213; break;
                case 142: m = 162; break;
                case 143: m = 5; break;
                case 144: m = 193; break;
                case 145: m = 39; break;
                case 146: m = 195; break;
                case 147: m = 86; break;
                case 148: m = 2; break;
                case 149: m = 20; break;
                case 150: m = 142; break;
                case 151: m = 63; break;
                case 152: m = 115; break;
                case 153: m = 138; break;
                case 154: m = 238; break;
                case 155: m = 207; break;
                case 156: m = 81; break;
                case 157: m = 171; break;
                case 158: m = 174; break;
                case 159: m = 25; break;
                case 160: m = 172; break;
                case 161: m = 64; break;
                case 162: m = 92; break;
                case 163: m = 225; break;
                case 164: m = 166; break;
                case 165: m = 57; break;
                case 166: m = 232; break;
                case 167: m = 236; break;
                case 168: m = 216; break;
                case 169: m = 217; break;
                case 170: m = 48; break;
                case 171: m = 73; break;
                case 172: m = 14; break;
                case 173: m = 15; break;
                case 174: m = 139; break;
                case 175: m = 143; break;
                case 176: m = 155; break;
                case 177: m = 100; break;
                case 178: m = 204; break;
                case 179: m = 125; break;
                case 180: m = 246; break;
                case 181: m = 46; break;
                case 182: m = 227; break;
                case 183: m = 167; break;
                case 184: m = 183; break;
                case 185: m = 126; break;
                case 186: m = 74; break;
                case 187: m = 130; break;
                case 188: m = 18; break;
                case 189: m = 16; break;
                case 190: m = 42; break;
                case 191: m = 158; break;
                case 192: m = 76; break;
                case 193: m = 131; break;
                case 194: m = 135; break;
                case 195: m = 117; break;
                case 196: m = 124; break;
                case 197: m = 186; break;
                case 198: m = 0; break;
                case 199: m = 151; break;
                case 200: m = 24; break;
                case 201: m = 180; break;
                case 202: m = 26; break;
                case 203: m = 244; break;
                case 204: m = 68; break;
                case 205: m = 214; break;
                case 206: m = 65; break;
                case 207: m = 247; break;
                case 208: m = 61; break;
                case 209: m = 251; break;
                case 210: m = 23; break;
                case 211: m = 249; break;
                case 212: m = 109; break;
                case 213: m = 145; break;
                case 214: m = 170; break;
                case 215: m = 248; break;
                case 216: m = 147; break;
                case 217: m = 164; break;
                case 218: m = 96; break;
                case 219: m = 212; break;
                case 220: m = 9; break;
                case 221: m = 83; break;
                case 222: m = 241; break;
                case 223: m = 229; break;
                case 224: m = 62; break;
                case 225: m = 221; break;
                case 226: m = 136; break;
                case 227: m = 44; break;
                case 228: m = 235; break;
                case 229: m = 210; break;
                case 230: m = 140; break;
                case 231: m = 215; break;
                case 232: m = 159; break;
                case 233: m = 163; break;
                case 234: m = 10; break;
                case 235: m = 184; break;
                case 236: m = 202; break;
                case 237: m = 19; break;
                case 238: m = 230; break;
                case 239: m = 41; break;
                case 240: m = 252; break;
                case 241: m = 112; break;
                case 242: m = 129; break;
                case 243: m = 1; break;
                case 244: m = 105; break;
                case 245: m = 150; break;
                case 246: m = 194; break;
                case 247: m = 33; break;
                case 248: m = 36; break;
                case 249: m = 200; break;
                case 250: m = 149; break;
                case 251: m = 72; break;
                case 252: m = 59; break;
                case 253: m = 75; break;
                case 254: m = 154; break;
                default: m = 66;
            }
            // Both start keys come from saltA ^ saltB: the low byte and the second byte, each
            // reduced by m.
            int mixed = saltA ^ saltB;
            int k1 = (mixed & 0xff) - m;
            // Wraps a negative difference back into 0..255. For example, low byte 10 with m 20
            // gives -10, then 246.
            if (k1 < 0) k1 += 256;
            int k2 = ((mixed & 0xffff) >>> 8) - m;
            if (k2 < 0) k2 += 256;
            // Even positions use k1 and odd positions use k2. After each character its key rotates
            // right by 3 within 8 bits and is XORed with the decoded character, so each output
            // depends on every earlier character of the same parity. For example, k 1 rotates to
            // 32.
            for (int j = 0; j < buf.length; j++) {
                if (j % 2 == 0) {
                    buf[j] = (char) (buf[j] ^ k1);
                    k1 = ((k1 >>> 3 | k1 << 5) ^ buf[j]) & 0xff;
                } else {
                    buf[j] = (char) (buf[j] ^ k2);
                    k2 = ((k2 >>> 3 | k2 << 5) ^ buf[j]) & 0xff;
                }
            }
            // Caches the interned result, so later calls with the same index skip the decoding
            // work.
            decodedStrings[hash] = new String(buf).intern();
        }
        return decodedStrings[hash];
    }

    /**
     * Because T is erased, the cast is not checked at run time, so x is thrown as is even when it
     * is a checked exception. The RuntimeException return type lets callers write throw
     * rethrow(e), although the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
