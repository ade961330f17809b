package com.jetbrains.bits;

/** Bit data as stored (the first byte holds the number of unused bits of the last byte). */
public class ReadOnlyBits extends PackedBits {
  public ReadOnlyBits(byte[] data, boolean check, long key) {
    // Empty data gives 0 rather than failing on data[0]; & 0xff reads the byte unsigned, so -1
    // gives 255.
    super(data, key, data.length > 0 ? data[0] & 0xff : 0);
  }
}
