/*
 * Supplies a HintRequest that turns on only phone number identifiers; email identifier support is
 * left at the builder's default.
 */
package com.quanerex.android.registration.core.view.hints;

import com.google.android.gms.auth.api.credentials.HintRequest;

public final class PhoneHintRequest extends HintRequestProvider
{
    @Override
    public final HintRequest createHintRequest() {
        return new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
    }
}
