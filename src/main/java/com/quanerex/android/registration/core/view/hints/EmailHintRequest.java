/*
 * Supplies a Play Services HintRequest that turns on only email address identifiers, leaving phone
 * number support unset.
 */
package com.quanerex.android.registration.core.view.hints;

import com.google.android.gms.auth.api.credentials.HintRequest;

public final class EmailHintRequest extends HintRequestProvider
{
    @Override
    public final HintRequest createHintRequest() {
        return new HintRequest.Builder().setEmailAddressIdentifierSupported(true).build();
    }
}
