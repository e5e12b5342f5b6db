/*
 * Static, stateless helpers; decrypt reverses encrypt for every string, so stored values
 * round-trip unchanged.
 */
package app.sdk.config;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reversible encoding of the stored config fields: Base64 of the UTF-8 bytes. null stays null.
 */
public final class Crypto {

	private Crypto() {
	}

	public static String encrypt(final String data) {
		if (data == null) {
			return null;
		}
		// NO_WRAP keeps the result on one line, with no newlines inserted.
		return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String decrypt(final String cipher) {
		if (cipher == null) {
			return null;
		}
		return new String(Base64.decode(cipher, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}
}
