package com.quanerex.android.mobile_cryptography.core.domain.repository;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;

/**
 * It's responsible for storing keys and providing the data stored
 * for those keys.
 */
public interface KeyRepository {
    /**
     * It removes the key (if it exists).
     *
     * @param alias The type of key to remove
     * @return True if the removal was successful; false otherwise
     */
    boolean removeKey(String alias);

    /**
     * It loads the key bytes to be used for encoding data.
     *
     * @param keyAlias The type of key to load
     * @return The loaded key
     */
    byte[] loadKey(String keyAlias);

    /**
     * It loads the key to be used for decoding data.
     *
     * @param keyAlias The type of key to load
     * @return The loaded key as a PrivateKey
     */
    PrivateKey getPrivateKey(String keyAlias);

    /**
     * It checks the existence of key with the given alias
     *
     * @param keyAlias The type of key to check
     * @return True if there is a key; otherwise false
     */
    boolean containsKey(String keyAlias) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;

    /**
     * It checks whether the key is VALID or not
     *
     * @param keyData The key to be validated
     * @return True if it is valid; otherwise false
     */
    boolean isValidKey(byte[] keyData);
}
