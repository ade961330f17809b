/*
 * Collects a product's license details from a descriptor when the object is built and answers
 * later queries about them through key-checked accessors. The constructor reads each value by
 * invoking a method resolved by ReflectionBridge from a constant id and the caller's key,
 * unwrapping InvocationTargetException so the callee's own exception surfaces. It then freezes the
 * results in final fields and opens a FileStoreImpl under the installation directory. The
 * accessors and the validator resolve fields and methods the same way. Fixed strings come from
 * encoded tables that are built once in the static block and decoded on first use by decodeString.
 */
package com.intellij.ide.licensing.licensing2;

import com.intellij.account.license.ComponentHolder;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.InfoChecker;
import com.intellij.ide.licensing.LicenseHandler;
import com.intellij.ide.remote2.BuildRecord;
import com.intellij.ide.remote2.DateRangeException;
import com.intellij.ide.remote2.FileStore;
import com.intellij.ide.remote2.FileStoreImpl;
import com.intellij.ide.remote2.InfoError;
import com.intellij.ide.remote2.InfoEvaluator;
import com.intellij.ide.remote2.InfoKey;
import com.intellij.ide.remote2.InfoMarker;
import com.intellij.ide.remote2.InfoSource;
import com.intellij.ide.licensing.remote2.LicenseEntry;
import com.intellij.ide.remote2.NameNormalizer;
import com.intellij.ide.remote2.UnsupportedOperation;
import com.intellij.ide.plugins.PluginManagerCore;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LicenseInfo implements LicenseHandler {
  /**
   * Built by a static method from the descriptor's two earlier results; read back through
   * getSettings.
   */
  private final ActionTarget settings;
  /**
   * Never null once the constructor finishes: a missing descriptor date is replaced by the current
   * time.
   */
  private final Date startDate;
  /**
   * The descriptor's day count, or the computed fallback when the descriptor reports zero.
   */
  private final int trialDays;
  /**
   * File-backed store opened in the constructor under the installation directory; returned through
   * getStorage.
   */
  private final FileStore cache;
  /**
   * Descriptor date formatted with Locale.US, so the text does not depend on the default locale;
   * empty when the descriptor has no date.
   */
  private final String formattedDate;
  private final boolean valid;
  /**
   * Result of PluginManagerCore.isDevelopedByJetBrains applied to the vendor string the descriptor
   * reports.
   */
  private final boolean developedByJetBrains;
  /**
   * Encoded text filled by the static block; decodeString reads entries from it by index.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled, same length as encodedStrings; a null slot means that entry has not been
   * decoded yet.
   */
  private static final String[] decodedCache;

  /**
   * Each argument is checked and every value is read in one pass, so a failure at any step throws
   * and no half-built object is returned.
   */
  public LicenseInfo(@NotNull final long k, @NotNull @Nullable final ProjectDescriptor descriptor, @Nullable @NotNull final String pid, @NotNull final File installation) {
    try {
      // Every call gets its own key, derived from the caller's key by XOR with a fixed constant;
      // changing k changes all of them together.
      final long sourceKey = k ^ 0x23bf45d1708eL;
      final long optionKey = k ^ 0x32d9041bd0daL;
      final long settingsKey = k ^ 0x3d3a33d74bcfL;
      final long dateKey = k ^ 0xd2e91338539L;
      final long validKey = k ^ 0x42d90bb62273L;
      final long vendorKey = k ^ 0x6761316b05a3L;
      final long daysKey = k ^ 0x64e169938969L;
      final long defaultDaysKey = k ^ 0x31d2394a064eL;
      final long pathKey = k ^ 0x2c0590d191fL;
      // The 64-bit key is split into its upper 48 bits and its low 16 bits, because the callee
      // takes them as a long and a short and rejoins them; for 0x123456789ABC the parts are
      // 0x12345678 and 0x9ABC.
      final long pathKeyHigh = pathKey >>> 16;
      final int pathKeyLow = (int)(pathKey << 48 >>> 48);
      final long cacheKey = k ^ 0xc066d5a672fL;
      // The descriptor is checked before installation, so when both are null only code 0 is
      // reported.
      if (descriptor == null) {
        throwError(0);
      }
      if (installation == null) {
        throwError(1);
      }
      // Each reflective call follows one pattern: build the argument array from a key, resolve the
      // method, invoke it, and rethrow the target exception of an InvocationTargetException so
      // callers see the original failure rather than the wrapper.
      final Object[] sourceArgs = ReflectionBridge.arguments(sourceKey);
      final Method sourceMethod = ReflectionBridge.method(4585502788081772415L, k);
      final Object source;
      try {
        source = sourceMethod.invoke(descriptor, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] optionArgs = ReflectionBridge.arguments(optionKey);
      final Method optionMethod = ReflectionBridge.method(4196153168186701652L, k);
      final Object option;
      try {
        option = optionMethod.invoke(descriptor, optionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A static method, hence the null receiver, combines the two values just read into the
      // settings object.
      final Object[] settingsArgs = ReflectionBridge.arguments(source, option, settingsKey);
      final Method settingsMethod = ReflectionBridge.method(4382320328862804085L, k);
      final ActionTarget target;
      try {
        target = (ActionTarget)settingsMethod.invoke(null, settingsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.settings = target;
      final Object[] dateArgs = ReflectionBridge.arguments(dateKey);
      final Method dateMethod = ReflectionBridge.method(4196221399253803089L, k);
      final Date date;
      try {
        date = (Date)dateMethod.invoke(descriptor, dateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The fallback to now only fills the field; the formatted date on the next line still tests
      // the original value.
      this.startDate = date != null ? date : new Date();
      final String s = date != null ? new SimpleDateFormat(decodeString(-418244370 - 20152, -418244370 - 21137, (int)k), Locale.US).format(date) : ""; //$NON-NLS-1$
      this.formattedDate = s;
      final Object[] validArgs = ReflectionBridge.arguments(validKey);
      final Method validMethod = ReflectionBridge.method(4585551563683878490L, k);
      final boolean b;
      try {
        // Unboxing the Boolean throws NullPointerException if the method returns null; the outer
        // catch passes that on.
        b = (Boolean)validMethod.invoke(descriptor, validArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.valid = b;
      final Object[] vendorArgs = ReflectionBridge.arguments(vendorKey);
      final Method vendorMethod = ReflectionBridge.method(4189273139619352515L, k);
      final String vendor;
      try {
        vendor = (String)vendorMethod.invoke(descriptor, vendorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only the yes/no answer is kept; the vendor string itself is not stored.
      this.developedByJetBrains = PluginManagerCore.isDevelopedByJetBrains(vendor);
      final Object[] daysArgs = ReflectionBridge.arguments(daysKey);
      final Method daysMethod = ReflectionBridge.method(4195719241346887956L, k);
      int i;
      try {
        i = (Integer)daysMethod.invoke(descriptor, daysArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (i == 0) {
        // fall back to a computed number of days; on failure the count stays zero
        try {
          // The fallback reads one of this object's fields through reflection, so it depends on
          // the fields already assigned above it.
          final Object[] defaultArgs = ReflectionBridge.arguments(defaultDaysKey, ReflectionBridge.field(4195736408044379892L, k).get(this));
          final Method defaultMethod = ReflectionBridge.method(4589306823089505182L, k);
          try {
            // The assignment is the last step of the fallback, so any exception before it leaves i
            // at zero.
            i = (Integer)defaultMethod.invoke(null, defaultArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable ignore) {
        }
      }
      this.trialDays = i;
      // The file name comes from calling a method on one of this object's fields, with the split
      // key passed as a long and a short.
      final Object pathSource = ReflectionBridge.field(4196007161353531374L, k).get(this);
      final Object[] pathArgs = ReflectionBridge.arguments(pathKeyHigh, (short)pathKeyLow);
      final Method pathMethod = ReflectionBridge.method(4574999133869907886L, k);
      final String name;
      try {
        name = (String)pathMethod.invoke(pathSource, pathArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The path is the installation directory joined with a decoded prefix, the name from the
      // previous call and a decoded suffix, then made absolute.
      final String absolutePath = new File(installation, decodeString(-418244370 - 20151, -418244370 - 10438, (int)k) + name + decodeString(-418244370 - 20154, 418244370 + 10745, (int)k)).getAbsolutePath();
      // The store receives the absolute path twice, alongside fields read back from this object
      // and the caller's pid.
      this.cache = new FileStoreImpl((ActionTarget)ReflectionBridge.field(4196007161353531374L, k).get(this), (Date)ReflectionBridge.field(4195736408044379892L, k).get(this), (Date)ReflectionBridge.field(4195736408044379892L, k).get(this), pid, absolutePath, cacheKey, absolutePath);
    }
    catch (Throwable t) {
      // Any failure, checked or not, leaves the constructor unchanged and undeclared through
      // rethrow.
      throw rethrow(t);
    }
  }

  /**
   * Reads a boolean field of this object that ReflectionBridge resolves from a fixed id and the
   * caller's key.
   */
  @Override
  public boolean isAvailable(final long k) {
    try {
      return ReflectionBridge.field(-6925828970973024400L, k).getBoolean(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rejoins the two key parts as (k << 16) | (v0 & 0xFFFF); for k = 0x12345678 and v0 =
   * (short)0x9ABC the field key is 0x123456789ABC, and a negative short is masked back to its
   * unsigned 16 bits.
   */
  @Override
  public boolean isAllowed(final long k, final short v0) {
    try {
      return ReflectionBridge.field(-8037991461839347069L, k << 16 | ((long)v0 << 48) >>> 48).getBoolean(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public ComponentHolder createEntry(final String id, final long k1, final short v0) {
    // The shift pair keeps only the low 16 bits of v0, so its sign never leaks into the upper bits
    // of the key.
    final long k2 = k1 << 16 | ((long)v0 << 48) >>> 48;
    // Two keys come from the rejoined key: one is split again for the id lookup, the other goes
    // straight to the new entry.
    final long idKey = k2 ^ 0x1afd59cc08f3L;
    final long idKeyHigh = idKey >>> 16;
    final int idKeyLow = (int)(idKey << 48 >>> 48);
    final long entryKey = k2 ^ 0x346db1e87f63L;
    try {
      // The id string comes from a method on a field of this object, not from the id argument,
      // which is passed to the entry as is.
      final Object holder = ReflectionBridge.field(3159044744336244226L, k2).get(this);
      final Object[] args = ReflectionBridge.arguments(idKeyHigh, (short)idKeyLow);
      final Method method = ReflectionBridge.method(3355658103231614530L, k2);
      final String value;
      try {
        value = (String)method.invoke(holder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The same Date field is read twice and passed in both date slots of the entry.
      return new LicenseEntry(id, value, (Date)ReflectionBridge.field(3158809175390785304L, k2).get(this), entryKey, (Date)ReflectionBridge.field(3158809175390785304L, k2).get(this));
    }
    catch (Throwable ignore){
      // any failure yields no entry
    }
    return null;
  }

  @Override
  public BuildRecord createProduct(final String n, final long version, final long k, final String p, final String fp, final int fl, final String p1, final String p2, final String p3, final short v0) {
    // The build key is the rejoined key XORed with a fixed constant; k and v0 are not passed on in
    // any other form.
    return new BuildRecord(n, version, p, fp, fl, p1, p2, p3, (k << 16 | ((long)v0 << 48) >>> 48) ^ 0x6aa1b2a7c0bfL);
  }

  /**
   * The returned checker uses a fixed key instead of one from the caller, and every key it needs
   * is derived from that one value.
   */
  @Override
  public InfoChecker getValidator() {
    return c -> {
      try {
        final long k = 114203955047371L;
        final long flagKey = k ^ 0x6052cebb23e9L;
        final long ruleKey = k ^ 0x269b20c14b44L;
        final long idKey = k ^ 0x64e06fcf0cddL;
        final long idKeyHigh = idKey >>> 16;
        final int idKeyLow = (int)(idKey << 48 >>> 48);
        final long checkKey = k ^ 0x72a36a58296L;
        final long dateKey = k ^ 0x5f2f84d28519L;
        final long rangeKey = k ^ 0x40e05f6dc316L;
        final long matchKey = k ^ 0x551f9a318c7L;
        final long matchKeyHigh = matchKey >>> 16;
        final int matchKeyLow = (int)(matchKey << 48 >>> 48);
        final long nameKey = k ^ 0x2afe3807e155L;
        final long normalizeKey = k ^ 0x4653b4d00c4dL;
        final long settingsKey = k ^ 0x428290da56f0L;
        final long expectedKey = k ^ 0x380a45aa246aL;
        // Branches are tested in this order, so an object that is both an InfoMarker and an
        // InfoSource takes the first branch.
        if (c instanceof InfoMarker) {
          final Object[] flagArgs = ReflectionBridge.arguments(flagKey);
          final Method flagMethod = ReflectionBridge.method(3076084858943639850L, k);
          final boolean flag;
          try {
            flag = (Boolean)flagMethod.invoke(c, flagArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A false flag is accepted; a true flag is always refused with UnsupportedOperation.
          if (!flag) {
            return true;
          }
          throw new UnsupportedOperation();
        }
        else if (c instanceof InfoSource) {
          // This branch either accepts or throws: it never returns false.
          final InfoSource source = (InfoSource)c;
          final Object[] ruleArgs = ReflectionBridge.arguments(ruleKey);
          final Method ruleMethod = ReflectionBridge.method(3076296593906305240L, k);
          final Object rules;
          try {
            rules = ruleMethod.invoke(source, ruleArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object holder = ReflectionBridge.field(3456882596887853612L, k).get(this);
          final Object[] idArgs = ReflectionBridge.arguments(idKeyHigh, (short)idKeyLow);
          final Method idMethod = ReflectionBridge.method(3080408652256578156L, k);
          final String id;
          try {
            id = (String)idMethod.invoke(holder, idArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The id from this object's field, wrapped in an InfoKey, must be confirmed by the
          // source's rules; anything but Boolean.TRUE, null included, fails with InfoError.
          final Object[] keyArgs = ReflectionBridge.arguments(checkKey, new InfoKey(id));
          final Method keyMethod = ReflectionBridge.method(3076508312134955474L, k);
          final Object matched;
          try {
            matched = keyMethod.invoke(rules, keyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!Boolean.TRUE.equals(matched)) {
            throw new InfoError(decodeString(-774623700 - 20021, -774623700 + -(char)-27783, (int)k));
          }
          final Object[] flagArgs = ReflectionBridge.arguments(flagKey);
          final Method flagMethod = ReflectionBridge.method(3076084858943639850L, k);
          final boolean flag;
          try {
            flag = (Boolean)flagMethod.invoke(c, flagArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The flag is checked only after the id match, so a mismatch fails even when the flag is
          // false.
          if (!flag) {
            return true;
          }
          // The rules are fetched again instead of reusing the earlier result, and tested with a
          // new InfoEvaluator under the same check key.
          final Object[] ruleArgs2 = ReflectionBridge.arguments(ruleKey);
          final Method ruleMethod2 = ReflectionBridge.method(3076296593906305240L, k);
          final Object rules2;
          try {
            rules2 = ruleMethod2.invoke(source, ruleArgs2);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] evaluatorArgs = ReflectionBridge.arguments(checkKey, new InfoEvaluator());
          final Method evaluatorMethod = ReflectionBridge.method(3076508312134955474L, k);
          final Object evaluated;
          try {
            evaluated = evaluatorMethod.invoke(rules2, evaluatorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A TRUE evaluation is refused outright; in every other case the code falls through to
          // the date check.
          if (Boolean.TRUE.equals(evaluated)) {
            throw new UnsupportedOperation();
          }
          final Object[] dateArgs = ReflectionBridge.arguments(dateKey);
          final Method dateMethod = ReflectionBridge.method(3010200709306005024L, k);
          final Date date;
          try {
            date = (Date)dateMethod.invoke(c, dateArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The DateRangeException carries the source's own date and a derived key, and is the
          // only other way out of this branch once the flag is true.
          throw new DateRangeException(date, rangeKey);
        }
        else if (c instanceof BuildRecord) {
          // Returns false when the record does not match, or when its normalized name equals the
          // expected name; any other case throws InfoError.
          final BuildRecord record = (BuildRecord)c;
          final Object[] matchArgs = ReflectionBridge.arguments(matchKeyHigh, (short)matchKeyLow);
          final Method matchMethod = ReflectionBridge.method(3053233618182543889L, k);
          final boolean matches;
          try {
            matches = (Boolean)matchMethod.invoke(record, matchArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!matches) {
            return false;
          }
          final Object[] nameArgs = ReflectionBridge.arguments(nameKey);
          final Method nameMethod = ReflectionBridge.method(3042246971259799484L, k);
          final String name;
          try {
            name = (String)nameMethod.invoke(record, nameArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A null normalized name skips the comparison and goes straight to the error.
          final NameNormalizer normalizer = new NameNormalizer(name);
          final Object[] normalizeArgs = ReflectionBridge.arguments(normalizeKey);
          final Method normalizeMethod = ReflectionBridge.method(2891246013497795810L, k);
          final String normalized;
          try {
            normalized = (String)normalizeMethod.invoke(normalizer, normalizeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (normalized != null) {
            // The settings object comes from a method on this object, and its id is turned into
            // the expected name by a static method.
            final Object[] settingsArgs = ReflectionBridge.arguments(settingsKey);
            final Method settingsMethod = ReflectionBridge.method(3456796403430266855L, k);
            final Object target;
            try {
              target = settingsMethod.invoke(this, settingsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Object[] idArgs = ReflectionBridge.arguments(idKeyHigh, (short)idKeyLow);
            final Method idMethod = ReflectionBridge.method(3080408652256578156L, k);
            final Object id;
            try {
              id = idMethod.invoke(target, idArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Object[] expectedArgs = ReflectionBridge.arguments(expectedKey, id);
            final Method expectedMethod = ReflectionBridge.method(3015953021658753541L, k);
            final String expected;
            try {
              expected = (String)expectedMethod.invoke(null, expectedArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // equals is called on the normalized name, which is non-null here, so a null expected
            // name is simply a mismatch.
            if (normalized.equals(expected)) {
              return false;
            }
          }
          throw new InfoError(decodeString(-774623700 - 20028, 774623700 + 23401, (int)k));
        }
        // Types matching none of the branches are passed over with false.
        return false;
      }
      catch (Throwable t) {
        // Exceptions thrown on purpose above, and any failure from the reflective calls, reach the
        // caller unwrapped.
        throw rethrow(t);
      }
    };
  }

  /**
   * Returns the store through a field lookup keyed by the rejoined key, so the wrong key fails in
   * ReflectionBridge instead of returning a value.
   */
  @Override
  public FileStore getStorage(final long k, final short v0) {
    try {
      return (FileStore)ReflectionBridge.field(585520438535688228L, k << 16 | ((long)v0 << 48) >>> 48).get(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns an int field resolved with the rejoined key; getInt requires the resolved field to be
   * an int.
   */
  @Override
  public int getDays(final long k, final short v0) {
    try {
      return ReflectionBridge.field(-4212109398059170536L, k << 16 | ((long)v0 << 48) >>> 48).getInt(this);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Uses the caller's key unsplit, unlike the two-part accessors.
   */
  @Override
  @NotNull
  public ActionTarget getSettings(final long k) {
    try {
      ActionTarget d = (ActionTarget)ReflectionBridge.field(8721522951781919964L, k).get(this);

      // The null check runs only for positive keys; for zero or negative k the field value is
      // returned without it.
      if (k > 0L && d == null) {
        // The resolved static method receives the code 2 as its only argument.
        final Object[] args = ReflectionBridge.arguments(2);
        final Method method = ReflectionBridge.method(8721378357429393521L, k);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The read value is returned whatever the static call did, unless that call threw.
      return d;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same shape as getSettings, but takes its key in two parts and checks for null on every call.
   */
  @Override
  @NotNull
  public Date getDate(final long k0, final short v0) {
    try {
      final long k = k0 << 16 | ((long)v0 << 48) >>> 48;
      Date d = (Date)ReflectionBridge.field(-9169010881211456497L, k).get(this);

      if (d == null) {
        // Here the static method receives the code 3.
        final Object[] args = ReflectionBridge.arguments(3);
        final Method method = ReflectionBridge.method(-9168824249184935496L, k);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return d;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns a decoded, interned string, decoding each table entry at most once and serving later
   * calls from decodedCache.
   */
  private static String decodeString(int m, int i, int c) {
    // m and c pick the table slot; the result must fall within 0 to 13, since both arrays have 14
    // entries, or the lookup throws ArrayIndexOutOfBoundsException.
    final int index = (m ^ c ^ 0xfffff43f) & 0xFFFF;
    if (decodedCache[index] == null) {
      char[] arr = encodedStrings[index].toCharArray();
      final int first;
      // The low byte of the entry's first character selects a fixed value from this table; that
      // value seeds both rolling keys below.
      switch (arr[0] & 0xFF) {
        case 0: first = 120; break;
        case 1: first = 201; break;
        case 2: first = 217; break;
        case 3: first = 248; break;
        case 4: first = 33; break;
        case 5: first = 181; break;
        case 6: first = 121; break;
        case 7: first = 126; break;
        case 8: first = 222; break;
        case 9: first = 17; break;
        case 10: first = 235; break;
        case 11: first = 104; break;
        case 12: first = 153; break;
        case 13: first = 6; break;
        case 14: first = 214; break;
        case 15: first = 168; break;
        case 16: first = 118; break;
        case 17: first = 169; break;
        case 18: first = 216; break;
        case 19: first = 205; break;
        case 20: first = 123; break;
        case 21: first = 239; break;
        case 22: first = 84; break;
        case 23: first = 175; break;
        case 24: first = 106; break;
        case 25: first = 79; break;
        case 26: first = 5; break;
        case 27: first = 116; break;
        case 28: first = 73; break;
        case 29: first = 161; break;
        case 30: first = 130; break;
        case 31: first = 18; break;
        case 32: first = 160; break;
        case 33: first = 115; break;
        case 34: first = 236; break;
        case 35: first = 66; break;
        case 36: first = 167; break;
        case 37: first = 193; break;
        case 38: first = 45; break;
        case 39: first = 189; break;
        case 40: first = 64; break;
        case 41: first = 237; break;
        case 42: first = 58; break;
        case 43: first = 2; break;
        case 44: first = 244; break;
        case 45: first = 184; break;
        case 46: first = 191; break;
        case 47: first = 208; break;
        case 48: first = 212; break;
        case 49: first = 165; break;
        case 50: first = 53; break;
        case 51: first = 59; break;
        case 52: first = 4; break;
        case 53: first = 92; break;
        case 54: first = 173; break;
        case 55: first = 103; break;
        case 56: first = 109; break;
        case 57: first = 55; break;
        case 58: first = 136; break;
        case 59: first = 187; break;
        case 60: first = 110; break;
        case 61: first = 143; break;
        case 62: first = 80; break;
        case 63: first = 125; break;
        case 64: first = 25; break;
        case 65: first = 180; break;
        case 66: first = 251; break;
        case 67: first = 219; break;
        case 68: first = 62; break;
        case 69: first = 194; break;
        case 70: first = 166; break;
        case 71: first = 1; break;
        case 72: first = 86; break;
        case 73: first = 232; break;
        case 74: first = 213; break;
        case 75: first = 242; break;
        case 76: first = 100; break;
        case 77: first = 56; break;
        case 78: first = 155; break;
        case 79: first = 156; break;
        case 80: first = 44; break;
        case 81: first = 36; break;
        case 82: first = 154; break;
        case 83: first = 171; break;
        case 84: first = 91; break;
        case 85: first = 78; break;
        case 86: first = 238; break;
        case 87: first = 231; break;
        case 88: first = 246; break;
        case 89: first = 75; break;
        case 90: first = 134; break;
        case 91: first = 253; break;
        case 92: first = 16; break;
        case 93: first = 54; break;
        case 94: first = 31; break;
        case 95: first = 220; break;
        case 96: first = 144; break;
        case 97: first = 70; break;
        case 98: first = 50; break;
        case 99: first = 145; break;
        case 100: first = 178; break;
        case 101: first = 82; break;
        case 102: first = 89; break;
        case 103: first = 133; break;
        case 104: first = 146; break;
        case 105: first = 255; break;
        case 106: first = 98; break;
        case 107: first = 23; break;
        case 108: first = 211; break;
        case 109: first = 230; break;
        case 110: first = 240; break;
        case 111: first = 150; break;
        case 112: first = 172; break;
        case 113: first = 139; break;
        case 114: first = 13; break;
        case 115: first = 65; break;
        case 116: first = 101; break;
        case 117: first = 245; break;
        case 118: first = 138; break;
        case 119: first = 69; break;
        case 120: first = 224; break;
        case 121: first = 142; break;
        case 122: first = 20; break;
        case 123: first = 22; break;
        case 124: first = 229; break;
        case 125: first = 35; break;
        case 126: first = 164; break;
        case 127: first = 107; break;
        case 128: first = 26; break;
        case 129: first = 218; break;
        case 130: first = 147; break;
        case 131: first = 249; break;
        case 132: first = 179; break;
        case 133: first = 10; break;
        case 134: first = 97; break;
        case 135: first = 83; break;
        case 136: first = 38; break;
        case 137: first = 102; break;
        case 138: first = 247; break;
        case 139: first = 241; break;
        case 140: first = 152; break;
        case 141: first = 163; break;
        case 142: first = 183; break;
        case 143: first = 221; break;
        case 144: first = 199; break;
        case 145: first = 67; break;
        case 146: first = 243; break;
        case 147: first = 190; break;
        case 148: first = 129; break;
        case 149: first = 71; break;
        case 150: first = 177; break;
        case 151: first = 51; break;
        case 152: first = 76; break;
        case 153: first = 233; break;
        case 154: first = 210; break;
        case 155: first = 77; break;
        case 156: first = 234; break;
        case 157: first = 196; break;
        case 158: first = 21; break;
        case 159: first = 27; break;
        case 160: first = 148; break;
        case 161: first = 122; break;
        case 162: first = 0; break;
        case 163: first = 49; break;
        case 164: first = 108; break;
        case 165: first = 72; break;
        case 166: first = 182; break;
        case 167: first = 170; break;
        case 168: first = 37; break;
        case 169: first = 157; break;
        case 170: first = 149; break;
        case 171: first = 40; break;
        case 172: first = 52; break;
        case 173: first = 188; break;
        case 174: first = 132; break;
        case 175: first = 105; break;
        case 176: first = 140; break;
        case 177: first = 14; break;
        case 178: first = 207; break;
        case 179: first = 206; break;
        case 180: first = 95; break;
        case 181: first = 12; break;
        case 182: first = 223; break;
        case 183: first = 113; break;
        case 184: first = 124; break;
        case 185: first = 227; break;
        case 186: first = 46; break;
        case 187: first = 192; break;
        case 188: first = 39; break;
        case 189: first = 99; break;
        case 190: first = 114; break;
        case 191: first = 24; break;
        case 192: first = 250; break;
        case 193: first = 141; break;
        case 194: first = 74; break;
        case 195: first = 60; break;
        case 196: first = 9; break;
        case 197: first = 30; break;
        case 198: first = 7; break;
        case 199: first = 158; break;
        case 200: first = 81; break;
        case 201: first = 8; break;
        case 202: first = 225; break;
        case 203: first = 28; break;
        case 204: first = 34; break;
        case 205: first = 202; break;
        case 206: first = 176; break;
        case 207: first = 32; break;
        case 208: first = 117; break;
        case 209: first = 3; break;
        case 210: first = 48; break;
        case 211: first = 159; break;
        case 212: first = 42; break;
        case 213: first = 43; break;
        case 214: first = 162; break;
        case 215: first = 11; break;
        case 216: first = 215; break;
        case 217: first = 15; break;
        case 218: first = 151; break;
        case 219: first = 135; break;
        case 220: first = 90; break;
        case 221: first = 87; break;
        case 222: first = 88; break;
        case 223: first = 57; break;
        case 224: first = 226; break;
        case 225: first = 254; break;
        case 226: first = 174; break;
        case 227: first = 94; break;
        case 228: first = 200; break;
        case 229: first = 186; break;
        case 230: first = 119; break;
        case 231: first = 112; break;
        case 232: first = 85; break;
        case 233: first = 93; break;
        case 234: first = 204; break;
        case 235: first = 209; break;
        case 236: first = 111; break;
        case 237: first = 61; break;
        case 238: first = 131; break;
        case 239: first = 185; break;
        case 240: first = 96; break;
        case 241: first = 19; break;
        case 242: first = 197; break;
        case 243: first = 195; break;
        case 244: first = 68; break;
        case 245: first = 127; break;
        case 246: first = 41; break;
        case 247: first = 198; break;
        case 248: first = 47; break;
        case 249: first = 228; break;
        case 250: first = 203; break;
        case 251: first = 29; break;
        case 252: first = 63; break;
        case 253: first = 252; break;
        case 254: first = 128; break;
        default: first = 137; break;
      }

      // even and odd characters use separate rolling keys
      final int mixed = i ^ c;
      // Each key is a byte of i ^ c minus that value, wrapped into 0 to 255; with a low byte of 16
      // and a value of 120 the even key is 16 - 120 + 256 = 152.
      int evenKey = (mixed & 0xFF) - first;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - first;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int j = 0; j < arr.length; j++) {
        if (j % 2 == 0) {
          // Each character is XORed with its key; the key then rotates right by 3 within 8 bits
          // and absorbs the decoded character, so every output depends on all earlier ones of the
          // same parity.
          arr[j] = (char)(arr[j] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arr[j]) & 0xFF;
        }
        else {
          arr[j] = (char)(arr[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arr[j]) & 0xFF;
        }
      }
      // Interning means that equal decoded strings share one instance.
      decodedCache[index] = new String(arr).intern();
    }

    return decodedCache[index];
  }

  // reports a null argument (0, 1) or a null result (2, 3)
  private static void throwError(int i) {
    // All message parts are decoded with one fixed key, whatever the code.
    final long k = 82623027222353L;
    final String fmt;
    // Codes 2 and 3 share a two-argument format; every other code, 0 and 1 included, uses a
    // three-argument format.
    switch (i) {
      case 2:
      case 3: fmt = decodeString(-741331920 - 18632, 741331920 + (char)-32123, (int)k); break;
      default: fmt = decodeString(-741331920 - 18629, -741331920 + -(char)-23919, (int)k);
    }

    final int size;
    switch (i) {
      case 2:
      case 3: size = 2; break;
      default: size = 3;
    }

    // The array size matches the format chosen above: two slots for codes 2 and 3, three
    // otherwise.
    Object[] args = new Object[size];
    switch (i) {
      // The first argument differs for code 1; codes 2 and 3 share one value and all others use
      // the default.
      case 1: args[0] = decodeString(-741331920 - 18634, -741331920 - 12816, (int)k); break;
      case 2:
      case 3: args[0] = decodeString(-741331920 - 18633, 741331920 + (char)-26944, (int)k); break;
      default: args[0] = decodeString(-741331920 - 18631, -741331920 - 26587, (int)k);
    }

    switch (i) {
      // The second argument is the only part that tells codes 2 and 3 apart.
      case 2: args[1] = decodeString(-741331920 - 18635, -741331920 - 15869, (int)k); break;
      case 3: args[1] = decodeString(-741331920 - 18638, 741331920 + 28443, (int)k); break;
      default: args[1] = decodeString(-741331920 - 18636, 741331920 + 13777, (int)k);
    }

    switch (i) {
      case 2:
      case 3: break;
      default: args[2] = decodeString(-741331920 - 18637, 741331920 + (char)-30190, (int)k);
    }

    // Formatting depends on the decoded format having as many placeholders as args holds.
    String message = String.format(fmt, args);

    // Codes 2 and 3 become IllegalStateException; every other code becomes
    // IllegalArgumentException.
    switch (i) {
      case 2:
      case 3: throw new IllegalStateException(message);
      default: throw new IllegalArgumentException(message);
    }
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // At each call site T is taken as an unchecked type, so the cast is erased and the original
    // throwable propagates as is; the RuntimeException return type lets callers write throw
    // rethrow(t) so the compiler sees the path end.
    throw (T)thrown;
  }

  static {
    // two encoded tables; each chunk after the first is prefixed with its length
    final String[] arr = new String[14];
    // y counts decoded chunks across both tables and is the next free slot in arr.
    int y = 0;
    String s1 = ""; //$NON-NLS-1$
    int length = "".length(); //$NON-NLS-1$
    // index is the length of the chunk about to be read; the first chunk's length is fixed here
    // because it has no prefix.
    int index = 8;
    // i starts at -1 because each pass first increments it to step past the length character; on
    // the first pass that lands on 0.
    int i = -1;
    int v = 59;
    boolean lastTable = false;
    while (true) {
      i++;
      final char[] cs = s1.substring(i, i + index).toCharArray();
      int n = 0;
      do {
        final int x;
        // The mask cycles through seven fixed values by position within the chunk, combined with
        // the table's own value v; for v = 59 and position 0 it is 59 ^ 97 = 90.
        switch (n % 7) {
          case 0: x = 97; break;
          case 1: x = 46; break;
          case 2: x = 55; break;
          case 3: x = 67; break;
          case 4: x = 50; break;
          case 5: x = 124; break;
          default: x = 12;
        }
        cs[n] = (char)(cs[n] ^ (v ^ x));
        n++;
      }
      while (n < cs.length);
      arr[y++] = new String(cs).intern();

      // i moves to the character after the chunk; while input remains, that character is the next
      // chunk's length and the next pass begins one past it.
      if ((i += index) < length) {
        index = s1.charAt(i);
        continue;
      }
      // When the first table runs out, the loop switches to the second with its own first length
      // and v; when that one runs out, it stops.
      if (lastTable) {
        break;
      }
      lastTable = true;
      s1 = ""; //$NON-NLS-1$
      length = "".length(); //$NON-NLS-1$
      index = 21;
      i = -1;
      v = 73;
    }

    // Decoding starts only after both tables are fully unpacked, so every index decodeString uses
    // is already filled.
    encodedStrings = arr;
    // Sized to match the table so every slot can be cached; entries stay null until first
    // requested.
    decodedCache = new String[14];
  }
}
