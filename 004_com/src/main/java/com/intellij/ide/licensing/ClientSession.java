package com.intellij.ide.licensing;

import com.intellij.account.license.ComponentHolder;
import com.intellij.ide.remote2.BuildRecord;
import com.intellij.ide.remote2.FileStore;
import java.util.Date;

/** A licensing session: it makes licence entries and product records, validates them and keeps them stored. */
public interface ClientSession {
  ComponentHolder createEntry(String id, long keyHigh, short keyLow);

  /**
   * Ten arguments, several of the same type: keep the order, as the compiler cannot catch a swap.
   */
  BuildRecord createProduct(String name, long version, long keyHigh, String productCode, String fallbackCode, int flags,
                            String first, String second, String third, short keyLow);

  InfoChecker getValidator();

  FileStore getStorage(long keyHigh, short keyLow);

  int getDays(long keyHigh, short keyLow);

  ActionTarget getSettings(long key);

  Date getDate(long keyHigh, short keyLow);
}
