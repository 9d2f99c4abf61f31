package com.quanerex.android.registration.core.view;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.quanerex.android.commons.logging.Log2;

import java.util.Objects;

/**
 * Connection callbacks for a GoogleApiClient that is assigned to the public apiClient field after
 * construction, with each callback logging through Log2. A suspended connection triggers a
 * reconnect and a failed one disconnects. All three callbacks skip the client while the field is
 * null.
 */
public final class GoogleApiClientListener implements GoogleApiClient.ConnectionCallbacks,
                                                GoogleApiClient.OnConnectionFailedListener {

    public GoogleApiClient apiClient;

    @Override
    public final void onConnected(final Bundle bundle) {
        if (apiClient != null) {
            apiClient.isConnected();
            Log2.log(this);
        }
    }

    @Override
    public final void onConnectionSuspended(final int i) {
        Log2.log(this);
        if (apiClient != null) {
            // Reconnects immediately; no count of attempts is kept here.
            apiClient.connect();
        }
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
        Objects.toString(connectionResult);
        Log2.log(this);
        if (apiClient != null) {
            // Disconnects after a failure, so nothing in this class tries to connect again.
            apiClient.disconnect();
        }
    }
}
