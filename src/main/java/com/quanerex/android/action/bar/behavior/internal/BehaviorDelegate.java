package com.quanerex.android.action.bar.behavior.internal;

/**
 * Holds the object a behaviour hands its work to: the action bar controller for the header
 * behaviours, and for other callers the data source, service provider or repository they wrap.
 * Callers read {@link #delegate} and cast it to what they put in.
 */
public class BehaviorDelegate {

    public final Object delegate;

    public BehaviorDelegate() {
        this(null);
    }

    public BehaviorDelegate(final Object delegate) {
        this.delegate = delegate;
    }

    /**
     * The enrollment's public key: the key pair of the alias that the holder's AliasProvider keeps,
     * read from the Android key store. A missing alias or key, or a failed read, is a Failure.
     */
    public static com.facebook.imagepipeline.nativecode.CryptoResult retrievePublicKey(final BehaviorDelegate keyStorage) {
        try {
            final String alias = ((com.quanerex.android.mobile_cryptography.core.infrastructure.service.AliasProvider) keyStorage.delegate).loadAlias();
            final byte[] key = alias == null ? null
                : new com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AndroidKeyStoreRepository().loadKey(alias);
            if (key != null) {
                return new com.quanerex.android.mobile_cryptography.core.domain.results.Success(key);
            }
            return new com.quanerex.android.mobile_cryptography.core.domain.results.Failure(
                new com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError("Internal error: unable to retrieve PublicKey"));
        } catch (final Exception e) {
            return new com.quanerex.android.mobile_cryptography.core.domain.results.Failure(
                new com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(
                    e.getMessage() == null ? "Internal error: unable to retrieve PublicKey" : e.getMessage()));
        }
    }
}
