/*
 * Encrypts a JSON string with a hybrid scheme. A fresh random 16-character text key encrypts the
 * content with AES-CBC under a random IV. The same key text is then encrypted with an RSA public
 * key read from a raw app resource. The two Base64 results are returned in one JSON object. The
 * class also provides an upper-case hex encoder and a SHA-256 helper built on it.
 */
package com.quanerex.android.biometrics.sdk.security;

import android.content.Context;
import android.util.Base64;

import com.quanerex.android.commons.logging.Log2;

import java.io.Serializable;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Encrypts track data with a random AES key wrapped by an RSA public key.
 */
public final class EncryptionManager implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set on the first getInstance call, so the key comes from the first context passed.
     */
    public static EncryptionManager instance;

    /**
     * Null when loading fails; encryptJson then fails inside its try and returns null.
     */
    public RSAPublicKey publicKey;

    public EncryptionManager(final Context context) {
        publicKey = loadPublicKey(context);
    }

    /**
     * @return an instance of EncryptionManager
     */
    public static EncryptionManager getInstance(final Context context) {
        if (instance == null) {
            instance = new EncryptionManager(context);
        }
        return instance;
    }

    /**
     * Encrypt the given String, returns a JSON as expected by server to process
     *
     * @return encrypted json result
     */
    public String encryptJson(final String content) {
        if (content == null) {
            return null;
        }
        try {
            final String randomString = getRandomString();

            // The key text is ASCII, so 16 characters give 16 bytes, which is an AES-128 key.
            final SecretKeySpec key = new SecretKeySpec(randomString.getBytes(), "AES");

            final Cipher encrypter = Cipher.getInstance("AES/CBC/PKCS5Padding");

            final SecureRandom random = new SecureRandom();

            // For AES the block size is 16 bytes, so the IV is 16 random bytes.
            final byte[] iv = new byte[encrypter.getBlockSize()];

            random.nextBytes(iv);

            final IvParameterSpec ivspec = new IvParameterSpec(iv);
            encrypter.init(Cipher.ENCRYPT_MODE, key, ivspec);
            final byte[] content8bits = content.getBytes("UTF-8");
            final byte[] encryptedContent = encrypter.doFinal(content8bits);

            // The IV goes first so the receiver can split it off. For example, 20 bytes of content
            // pad to 32 bytes of ciphertext; with the 16-byte IV that gives 48 bytes, which Base64
            // turns into 64 characters.
            final byte[] ivAndEncryptedResult = new byte[iv.length + encryptedContent.length];

            System.arraycopy(iv, 0, ivAndEncryptedResult, 0, iv.length);
            System.arraycopy(encryptedContent, 0, ivAndEncryptedResult, iv.length, encryptedContent.length);
            final byte[] base64AESCripto = Base64.encode(ivAndEncryptedResult, Base64.NO_WRAP);

            final Cipher encripterRSA = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
            encripterRSA.init(Cipher.ENCRYPT_MODE, publicKey);
            // The RSA step encrypts the same key text bytes used for AES, so the server can
            // recover the AES key with its private key.
            final byte[] rsaCripto = encripterRSA.doFinal(randomString.getBytes());
            final byte[] base64RSACripto = Base64.encode(rsaCripto, Base64.NO_WRAP);
            final JSONObject jsonFinal = new JSONObject();
            // "bd" carries the IV plus ciphertext and "check" carries the wrapped key; both are
            // Base64 with no line breaks.
            jsonFinal.put("bd", new String(base64AESCripto));
            jsonFinal.put("check", new String(base64RSACripto));

            return jsonFinal.toString();
        } catch (final Exception e) {
            // Any failure, including a null public key, yields null.
            Log2.e("EncryptionManager");
        }
        return null;
    }

    /**
     * @return loaded key
     */
    public RSAPublicKey loadPublicKey(final Context context) {
        if (context == null) {
            return null;
        }

        // The resource is looked up by name in the app's raw folder. If it is missing, the id is 0
        // and openRawResource throws, so the method returns null.
        try (final java.io.InputStream stream = context.getResources()
                .openRawResource(context.getResources()
                    .getIdentifier("biometrics_sdk_b_pk", "raw", context.getPackageName()))) {
            // The file must hold Base64 text of an X.509 SubjectPublicKeyInfo. Flag 0 is
            // Base64.DEFAULT.
            final String publicKeyStr = new String(kotlin.io.ByteStreamsKt.readBytes(stream));
            final X509EncodedKeySpec encodeSpec = new X509EncodedKeySpec(Base64.decode(publicKeyStr.getBytes(), 0));
            final KeyFactory factory = KeyFactory.getInstance("RSA");

            return (RSAPublicKey) factory.generatePublic(encodeSpec);
        } catch (final Exception e) {
            Log2.e("EncryptionManager");
        }

        return null;
    }

    /**
     * Generates a random String to be used as AES key
     *
     * @return an Aes key
     */
    public String getRandomString() {
        // 16 alphanumeric ASCII characters drawn from a SecureRandom.
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        final SecureRandom random = new SecureRandom();
        final StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // Each character is one of 62, so the key has 62^16, about 2^95, possible values.
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static String bytesToHex(final byte[] bytes) {
        // A null array gives null and an empty array gives "".
        if (bytes == null) {
            return null;
        }

        final StringBuffer sb = new StringBuffer();
        for (int index = 0; index < bytes.length; index++) {
            // Masking maps a signed byte to 0..255, and single digits get a leading zero. For
            // example, -1 becomes "ff" and 10 becomes "0a", which upper-case to "FF" and "0A".
            final int b = bytes[index] & 0xFF;
            if (Integer.toHexString(b)
                .length() == 1) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(b));
        }

        return sb.toString()
            .toUpperCase(Locale.US);
    }

    // SHA-256 digest as an upper-case hex string
    public static String sha256(final String base) {
        // The 32-byte digest becomes 64 hex characters. A null base throws inside the try and
        // returns null.
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            final byte[] hash = digest.digest(base.getBytes("UTF-8"));

            return bytesToHex(hash);
        } catch (final Exception e) {
            return null;
        }
    }
}
