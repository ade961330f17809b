/*
 * Reacts to an item becoming selected by reading two values through ReflectionBridge field handles
 * and writing the second into a field of the first. Deselection events are ignored. All three
 * lookups share the same second key.
 */
package com.intellij.ide.remote;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.intellij.ide.license.ui.LicensePanel;
import com.intellij.ide.remote2.LicensedAsset;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

class LicenseToggleListener implements ItemListener {
  final LicensePanel owner;
  final LicensedAsset licenseData;
  
  LicenseToggleListener(LicensePanel ownerValue, LicensedAsset licenseDataValue) {
    owner = ownerValue;
    licenseData = licenseDataValue;
  }
  
  @Override
  public void itemStateChanged(ItemEvent e) {
    try {
      // Only SELECTED triggers the update, so toggling off leaves the target field unchanged.
      if (e.getStateChange() == ItemEvent.SELECTED) {
        Object receiver = ReflectionBridge.findField(8046460670717937782L, 98521153563309L).get(this);
        Object value = ReflectionBridge.findField(8046446374852503590L, 98521153563309L).get(this);
        // The write runs only after both reads succeed; a failed lookup or access propagates
        // unchecked through rethrow.
        ReflectionBridge.findField(7530407640682430077L, 98521153563309L).set(receiver, value);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
