/*
 * Callback invoked with a Play Services Credential once one has been retrieved.
 */
package com.quanerex.android.registration.core.view.hints;

import com.google.android.gms.auth.api.credentials.Credential;

public interface CredentialListener
{
    void onCredentialRetrieved(final Credential credential);
}
