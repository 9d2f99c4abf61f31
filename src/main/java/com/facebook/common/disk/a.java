package com.facebook.common.disk;

import android.net.Uri;
import android.util.Base64;

import com.quanerex.android.mobile_cryptography.core.domain.encoder.DataEncoder;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Small no-argument classes of several modules, merged into one class (R8 horizontal merging).
 * <ul>
 * <li>{@link #g_2}: the CPF (Brazilian taxpayer number) check digit calculator the driver's
 * document-format constraint uses; {@link #g0(String)} gives the check digit that follows the
 * given digits.</li>
 * <li>{@link DataEncoder}: the symmetric encoder of the crypto service.
 * {@link #encode(byte[], byte[])} encrypts the text with AES-GCM under the given key and a fresh
 * 12-byte IV, and returns the IV followed by the ciphertext, in Base64.</li>
 * <li>The phone validation screens' links: {@link #P} opens the code entry screen for a created
 * validation, {@link #h0} the attempts-exceeded screen; both carry the tracking's contextual and
 * entity, which those screens read back as query parameters.</li>
 * </ul>
 */
public class a implements DataEncoder {

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    /** The CPF check digit calculator. */
    public static final a g_2 = new a();

    /** The shared instance that the smart lock check makes on its first use. */
    public static a k;

    /**
     * The CPF check digit after digits (9 digits give the first check digit, those 9 plus the
     * first check digit give the second): each digit is weighted from digits.length() + 1 down to
     * 2, and a weighted sum whose remainder modulo 11 is below 2 gives "0", else 11 minus that
     * remainder. A character that is not a digit makes the input invalid and gives "".
     */
    public String g0(String digits) {
        int sum = 0;
        int weight = digits.length() + 1;
        for (int i = 0; i < digits.length(); i++, weight--) {
            final char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                return "";
            }
            sum += (c - '0') * weight;
        }
        final int remainder = sum % 11;
        return String.valueOf(remainder < 2 ? 0 : 11 - remainder);
    }

    @Override
    public String encode(byte[] text, byte[] keyCode) throws InvalidAlgorithmParameterException,
        InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
        NoSuchPaddingException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyCode, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        byte[] encrypted = cipher.doFinal(text);
        return Base64.encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array(),
            Base64.NO_WRAP);
    }

    /** The code entry screen's link: the validation, its phone, callback, code length and channel. */
    public Uri P(String id, String phone, String callback, Integer codeLength, String channel,
        String contextual, String entity) {
        final Uri.Builder link = Uri.parse(PHONE_VALIDATION_LINK + "code_validation").buildUpon()
            .appendQueryParameter("phone_validation_id", id)
            .appendQueryParameter("phone_intl_fmt", phone)
            .appendQueryParameter("code_length", String.valueOf(codeLength))
            .appendQueryParameter("callback", callback)
            .appendQueryParameter("contextual", contextual)
            .appendQueryParameter("entity", entity);
        if (channel != null) {
            link.appendQueryParameter("channel", channel);
        }
        return link.build();
    }

    /** The attempts-exceeded screen's link. */
    public Uri h0(String contextual, String entity) {
        return Uri.parse(PHONE_VALIDATION_LINK + "max_attempts_exceeded").buildUpon()
            .appendQueryParameter("contextual", contextual)
            .appendQueryParameter("entity", entity)
            .build();
    }

    private static final String PHONE_VALIDATION_LINK = "meli://phone_validation/";
}
