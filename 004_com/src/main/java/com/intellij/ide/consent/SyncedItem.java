/*
 * Keeps a synced item's state (an editor handle, a read-only flag, an optional title and
 * background-task bookkeeping) and reaches every field and method through ReflectionBridge
 * lookups, each resolved from a constant id plus the caller's long key. Incoming results arrive
 * through attachTo or refresh, which both pass them to one keyed apply method with a boolean flag.
 * That step pushes a value into each editable item, tells each change listener, and, if the result
 * is still unsettled, sets a boolean field and sends listeners a second event. Status text is
 * built from bundle messages whose keys and arguments come from a packed string table decoded on
 * demand. Each method routes every throwable through rethrow after unwrapping
 * InvocationTargetException, so callers see the invoked method's own exception.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.remote2.CallResult;
import com.intellij.ide.remote2.EditorHandle;
import com.intellij.ide.remote2.ExecutorHandle;
import com.intellij.ide.remote2.ReflectiveError;
import com.intellij.ide.remote.tickets.TicketFailure;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached through keyed ReflectionBridge lookups; the long/short
// parameters carry the lookup keys.
public class SyncedItem extends SecurityFlags {
  /**
   * Typed with TicketFailure here, while the constructor accepts a raw EditorHandle and stores it
   * through an unchecked assignment.
   */
  @NotNull private final EditorHandle<TicketFailure> items;
  private final boolean readOnly;
  @Nullable private final String title;
  private boolean initialized;
  /**
   * Starts null; the Future lookups in updateTitle and refresh test for null before asking whether
   * a task is done, so the first call skips the cancel step.
   */
  private Future<?> pendingTask;
  /**
   * Holds the 18 entries unpacked by the static block, still keyed; decodeString turns each into
   * readable text on first use.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache of decoded text, parallel to encodedStrings; a null entry means that slot has
   * not been requested yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table read by decodeString.
  static {
    // Sized to the exact number of entries the two packed blocks hold together; an extra chunk
    // would overflow the index.
    String[] strings = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk's length is preset as a char (36); every later length is read from the
    // packed text itself.
    char chunkLength = '$';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at index
    // 0 and later increments step over each length character.
    int offset = -1;
    // Block-wide key, combined below with a position-dependent mix; the second block switches to a
    // different key.
    int key = 20;
    // Marks that the loop has moved on to the second packed block, so reaching its end stops the
    // loop instead of switching again.
    boolean secondBlock = false;
    while (true) {
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      char[] chars = chunk.toCharArray();
      int pos = 0;
      do {
        int mix;
        // The mix value cycles with period 7 over the chunk's positions, so equal characters at
        // different positions are keyed differently.
        switch (pos % 7) {
          case 0:
            mix = 86;
            break;
          case 1:
            mix = 29;
            break;
          case 2:
            mix = 56;
            break;
          case 3:
            mix = 101;
            break;
          case 4:
            mix = 81;
            break;
          case 5:
            mix = 40;
            break;
          default:
            mix = 80;
            break;
        }
        // Each character is XORed with key ^ mix; for example, key 20 and mix 86 give 20 ^ 86 = 66
        // for position 0 of the first block.
        chars[pos] = (char) (chars[pos] ^ (key ^ mix));
        pos++;
      } while (pos < chars.length);
      // Interned so that equal entries share a single String instance.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk just read; if text remains, the character there gives the next
      // chunk's length, and the next loop's increment skips it.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // Reached once a block is used up: after the first block the loop switches blocks, after the
      // second it ends.
      if (secondBlock) {
        break;
      }
      // Second block starts over with its own text, a preset first chunk length of 17 and key 24.
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0011';
      offset = -1;
      key = 24;
      secondBlock = true;
    }
    // The cache array matches the table's size so decodeString can index both with the same slot.
    encodedStrings = strings;
    decodedStrings = new String[18];
  }

  /**
   * Only host is passed on to SecurityFlags; initialized and the pending task keep their defaults
   * of false and null.
   */
  public SyncedItem(SessionHost host, @NotNull EditorHandle items, boolean readOnly, @Nullable String title, long key) {
    super(host);
    this.items = items;
    this.readOnly = readOnly;
    this.title = title;
  }

  @Nullable
  public String getDisplayName(long key) {
    try {
      // Unmixes the key, then splits it into its high part and its low 16 bits; for example,
      // 0x12345 gives prefix 0x1 and suffix 0x2345, passed on as a long and a short.
      long nameKey = key ^ 0x60c116479dc9L;
      long namePrefix = nameKey >>> 16;
      int nameSuffix = (int) (nameKey << 48 >>> 48);
      // Receiver is a field of this object; its keyed method returns the display name, and a
      // non-String result would fail the cast.
      Object source = ReflectionBridge.field(6824239557159172436L, key).get(this);
      Object[] nameArgs = ReflectionBridge.args(namePrefix, (short) nameSuffix);
      Method nameMethod = ReflectionBridge.method(6845257287054770363L, key);
      try {
        return (String) nameMethod.invoke(source, nameArgs);
      }
      catch (InvocationTargetException e) {
        // Unwraps the invoked method's own exception so it reaches the caller unchanged instead of
        // wrapped.
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  protected void attachTo(@NotNull long key, @NotNull CallResult handle) {
    try {
      // The key passed on is this call's key XORed with a constant, so the target method resolves
      // its own lookups with a different key.
      long stateKey = key ^ 0x4f987d11049bL;
      // The trailing false is the boolean flag the apply method receives; refresh calls the same
      // kind of step with true.
      Object[] applyArgs = ReflectionBridge.args(handle, stateKey, false);
      Method apply = ReflectionBridge.method(3750096793471669688L, key);
      try {
        apply.invoke(this, applyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void applyState(@NotNull CallResult detach, long key, boolean become) {
    try {
      // Every state query on the result, the first and the recheck, reuses this one derived key.
      long stateKey = key ^ 0x7c677df5ecbbL;
      Object[] stateArgs = ReflectionBridge.args(stateKey);
      Method stateMethod = ReflectionBridge.method(3957404466173348915L, key);
      boolean state;
      try {
        // Unboxing the result means a null answer from the invoked method ends as a
        // NullPointerException passed through rethrow.
        state = (Boolean) stateMethod.invoke(detach, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only an unsettled result pushes values into the editable items; a settled one goes
      // straight to the listener step.
      if (!state) {
        ((Collection) ReflectionBridge.field(4031758096014302097L, key).get(this))
          .forEach((Consumer<EditableItem>) item -> {
            try {
              // Lambdas cannot see the outer key, so each one carries its own fixed key for its
              // lookups.
              long itemKey = 48901512735552L;
              long valueKey = itemKey ^ 0x382b74bb8828L;
              // The value is read fresh for each item from a field of this object, then handed to
              // that item's keyed apply method.
              Object source = ReflectionBridge.field(-5823632365142440237L, itemKey).get(this);
              Object[] valueArgs = ReflectionBridge.args(valueKey);
              Method valueMethod = ReflectionBridge.method(-6264520209753243588L, itemKey);
              Object value;
              try {
                value = valueMethod.invoke(source, valueArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] applyArgs = ReflectionBridge.args(value);
              Method apply = ReflectionBridge.method(-6318443256678651826L, itemKey);
              try {
                apply.invoke(item, applyArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable t) {
              throw rethrow(t);
            }
          });
      }
      ((Collection) ReflectionBridge.field(4031789883371750848L, key).get(this))
        .forEach((Consumer<ChangeListener>) listener -> {
          try {
            long listenerKey = 64758767297768L;
            long changeKey = listenerKey ^ 0x60bfad6a853eL;
            // Passes the result along with the mixed listener key split into a long high part and
            // a short low 16 bits.
            Object[] changeArgs = ReflectionBridge.args(detach, changeKey >>> 16,
                                                        (short) (int) (changeKey << 48 >>> 48));
            Method onChange = ReflectionBridge.method(2348662415887593517L, listenerKey);
            try {
              onChange.invoke(listener, changeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
      // The state is queried a second time because the item updates and listener calls above may
      // have settled the result in the meantime.
      Object[] recheckArgs = ReflectionBridge.args(stateKey);
      Method recheck = ReflectionBridge.method(3957404466173348915L, key);
      try {
        state = (Boolean) recheck.invoke(detach, recheckArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Settled by now: no flag is set and no second event is sent.
      if (state) {
        return;
      }
      // Still unsettled: a boolean field is set to true before listeners are told, so a listener
      // reading it sees the new value.
      ReflectionBridge.field(3500334266659617244L, key).setBoolean(this, true);
      ((Collection) ReflectionBridge.field(4031789883371750848L, key).get(this))
        .forEach((Consumer<ChangeListener>) listener -> {
          try {
            long listenerKey = 45090194700628L;
            // The become argument is forwarded unchanged: false when reached through attachTo,
            // true through refresh.
            Object[] flagArgs = ReflectionBridge.args(listenerKey ^ 0x41d66c5cab61L, become);
            Method onFlag = ReflectionBridge.method(-4810999284254195010L, listenerKey);
            try {
              onFlag.invoke(listener, flagArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  @Nls
  public String buildStatusText(long key, short keyPart) {
    try {
      // Rebuilds one key from two parts: key shifted up 16 bits, ORed with keyPart's 16 bits; key
      // 1 and keyPart -1 give 0x10000 | 0xffff = 0x1ffff.
      long callKey = key << 16 | (long) keyPart << 48 >>> 48;
      long labelKey = callKey ^ 0x3e1c58ae4238L;
      long stateKey = callKey ^ 0x24960e0d4deeL;
      Object[] labelArgs = ReflectionBridge.args(labelKey);
      Method labelMethod = ReflectionBridge.method(2057856530868119290L, callKey);
      String label;
      try {
        // Looks up a label through a keyed method on this object; its null check picks the message
        // branch below.
        label = (String) labelMethod.invoke(this, labelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String text;
      // Without a label, the text names the item instead: a stored string field, or a bundle
      // default when that field is null.
      if (label == null) {
        String name;
        // The same field is read twice, once for the null test and once for the value; both reads
        // use the same id and key.
        if ((String) ReflectionBridge.field(2057723655397668023L, callKey).get(this) == null) {
          // Each decodeString call passes a table key, a salt and the low 32 bits of callKey;
          // these pick a table slot and the decoding seed, so the message key depends on the
          // caller's key.
          name = IdeBundle.message(decodeString(1982433750 - (char) -19705, 1982433750 - (char) -285, (int) callKey),
                                   new Object[0]);
        }
        else {
          name = (String) ReflectionBridge.field(2057723655397668023L, callKey).get(this);
        }
        // Formats the name together with two more decoded strings as the message's three
        // arguments.
        text = IdeBundle.message(decodeString(1982433750 - (char) -19704, -1982433750 - -(char) -9647, (int) callKey),
                                 new Object[]{name,
                                   decodeString(1982433750 - (char) -19703, -1982433750 - -(char) -9362, (int) callKey),
                                   decodeString(1982433750 - (char) -19702, 1982433750 - (char) -28482, (int) callKey)});
      }
      else {
        // With a label present, a keyed boolean check on this object chooses between two messages,
        // each given the label as its only argument.
        Object[] stateArgs = ReflectionBridge.args(stateKey);
        Method stateMethod = ReflectionBridge.method(2057947449108787806L, callKey);
        boolean state;
        try {
          state = (Boolean) stateMethod.invoke(this, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (state) {
          text = IdeBundle.message(decodeString(1982433750 - (char) -19701, -1982433750 - -(char) -2759, (int) callKey),
                                   new Object[]{label});
        }
        else {
          text = IdeBundle.message(decodeString(1982433750 - (char) -19700, -1982433750 - -(char) -19113, (int) callKey),
                                   new Object[]{label});
        }
      }
      return text;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean isReady(long key, short keyPart) {
    try {
      // Same key rebuild as buildStatusText; for example, key 2 and keyPart 5 give 0x20005.
      long callKey = key << 16 | (long) keyPart << 48 >>> 48;
      long readyKey = callKey ^ 0x614de20595d9L;
      // Delegates to a keyed method on a field's value; as in applyState, a null Boolean answer
      // would fail during unboxing.
      Object source = ReflectionBridge.field(1999269273969327198L, callKey).get(this);
      Object[] readyArgs = ReflectionBridge.args(readyKey);
      Method readyMethod = ReflectionBridge.method(2086725301623328443L, callKey);
      try {
        return (Boolean) readyMethod.invoke(source, readyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void updateTitle(@NotNull long key, @NotNull String dto) {
    try {
      // All derived keys are computed first, so the cancel step, the update and the error branch
      // each use their own.
      long updateKey = key ^ 0x33b96c784829L;
      long scheduleKey = key ^ 0x6aa73258d026L;
      // Split for the schedule call, which takes the high part as a long and the low 16 bits as a
      // short around the executor.
      long schedulePrefix = scheduleKey >>> 16;
      int scheduleSuffix = (int) (scheduleKey << 48 >>> 48);
      long errorKey = key ^ 0x167a3a0c381dL;
      long reportKey = key ^ 0x6a1bfee25fa0L;
      // A task that is still running is cancelled before the next one is scheduled.
      if ((Future<?>) ReflectionBridge.field(7757463643265671327L, key).get(this) != null) {
        Object task = ReflectionBridge.field(7757463643265671327L, key).get(this);
        Object[] doneArgs = ReflectionBridge.noArgs();
        Method isDone = ReflectionBridge.method(7973935938214902563L, key);
        boolean done;
        try {
          done = (Boolean) isDone.invoke(task, doneArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A task that has already finished is left as it is; only one still running is cancelled.
        if (!done) {
          Object pending = ReflectionBridge.field(7757463643265671327L, key).get(this);
          Object[] cancelArgs = ReflectionBridge.args(true);
          Method cancel = ReflectionBridge.method(7975459891760106606L, key);
          try {
            cancel.invoke(pending, cancelArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      try {
        Object source = ReflectionBridge.field(7757880862596271177L, key).get(this);
        // Passes the new title text along with its derived key to a keyed method on a field of
        // this object.
        Object[] updateArgs = ReflectionBridge.args(updateKey, dto);
        Method update = ReflectionBridge.method(7846975338173178125L, key);
        Object updated;
        try {
          updated = update.invoke(source, updateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The update's result must be an ExecutorHandle; any other type fails here with a
        // ClassCastException, which is not caught by the ReflectiveError handler below.
        ExecutorHandle executor = (ExecutorHandle) updated;
        Object[] scheduleArgs = ReflectionBridge.args(schedulePrefix, executor, (short) scheduleSuffix);
        Method schedule = ReflectionBridge.method(7757986278993656858L, key);
        Object task;
        try {
          // Schedules through a keyed method on this object, which returns the new task.
          task = schedule.invoke(this, scheduleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Storing the task is what lets the next updateTitle find it and cancel it if it is still
        // running.
        ReflectionBridge.field(7757463643265671327L, key).set(this, task);
      }
      catch (ReflectiveError failure) {
        // Reached when a ReflectiveError is thrown by the update or by scheduling, since their own
        // exceptions are unwrapped first; the error is turned into a report and shown instead of
        // rethrown.
        Object[] errorArgs = ReflectionBridge.args(errorKey, failure);
        Method describe = ReflectionBridge.method(7845540685090948766L, key);
        Object report;
        try {
          // A null receiver means the describe method is static.
          report = describe.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] reportArgs = ReflectionBridge.args(reportKey, report);
        Method show = ReflectionBridge.method(7757725766633348240L, key);
        try {
          show.invoke(this, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public boolean isInitialized(long key) {
    try {
      // Reads a boolean field through the keyed lookup; a field of another type makes getBoolean
      // throw, and that exception passes through rethrow.
      return ReflectionBridge.field(5863987422397768736L, key).getBoolean(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public boolean isVisible(long key) {
    try {
      // Same pattern as isInitialized, but with its own field id.
      return ReflectionBridge.field(6028893194545978085L, key).getBoolean(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void refresh(long key) {
    try {
      long stateKey = key ^ 0x36c176ea5899L;
      // Checks a Future field and cancels an unfinished task before fetching a new result, in the
      // same way as updateTitle.
      if ((Future<?>) ReflectionBridge.field(7496838991921193789L, key).get(this) != null) {
        Object task = ReflectionBridge.field(7496838991921193789L, key).get(this);
        Object[] doneArgs = ReflectionBridge.noArgs();
        Method isDone = ReflectionBridge.method(7857390733942864001L, key);
        boolean done;
        try {
          done = (Boolean) isDone.invoke(task, doneArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!done) {
          Object pending = ReflectionBridge.field(7496838991921193789L, key).get(this);
          Object[] cancelArgs = ReflectionBridge.args(true);
          Method cancel = ReflectionBridge.method(7857820131746222028L, key);
          try {
            cancel.invoke(pending, cancelArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] currentArgs = ReflectionBridge.noArgs();
      Method current = ReflectionBridge.method(7987095733698040685L, key);
      Object result;
      try {
        // The current result comes from a static keyed method, since the receiver is null.
        result = current.invoke(null, currentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Hands the result to a keyed apply method with true as its flag; attachTo passes false, so
      // that flag tells the two entry points apart.
      Object[] applyArgs = ReflectionBridge.args(result, stateKey, true);
      Method apply = ReflectionBridge.method(7496659889101375930L, key);
      try {
        apply.invoke(this, applyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  void notifyListeners(long key) {
    try {
      ((Collection) ReflectionBridge.field(-5480341375411584574L, key).get(this))
        .forEach((Consumer<ChangeListener>) listener -> {
          try {
            long listenerKey = 105725914941769L;
            // Every listener is passed this item itself rather than a result.
            Object[] changeArgs = ReflectionBridge.args(listenerKey ^ 0x139f9baae765L, this);
            Method onChange = ReflectionBridge.method(-8275659275782171181L, listenerKey);
            try {
              onChange.invoke(listener, changeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Decodes the table entry selected by key and index once and caches it.
  private static String decodeString(int key, int salt, int index) {
    // The slot is the low 16 bits of index ^ key ^ a fixed mask; it must fall inside the 18-entry
    // table, so only matching key and index pairs are valid.
    int slot = (index ^ key ^ 0xffffce2f /* -12753 */) & 0xffff;
    // Decoding happens once per slot; later calls return the cached string, so its cost is paid on
    // first use only.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int mask;

      // The low byte of the entry's first character selects one of 256 mask values; 255 falls to
      // the default case.
      switch (chars[0] & 255) {
        case 0:
          mask = 82;
          break;
        case 1:
          mask = 254;
          break;
        case 2:
          mask = 72;
          break;
        case 3:
          mask = 234;
          break;
        case 4:
          mask = 3;
          break;
        case 5:
          mask = 204;
          break;
        case 6:
          mask = 84;
          break;
        case 7:
          mask = 64;
          break;
        case 8:
          mask = 211;
          break;
        case 9:
          mask = 187;
          break;
        case 10:
          mask = 149;
          break;
        case 11:
          mask = 241;
          break;
        case 12:
          mask = 54;
          break;
        case 13:
          mask = 177;
          break;
        case 14:
          mask = 102;
          break;
        case 15:
          mask = 223;
          break;
        case 16:
          mask = 189;
          break;
        case 17:
          mask = 171;
          break;
        case 18:
          mask = 207;
          break;
        case 19:
          mask = 198;
          break;
        case 20:
          mask = 20;
          break;
        case 21:
          mask = 199;
          break;
        case 22:
          mask = 186;
          break;
        case 23:
          mask = 230;
          break;
        case 24:
          mask = 108;
          break;
        case 25:
          mask = 167;
          break;
        case 26:
          mask = 172;
          break;
        case 27:
          mask = 71;
          break;
        case 28:
          mask = 24;
          break;
        case 29:
          mask = 87;
          break;
        case 30:
          mask = 88;
          break;
        case 31:
          mask = 225;
          break;
        case 32:
          mask = 153;
          break;
        case 33:
          mask = 140;
          break;
        case 34:
          mask = 68;
          break;
        case 35:
          mask = 245;
          break;
        case 36:
          mask = 94;
          break;
        case 37:
          mask = 176;
          break;
        case 38:
          mask = 66;
          break;
        case 39:
          mask = 49;
          break;
        case 40:
          mask = 243;
          break;
        case 41:
          mask = 154;
          break;
        case 42:
          mask = 200;
          break;
        case 43:
          mask = 41;
          break;
        case 44:
          mask = 226;
          break;
        case 45:
          mask = 147;
          break;
        case 46:
          mask = 228;
          break;
        case 47:
          mask = 139;
          break;
        case 48:
          mask = 83;
          break;
        case 49:
          mask = 148;
          break;
        case 50:
          mask = 69;
          break;
        case 51:
          mask = 132;
          break;
        case 52:
          mask = 39;
          break;
        case 53:
          mask = 42;
          break;
        case 54:
          mask = 106;
          break;
        case 55:
          mask = 112;
          break;
        case 56:
          mask = 63;
          break;
        case 57:
          mask = 40;
          break;
        case 58:
          mask = 25;
          break;
        case 59:
          mask = 120;
          break;
        case 60:
          mask = 196;
          break;
        case 61:
          mask = 32;
          break;
        case 62:
          mask = 53;
          break;
        case 63:
          mask = 237;
          break;
        case 64:
          mask = 209;
          break;
        case 65:
          mask = 249;
          break;
        case 66:
          mask = 0;
          break;
        case 67:
          mask = 206;
          break;
        case 68:
          mask = 183;
          break;
        case 69:
          mask = 78;
          break;
        case 70:
          mask = 238;
          break;
        case 71:
          mask = 138;
          break;
        case 72:
          mask = 192;
          break;
        case 73:
          mask = 89;
          break;
        case 74:
          mask = 137;
          break;
        case 75:
          mask = 151;
          break;
        case 76:
          mask = 194;
          break;
        case 77:
          mask = 77;
          break;
        case 78:
          mask = 103;
          break;
        case 79:
          mask = 252;
          break;
        case 80:
          mask = 104;
          break;
        case 81:
          mask = 62;
          break;
        case 82:
          mask = 208;
          break;
        case 83:
          mask = 34;
          break;
        case 84:
          mask = 13;
          break;
        case 85:
          mask = 48;
          break;
        case 86:
          mask = 76;
          break;
        case 87:
          mask = 217;
          break;
        case 88:
          mask = 244;
          break;
        case 89:
          mask = 55;
          break;
        case 90:
          mask = 222;
          break;
        case 91:
          mask = 93;
          break;
        case 92:
          mask = 67;
          break;
        case 93:
          mask = 250;
          break;
        case 94:
          mask = 188;
          break;
        case 95:
          mask = 22;
          break;
        case 96:
          mask = 110;
          break;
        case 97:
          mask = 235;
          break;
        case 98:
          mask = 113;
          break;
        case 99:
          mask = 158;
          break;
        case 100:
          mask = 214;
          break;
        case 101:
          mask = 124;
          break;
        case 102:
          mask = 5;
          break;
        case 103:
          mask = 8;
          break;
        case 104:
          mask = 133;
          break;
        case 105:
          mask = 202;
          break;
        case 106:
          mask = 246;
          break;
        case 107:
          mask = 161;
          break;
        case 108:
          mask = 162;
          break;
        case 109:
          mask = 220;
          break;
        case 110:
          mask = 142;
          break;
        case 111:
          mask = 163;
          break;
        case 112:
          mask = 29;
          break;
        case 113:
          mask = 156;
          break;
        case 114:
          mask = 51;
          break;
        case 115:
          mask = 125;
          break;
        case 116:
          mask = 242;
          break;
        case 117:
          mask = 159;
          break;
        case 118:
          mask = 127;
          break;
        case 119:
          mask = 52;
          break;
        case 120:
          mask = 253;
          break;
        case 121:
          mask = 85;
          break;
        case 122:
          mask = 166;
          break;
        case 123:
          mask = 236;
          break;
        case 124:
          mask = 126;
          break;
        case 125:
          mask = 117;
          break;
        case 126:
          mask = 195;
          break;
        case 127:
          mask = 233;
          break;
        case 128:
          mask = 111;
          break;
        case 129:
          mask = 101;
          break;
        case 130:
          mask = 164;
          break;
        case 131:
          mask = 122;
          break;
        case 132:
          mask = 14;
          break;
        case 133:
          mask = 56;
          break;
        case 134:
          mask = 58;
          break;
        case 135:
          mask = 178;
          break;
        case 136:
          mask = 218;
          break;
        case 137:
          mask = 23;
          break;
        case 138:
          mask = 121;
          break;
        case 139:
          mask = 61;
          break;
        case 140:
          mask = 119;
          break;
        case 141:
          mask = 50;
          break;
        case 142:
          mask = 213;
          break;
        case 143:
          mask = 184;
          break;
        case 144:
          mask = 136;
          break;
        case 145:
          mask = 251;
          break;
        case 146:
          mask = 150;
          break;
        case 147:
          mask = 201;
          break;
        case 148:
          mask = 144;
          break;
        case 149:
          mask = 15;
          break;
        case 150:
          mask = 2;
          break;
        case 151:
          mask = 118;
          break;
        case 152:
          mask = 255;
          break;
        case 153:
          mask = 180;
          break;
        case 154:
          mask = 179;
          break;
        case 155:
          mask = 30;
          break;
        case 156:
          mask = 232;
          break;
        case 157:
          mask = 44;
          break;
        case 158:
          mask = 115;
          break;
        case 159:
          mask = 128;
          break;
        case 160:
          mask = 165;
          break;
        case 161:
          mask = 227;
          break;
        case 162:
          mask = 193;
          break;
        case 163:
          mask = 43;
          break;
        case 164:
          mask = 6;
          break;
        case 165:
          mask = 181;
          break;
        case 166:
          mask = 73;
          break;
        case 167:
          mask = 35;
          break;
        case 168:
          mask = 216;
          break;
        case 169:
          mask = 57;
          break;
        case 170:
          mask = 91;
          break;
        case 171:
          mask = 46;
          break;
        case 172:
          mask = 86;
          break;
        case 173:
          mask = 131;
          break;
        case 174:
          mask = 197;
          break;
        case 175:
          mask = 190;
          break;
        case 176:
          mask = 74;
          break;
        case 177:
          mask = 173;
          break;
        case 178:
          mask = 146;
          break;
        case 179:
          mask = 1;
          break;
        case 180:
          mask = 240;
          break;
        case 181:
          mask = 155;
          break;
        case 182:
          mask = 157;
          break;
        case 183:
          mask = 37;
          break;
        case 184:
          mask = 215;
          break;
        case 185:
          mask = 65;
          break;
        case 186:
          mask = 169;
          break;
        case 187:
          mask = 109;
          break;
        case 188:
          mask = 33;
          break;
        case 189:
          mask = 145;
          break;
        case 190:
          mask = 107;
          break;
        case 191:
          mask = 96;
          break;
        case 192:
          mask = 130;
          break;
        case 193:
          mask = 9;
          break;
        case 194:
          mask = 231;
          break;
        case 195:
          mask = 59;
          break;
        case 196:
          mask = 221;
          break;
        case 197:
          mask = 27;
          break;
        case 198:
          mask = 224;
          break;
        case 199:
          mask = 79;
          break;
        case 200:
          mask = 97;
          break;
        case 201:
          mask = 185;
          break;
        case 202:
          mask = 31;
          break;
        case 203:
          mask = 105;
          break;
        case 204:
          mask = 239;
          break;
        case 205:
          mask = 36;
          break;
        case 206:
          mask = 182;
          break;
        case 207:
          mask = 100;
          break;
        case 208:
          mask = 11;
          break;
        case 209:
          mask = 95;
          break;
        case 210:
          mask = 18;
          break;
        case 211:
          mask = 45;
          break;
        case 212:
          mask = 203;
          break;
        case 213:
          mask = 191;
          break;
        case 214:
          mask = 99;
          break;
        case 215:
          mask = 92;
          break;
        case 216:
          mask = 21;
          break;
        case 217:
          mask = 134;
          break;
        case 218:
          mask = 212;
          break;
        case 219:
          mask = 229;
          break;
        case 220:
          mask = 116;
          break;
        case 221:
          mask = 170;
          break;
        case 222:
          mask = 38;
          break;
        case 223:
          mask = 152;
          break;
        case 224:
          mask = 123;
          break;
        case 225:
          mask = 28;
          break;
        case 226:
          mask = 219;
          break;
        case 227:
          mask = 70;
          break;
        case 228:
          mask = 141;
          break;
        case 229:
          mask = 168;
          break;
        case 230:
          mask = 17;
          break;
        case 231:
          mask = 248;
          break;
        case 232:
          mask = 60;
          break;
        case 233:
          mask = 16;
          break;
        case 234:
          mask = 135;
          break;
        case 235:
          mask = 7;
          break;
        case 236:
          mask = 19;
          break;
        case 237:
          mask = 75;
          break;
        case 238:
          mask = 114;
          break;
        case 239:
          mask = 98;
          break;
        case 240:
          mask = 143;
          break;
        case 241:
          mask = 160;
          break;
        case 242:
          mask = 175;
          break;
        case 243:
          mask = 26;
          break;
        case 244:
          mask = 4;
          break;
        case 245:
          mask = 47;
          break;
        case 246:
          mask = 81;
          break;
        case 247:
          mask = 80;
          break;
        case 248:
          mask = 129;
          break;
        case 249:
          mask = 90;
          break;
        case 250:
          mask = 12;
          break;
        case 251:
          mask = 10;
          break;
        case 252:
          mask = 174;
          break;
        case 253:
          mask = 210;
          break;
        case 254:
          mask = 247;
          break;
        default:
          mask = 205;
          break;
      }

      // Salt and index together form the seed, so one entry decodes differently when reached with
      // a different index.
      int seed = salt ^ index;
      // Takes the seed's low byte minus the mask, wrapped into 0..255; for example, low byte 16
      // with mask 82 gives -66, then 190.
      int evenKey = (seed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key comes in the same way from the seed's second byte.
      int oddKey = ((seed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys, each changing after every character it decodes.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The next key is the current key rotated right by 3 within 8 bits, XORed with the
          // decoded character; 190 rotates to 215 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached, so repeated lookups return the same instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the throwable is thrown as it is; the
    // RuntimeException return type only lets callers write throw rethrow(t) so the compiler sees
    // that path end.
    throw (T) thrown;
  }
}
