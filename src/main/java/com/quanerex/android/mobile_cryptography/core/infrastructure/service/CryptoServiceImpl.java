package com.quanerex.android.mobile_cryptography.core.infrastructure.service;

import com.quanerex.android.mobile_cryptography.core.domain.encoder.DataEncoder;
import com.quanerex.android.mobile_cryptography.core.domain.repository.KeyRepository;
import com.quanerex.android.mobile_cryptography.core.domain.service.CryptoService;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Crypto service backed by a key repository and a data encoder.
 */
public final class CryptoServiceImpl implements CryptoService {
    /**
     * The key repository to be used for retrieving keys.
     */
    public final KeyRepository repository;
    /**
     * The encoder to be used for encoding data.
     */
    public final DataEncoder encoder;

    /**
     * Provides references to all the data required for working.
     *
     * @param encoder    The data encoder to be used for encoding data
     * @param repository The repository for retrieving keys
     */
    public CryptoServiceImpl(final DataEncoder encoder, final KeyRepository repository) {
        // Both collaborators are stored as given, with no null check. A null repository only shows
        // up as a NullPointerException on the first isReady call.
        this.encoder = encoder;
        this.repository = repository;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isReady(final String key) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // The repository is queried with the given alias.
        return repository.loadKey(key) != null ? true : repository.containsKey(key);
    }
}
