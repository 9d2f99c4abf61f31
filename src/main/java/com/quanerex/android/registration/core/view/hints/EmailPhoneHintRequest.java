/*
 * Builds a HintRequest enabling both email and phone number identifiers, so the hint picker can
 * offer either kind of identifier.
 */
package com.quanerex.android.registration.core.view.hints;

import com.google.android.gms.auth.api.credentials.HintRequest;

public final class EmailPhoneHintRequest extends HintRequestProvider
{
    @Override
    public final HintRequest createHintRequest() {
        return new HintRequest.Builder().setEmailAddressIdentifierSupported(true).setPhoneNumberIdentifierSupported(true).build();
    }
}
