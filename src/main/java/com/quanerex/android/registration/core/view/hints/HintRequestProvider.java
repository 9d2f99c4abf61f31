package com.quanerex.android.registration.core.view.hints;

import com.google.android.gms.auth.api.credentials.HintRequest;

/**
 * Builds the request of the credentials hint picker for one kind of hint (email, phone or both).
 */
public abstract class HintRequestProvider {
    public abstract HintRequest createHintRequest();
}
