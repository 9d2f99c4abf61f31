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
     * The encoded public key of the device key pair whose alias the delegate's AliasProvider
     * holds, as a crypto result: a Failure when no alias is stored or the key cannot be read.
     */
    public static com.facebook.imagepipeline.nativecode.b retrievePublicKey(final BehaviorDelegate keyStorage) {
        try {
            final String alias = ((com.quanerex.android.mobile_cryptography.core.infrastructure.service.AliasProvider) keyStorage.delegate).loadAlias();
            final byte[] key = alias == null ? null
                    : new com.quanerex.android.mobile_cryptography.core.infrastructure.repository.AndroidKeyStoreRepository().loadKey(alias);
            if (key != null) {
                return new com.quanerex.android.mobile_cryptography.core.domain.results.Success(key);
            }
            return new com.quanerex.android.mobile_cryptography.core.domain.results.Failure(
                    new com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError("Internal error: unable to retrieve PublicKey"));
        } catch (Exception e) {
            final String message = e.getMessage();
            return new com.quanerex.android.mobile_cryptography.core.domain.results.Failure(
                    new com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError(message != null ? message : "Internal error: unable to retrieve PublicKey"));
        }
    }
}
