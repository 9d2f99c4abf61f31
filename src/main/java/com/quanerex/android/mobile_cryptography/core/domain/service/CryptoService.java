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
}
