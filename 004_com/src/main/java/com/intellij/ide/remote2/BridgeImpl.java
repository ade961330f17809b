/*
 * Answers each ClientSession query either with a fixed value or with a new object built from the
 * arguments; most key parameters are ignored.
 */
package com.intellij.ide.remote2;

import com.intellij.account.license.ComponentHolder;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.ClientSession;
import com.intellij.ide.licensing.InfoChecker;
import com.intellij.ide.licensing.remote2.LicenseEntry;
import java.util.Date;

/**
 * The licensing session of the plug-in bridge for one product target. It holds no licence: it stores no entries,
 * counts no licensed days, and its validator refuses every entry.
 */
public class BridgeImpl implements ClientSession {
  private final ActionTarget target;

  public BridgeImpl(long key, ActionTarget target) {
    this.target = target;
  }

  @Override
  public ComponentHolder createEntry(String id, long keyHigh, short keyLow) {
    // Only the id and the high key half reach the entry; its other fields are passed as null.
    return new LicenseEntry(id, null, null, keyHigh, null);
  }

  @Override
  public BuildRecord createProduct(String name, long version, long keyHigh, String productCode, String fallbackCode,
                                   int flags, String first, String second, String third, short keyLow) {
    // keyLow is dropped, and keyHigh is passed as the key, which BuildRecord does not store.
    return new BuildRecord(name, version, productCode, fallbackCode, flags, first, second, third, keyHigh);
  }

  @Override
  public InfoChecker getValidator() {
    // The returned checker throws InfoError for any entry, so a caller never gets a passing
    // validation.
    return entry -> {
      throw new InfoError("no licence is accepted by the plug-in bridge");
    };
  }

  @Override
  public FileStore getStorage(long keyHigh, short keyLow) {
    // Returns null rather than an empty store, so a caller must check before saving or loading.
    return null;
  }

  @Override
  public int getDays(long keyHigh, short keyLow) {
    return 0;
  }

  @Override
  public ActionTarget getSettings(long key) {
    return target;
  }

  @Override
  public Date getDate(long keyHigh, short keyLow) {
    return null;
  }
}
