/*
 * Fetches the user's security status through the inherited API and declares handlers for
 * identifier 5, which matches fetchSecurityStatus.
 */
package com.quanerex.android.security.security_preferences.api;

import android.content.Context;

import com.quanerex.android.restclient.adapter.bus.annotation.AsyncResponseHandler;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.security.security_preferences.api.domain.SecurityStatus;

import retrofit2.Response;

public class SecurityStatusRepository extends SecurityBaseRepository {

    /**
     * Without a connection the request is skipped without any signal, so neither handler runs for
     * that call.
     */
    public void checkSecurityStatus(Context context) {
        if (isNetworkAvailable(context)) {
            api.fetchSecurityStatus();
        }
    }

    @AsyncResponseHandler(identifier = 5)
    public void onSuccessSecurityStatus(Response<SecurityStatus> response) {
        // Only a successful status with a non-null body reaches the cast to SecurityStatus.
        if (response.isSuccessful()) {
            Object securityStatus = response.body();
            if (securityStatus != null) {
                SecurityStatus status = (SecurityStatus) securityStatus;
                throw null;
            }
        }
        throw null;
    }

    @AsyncResponseHandler(identifier = 5)
    public void onFailureSecurityStatus(RequestException exception) {
        throw null;
    }

}
