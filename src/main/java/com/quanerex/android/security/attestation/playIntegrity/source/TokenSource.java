/*
 * Loads an AttestToken through GsonStorage.readValue under AttestationStorage.tokenKey and keeps
 * it in the public token field. Later calls return the kept value instead of reading storage
 * again.
 */
package com.quanerex.android.security.attestation.playIntegrity.source;

import com.quanerex.android.accountrecovery.networking.GsonStorage;
import com.quanerex.android.security.attestation.playIntegrity.model.AttestToken;
import com.quanerex.android.security.attestation.playIntegrity.utils.AttestationStorage;

public final class TokenSource extends GsonStorage<Object> {
    public AttestToken token;

    public final AttestToken getToken() {
        AttestToken token = this.token;
        // A null readValue result is returned without being cached, so the next call reads storage
        // again. A non-null result is cached and returned from then on.
        if (token == null) {
            final retrofit2.a converter = AttestationStorage.converter;
            final AttestToken value = this.readValue(AttestationStorage.tokenKey, AttestToken.class);
            if (value == null) {
                return null;
            }
            token = value;
            this.token = value;
        }
        return token;
    }
}
