/*
 * Static string helpers: AES encryption to Base64, the text after an email's first '@', and
 * SHA-256 hex digests. The two crypto methods return null rather than throw when the cipher or
 * digest fails.
 */
package com.quanerex.android.devices_sdk.devices.helpers;

import android.util.Base64;

import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class Utils {

    private static final String TAG = "Utils";

    /**
     * The bytes of this string form the AES key, so their count must be a valid AES key length
     * (16, 24 or 32).
     */
    private static final String key = "AES_KEY_16_BYTES";

    private Utils() {
        // Do nothing
    }

    public static String encrypt(String source) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            // Only the algorithm name is given, so the mode and padding are the provider's
            // defaults.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // The source is encoded with the platform default charset; NO_WRAP keeps the Base64 on
            // one line. A null source throws NullPointerException, which the general catch logs
            // before returning null.
            return Base64.encodeToString(cipher.doFinal(source.getBytes()), Base64.NO_WRAP);
        } catch (final NoSuchAlgorithmException |
                InvalidKeyException |
                NoSuchPaddingException |
                BadPaddingException |
                IllegalBlockSizeException |
                UnsupportedOperationException |
                IllegalStateException e) {

            return null;
        } catch (Exception exc) {
            AppHelpers.logError("Error encrypting packages info", exc);
            return null;
        }
    }

    public static String getEmailDomain(String email) {
        // Uses the first '@': "a@b@c" gives "b@c"; with no '@' the result is empty, and a trailing
        // '@' also gives an empty string.
        int i = email.indexOf('@');

        if (i == -1)
            return "";


        return email.substring(i + 1);
    }

    public static String hashSha256(final String source) {
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            final byte[] messageDigest = md.digest(source.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as non-negative, and %064x pads with leading zeros, so the
            // result is always 64 hex digits; a digest starting with byte 0x00 keeps its leading
            // "00".
            final BigInteger number = new BigInteger(1, messageDigest);
            return String.format("%064x", number);
        } catch (final NoSuchAlgorithmException e) {
            e.getMessage();
            return null;
        }
    }
}
