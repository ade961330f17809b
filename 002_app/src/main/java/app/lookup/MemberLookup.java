package app.lookup;

public class MemberLookup {
    private static final Object[] encryptedStrings;
    private static final String[] decryptedCache;

    /**
     * Returns a slot index rather than the text. The decoded string is read from decryptedCache at
     * that index, and both arrays must be at least as long as any index the seeds can produce.
     */
    private static int decryptString(long seed1, long seed2) {
        // seed2 is folded into the low bits and again from bit 48 up, so both seeds affect the
        // index and the offset fields.
        long key = seed1 ^ ((seed2 << 48) | seed2);

        // The index is the top 18 bits, so it ranges from 0 to 262143.
        int index = (int)(key >>> 46);

        // A slot is decoded at most once. Later calls return the cached slot without touching
        // encryptedStrings.
        if (decryptedCache[index] != null) {
            return index;
        }

        Object encrypted = encryptedStrings[index];
        // Entries that are not Strings, including null, are left alone. Only the index is returned
        // and the cache slot stays unset.
        if (!(encrypted instanceof String)) {
            return index;
        }

        // Bits 42 to 47 give the switch key. Bits 46 and 47 are shared with the index.
        int offsetKey = (int)(key >>> 42 & 0x3F);
        int initialOffset;
        switch (offsetKey) {
            case 0: initialOffset = 8; break;
            case 1: initialOffset = 24; break;
            case 2: initialOffset = 55; break;
            case 3: initialOffset = 22; break;
            case 4: initialOffset = 33; break;
            case 5: initialOffset = 37; break;
            case 6: initialOffset = 4; break;
            case 7: initialOffset = 60; break;
            case 8: initialOffset = 14; break;
            case 9: initialOffset = 47; break;
            case 10: initialOffset = 25; break;
            case 11: initialOffset = 44; break;
            case 12: initialOffset = 17; break;
            case 13: initialOffset = 0; break;
            case 14: initialOffset = 63; break;
            case 15: initialOffset = 50; break;
            case 16: initialOffset = 57; break;
            case 17: initialOffset = 5; break;
            case 18: initialOffset = 3; break;
            case 19: initialOffset = 59; break;
            case 20: initialOffset = 54; break;
            case 21: initialOffset = 36; break;
            case 22: initialOffset = 1; break;
            case 23: initialOffset = 58; break;
            case 24: initialOffset = 41; break;
            case 25: initialOffset = 7; break;
            case 26: initialOffset = 42; break;
            case 27: initialOffset = 49; break;
            case 28: initialOffset = 20; break;
            case 29: initialOffset = 53; break;
            case 30: initialOffset = 32; break;
            case 31: initialOffset = 39; break;
            case 32: initialOffset = 51; break;
            case 33: initialOffset = 40; break;
            case 34: initialOffset = 16; break;
            case 35: initialOffset = 6; break;
            case 36: initialOffset = 38; break;
            case 37: initialOffset = 30; break;
            case 38: initialOffset = 56; break;
            case 39: initialOffset = 52; break;
            case 40: initialOffset = 26; break;
            case 41: initialOffset = 15; break;
            case 42: initialOffset = 12; break;
            case 43: initialOffset = 21; break;
            case 44: initialOffset = 27; break;
            case 45: initialOffset = 2; break;
            case 46: initialOffset = 31; break;
            case 47: initialOffset = 18; break;
            case 48: initialOffset = 10; break;
            case 49: initialOffset = 9; break;
            case 50: initialOffset = 62; break;
            case 51: initialOffset = 28; break;
            case 52: initialOffset = 48; break;
            case 53: initialOffset = 61; break;
            case 54: initialOffset = 43; break;
            case 55: initialOffset = 46; break;
            case 56: initialOffset = 13; break;
            case 57: initialOffset = 34; break;
            case 58: initialOffset = 19; break;
            case 59: initialOffset = 11; break;
            case 60: initialOffset = 45; break;
            case 61: initialOffset = 29; break;
            case 62: initialOffset = 23; break;
            // Only 63 reaches the default, so every value from 0 to 63 maps to exactly one offset.
            default: initialOffset = 35; break;
        }

        int[] offsets = new int[6];
        for (int i = 0; i < 6; i++) {
            int shift = 5 - i;
            // Six 7-bit fields are read, starting with bits 35 to 41 and ending with bits 0 to 6.
            int rawOffset = (int)(key >>> (shift * 7) & 0x7F);
            // The subtraction wraps modulo 128. For example, a raw value of 5 with an initial
            // offset of 8 gives -3 + 128 = 125.
            int adjustedOffset = rawOffset - initialOffset;
            if (adjustedOffset < 0) {
                adjustedOffset += 128;
            }
            offsets[i] = adjustedOffset;
        }

        char[] chars = ((String)encrypted).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The six offsets repeat across the characters in order.
            int keyChar = offsets[i % offsets.length];
            // A zero offset ends decoding, so every character from that position on is kept as
            // stored.
            if (keyChar == 0) break;
            chars[i] ^= keyChar;
        }

        decryptedCache[index] = new String(chars);
        return index;
    }

}
