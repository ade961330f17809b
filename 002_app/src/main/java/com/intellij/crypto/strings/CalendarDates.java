/*
 * Builds a java.util.Date at midnight for a given year, month and day, in a time zone whose ID is
 * decrypted once when the class loads. The static initializer turns keySeed into a DES key,
 * decrypts the zone ID and interns it. makeDateFromSeed then builds a Locale.US Calendar in that
 * zone and passes it to makeDate.
 */
package com.intellij.crypto.strings;

import com.intellij.ide.F.V.d5;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CalendarDates {
	private static final long keySeed = d5.a(-6788314438403364532L, -8775159723606507835L, null).a(99838604452155L);
	private static final String zoneId;

	static {
		try {
			long key = keySeed ^ 0x2bac560e0c8dL;
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			byte[] keyBytes = new byte[8];
			keyBytes[0] = (byte)((int)(key >>> 56));

			for(int baseIndex = 1; baseIndex < 8; ++baseIndex) {
				// Unpacks the 64-bit key into bytes, most significant first. Byte k is the top
				// byte after shifting left by 8k, so 0x0102030405060708 gives 01, 02 and so on up
				// to 08.
				keyBytes[baseIndex] = (byte)((int)(key << baseIndex * 8 >>> 56));
			}

			// Mode 2 is Cipher.DECRYPT_MODE, used with an eight-byte IV of zeros.
			cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
			zoneId = fromModifiedUtf8(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static Date makeDateFromSeed(int year, int month, int day, long seed, short version) {
		long key = keySeed ^ (seed << 16 | (long)version << 48 >>> 48);
		return makeDate(year, month, day, Calendar.getInstance(TimeZone.getTimeZone(zoneId), Locale.US));
	}

	public static Date makeDate(int year, int month, int day, Calendar calendar) {
		// clear() unsets every field, so the time of day falls back to 00:00:00.000. Note that
		// set() takes a zero-based month, so January is 0.
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTime();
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

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T)t;
	}
}
