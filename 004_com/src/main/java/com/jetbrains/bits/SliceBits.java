package com.jetbrains.bits;

/** Bit data viewed as it is (the first byte holds the number of unused bits of the last byte). */
public class SliceBits extends PackedBits {
  public SliceBits(byte[] data, boolean check, long key) {
    // Empty data gives 0 rather than failing on data[0]; & 0xff makes a byte of -3 read as 253.
    super(data, key, data.length > 0 ? data[0] & 0xff : 0);
  }
}
