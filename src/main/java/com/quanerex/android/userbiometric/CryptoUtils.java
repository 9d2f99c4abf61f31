package com.quanerex.android.userbiometric;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The biometric key in the Android key store: an AES key that only a confirmed fingerprint
 * unlocks, and that the system invalidates when the enrolled fingerprints change. Whether the
 * enrolled biometrics changed since the key was made is kept in the "BIOMETRICS_PREFERENCES"
 * settings under "KEY_CREATED" (UserBiometricUtils reads it).
 */
public final class CryptoUtils {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_NAME = "key-user-biometric";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    private static CryptoUtils instance;

    public final KeyStore keyStore;

    private CryptoUtils(final KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    /** The key store's biometric key helper, or null when the Android key store cannot be opened. */
    public static synchronized CryptoUtils getInstance() {
        if (instance == null) {
            try {
                final KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
                keyStore.load(null);
                instance = new CryptoUtils(keyStore);
            } catch (GeneralSecurityException | IOException e) {
                return null;
            }
        }
        return instance;
    }

    /** Makes a new biometric key, replacing the one under the same name. */
    public void createKey() {
        try {
            final KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
            generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build());
            generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot create the biometric key", e);
        }
    }

    /** Records whether the enrolled biometrics changed since the key was made. */
    public void setKeyCreated(final Context context, final boolean changed) {
        context.getSharedPreferences("BIOMETRICS_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_CREATED", changed).apply();
    }

    /**
     * A cipher set to encrypt with the biometric key, making the key first when there is none.
     * Throws KeyPermanentlyInvalidatedException once the enrolled fingerprints changed.
     */
    public Cipher getCipher(final Context context) throws GeneralSecurityException {
        if (!keyStore.containsAlias(KEY_NAME)) {
            createKey();
            setKeyCreated(context, false);
        }
        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KEY_NAME, null));
        return cipher;
    }
}
