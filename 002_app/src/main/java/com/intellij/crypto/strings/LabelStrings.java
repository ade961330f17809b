/*
 * Decrypts a table of ten strings on demand, using a key built from a seed the caller supplies.
 * The static initializer DES-decrypts length-delimited chunks of two embedded sources into
 * encodedStrings, but those results are still ciphertext. lookup maps a kind number to a per-entry
 * 64-bit key, and decryptEntry uses that key both to find the slot and to decrypt it. The
 * plaintext is cached in decodedStrings after the first call. Each thread's cipher objects are
 * reused through threadCiphers.
 */
package com.intellij.crypto.strings;

import com.intellij.ide.F.V.d5;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LabelStrings {
	private static final long keySeed = d5.a(-5082443894134397876L, -7281316184967001729L, null).a(277768061178242L);
	private static final String[] encodedStrings;
	private static final String[] decodedStrings;
	private static final Map threadCiphers = new HashMap(13);

	static {
		try {
			long key = keySeed ^ 0x16f83c9d45d9L;
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			byte[] keyBytes = new byte[8];
			keyBytes[0] = (byte)((int)(key >>> 56));

			for(int baseIndex = 1; baseIndex < 8; ++baseIndex) {
				keyBytes[baseIndex] = (byte)((int)(key << baseIndex * 8 >>> 56));
			}

			cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
			String[] strings = new String[10];
			int next = 0;
			String source_1 = "";
			int sourceLength_1 = source_1.length();
			int chunkLength_1 = 16;
			int pos_1 = -1;

			// Each encrypted chunk is followed by a char holding the length of the next chunk
			while(true) {
				// pos starts at -1 so that the first increment lands on 0, and later increments
				// skip the length char. For example, with length 16 the chunk is chars 0–15, pos
				// becomes 16 and charAt(16) gives the next length n. The next chunk is then chars
				// 17 to 16+n.
				++pos_1;
				String text = fromModifiedUtf8(cipher.doFinal(source_1.substring(pos_1, pos_1 + chunkLength_1).getBytes("ISO-8859-1"))).intern();
				strings[next++] = text;
				pos_1 += chunkLength_1;
				// The loop stops once pos reaches the end of the source, so the last chunk has no
				// length char after it.
				if (pos_1 >= sourceLength_1) {
					break;
				}
				chunkLength_1 = source_1.charAt(pos_1);
			}

			String source_2 = "";
			int sourceLength_2 = source_2.length();
			int chunkLength_2 = 16;
			int pos_2 = -1;

			while(true) {
				++pos_2;
				String text = fromModifiedUtf8(cipher.doFinal(source_2.substring(pos_2, pos_2 + chunkLength_2).getBytes("ISO-8859-1"))).intern();
				strings[next++] = text;
				pos_2 += chunkLength_2;
				if (pos_2 >= sourceLength_2) {
					break;
				}
				chunkLength_2 = source_2.charAt(pos_2);
			}

			// These entries are ciphertext bytes held as ISO-8859-1 chars, and decryptEntry
			// decrypts them a second time with per-entry keys.
			encodedStrings = strings;
			decodedStrings = new String[10];
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static String lookup(long seed, int kind) {
		long key = keySeed ^ seed;

		try {
			switch (kind) {
				case 1:
					// Each case XORs its own constant into the key. The resulting value picks the
					// slot and also forms the DES key inside decryptEntry, so a kind number is not
					// itself an array index.
					return decryptEntry(15163, 0x139d22e641f3b3bdL ^ key);
				case 2:
				case 3:
				default:
					// Kinds 2, 3 and any unlisted value throw an exception whose message is a
					// decrypted string followed by the kind.
					throw new IllegalArgumentException(decryptEntry(28435, 0x2620a4cfec08e79cL ^ key) + kind);
				case 4:
					return decryptEntry(19958, 0x726276911a0cc571L ^ key);
				case 5:
					return decryptEntry(23152, 0x6866a5d0743152f4L ^ key);
				case 6:
					return decryptEntry(18927, 0x17eac92ad758416aL ^ key);
				case 7:
					return decryptEntry(5909, 0x74722548b0149f97L ^ key);
				case 8:
					return decryptEntry(5355, 0xfe752ef5ae69c68L ^ key);
				case 9:
					return decryptEntry(32139, 0x688c33c52526f50bL ^ key);
				case 10:
					return decryptEntry(4380, 0x58e5a8d84914199dL ^ key);
				case 11:
					return decryptEntry(2642, 0x375a352ba91d82dcL ^ key);
			}
		} catch (IllegalArgumentException e) {
			throw unwrap(e);
		}
	}

	private static IllegalArgumentException unwrap(IllegalArgumentException e) {
		return e;
	}

	// Decodes modified UTF-8 bytes into a string
	private static String fromModifiedUtf8(byte[] bytes) {
		int count = 0;
		int len = bytes.length;
		char[] chars = new char[len];

		for(int i = 0; i < len; ++i) {
			int entry1;
			if ((entry1 = bytes[i] & 255) < 192) {
				chars[count++] = (char)entry1;
			} else if (entry1 < 224) {
				chars[count++] = (char)((char)(entry1 & 31) << 6 | (char)(bytes[++i] & 63));
			} else if (i < len - 2) {
				chars[count++] = (char)((char)(entry1 & 15) << 12 | (char)(bytes[++i] & 63) << 6 | (char)(bytes[++i] & 63));
			}
		}

		return new String(chars, 0, count);
	}

	private static String decryptEntry(int seedIndex, long seed) {
		try {
			// The slot is seedIndex XOR the low 15 bits of seed XOR a class constant. A wrong seed
			// therefore selects another slot or runs out of bounds, and that exception leaves
			// through sneakyThrow.
			int i = seedIndex ^ (int)(seed & 0x7fffL) ^ 0x6258;
			// After the first decryption the plaintext stays cached, so later calls for the same
			// slot skip the cipher entirely.
			if (decodedStrings[i] == null) {
				Object[] tuple;
				try {
					// One cipher set per thread, cached by thread id
					Long id = Thread.currentThread().getId();
					Object cached = threadCiphers.get(id);
					if (cached == null) {
						Object[] created = new Object[3];
						created[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
						created[1] = SecretKeyFactory.getInstance("DES");
						created[2] = new IvParameterSpec(new byte[8]);
						threadCiphers.put(id, created);
						tuple = created;
					} else {
						tuple = (Object[])cached;
					}
				} catch (Exception e) {
					throw new RuntimeException("", e);
				}

				byte[] keyBytes = new byte[8];
				// Unpacks the per-entry seed into the eight DES key bytes, most significant byte
				// first.
				keyBytes[0] = (byte)((int)(seed >>> 56));

				for(int ix = 1; ix < 8; ++ix) {
					keyBytes[ix] = (byte)((int)(seed << ix * 8 >>> 56));
				}

				SecretKey key = ((SecretKeyFactory)tuple[1]).generateSecret(new DESKeySpec(keyBytes));
				((Cipher)tuple[0]).init(2, key, (IvParameterSpec)tuple[2]);
				byte[] bytes = encodedStrings[i].getBytes("ISO-8859-1");
				decodedStrings[i] = fromModifiedUtf8(((Cipher)tuple[0]).doFinal(bytes));
			}

			return decodedStrings[i];
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T)t;
	}
}
