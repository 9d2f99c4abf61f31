package com.quanerex.android.mobile_cryptography.core.domain.service;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * It holds the cryptography logic to be used (business logic).
 */
public interface CryptoService {
    /**
     * It checks whether the Crypto Service is ready to be used or not.
     *
     * @param keyName The type of key to look for
     * @return A Boolean indicating whether the Crypto service is READY or not.
     * @throws InvalidAlgorithmParameterException while looking for keys
     * @throws NoSuchAlgorithmException           while looking for keys
     * @throws NoSuchProviderException            while looking for keys
     */
    boolean isReady(String keyName) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException;

    /**
     * Makes sure the service's key exists: the repositories create a missing key when asked
     * whether they hold it, so this is the readiness check run for its effect.
     *
     * @param keyName The alias of the key, or null for the service's own one
     * @return Whether the key exists afterwards.
     */
    default boolean generateKey(String keyName) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        return isReady(keyName);
    }
}
