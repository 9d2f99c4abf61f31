package com.quanerex.android.melidata.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.TrackDispatcherStatistics;
import com.quanerex.android.melidata.authtoken.AuthTokenRetriever;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;

public final class AuthTokenManager {
    public Context context;
    public d userContext;
    public String authToken;

    public static final AuthTokenManager INSTANCE = new AuthTokenManager();

    /**
     * Makes sure an auth token is loaded, requesting one from the auth token service when none is stored.
     * Returns false if the token could not be obtained.
     */
    public final boolean ensureAuthToken() {
        // Starts true, so an empty token with an empty userContext.r() still returns true; only a
        // failed or empty retrieval returns false.
        boolean isAuthTokenLoaded = true;
        // If the authToken is not in memory, load it from storage.
        if (TextUtils.isEmpty(this.authToken)) {
            // Storage is read only when memory holds no token.
            this.authToken = MelidataStorageManager.getAuthToken(this.context);
        }
        if (TextUtils.isEmpty(this.authToken)) {
            // userContext must be set before this call.
            if (!TextUtils.isEmpty(this.userContext.r())) {
                // Taken before the request so recorded errors get its start time.
                long startTime = System.currentTimeMillis();

                try {
                    AuthTokenRetriever.Response authTokenResponse = MelidataCore.INSTANCE.authTokenManager.retrieveToken();

                    // If there's an auth token in the response, keep it in memory and in storage
                    if (!TextUtils.isEmpty(authTokenResponse.authToken)) {
                        this.authToken = authTokenResponse.authToken;

                        MelidataStorageManager.setAuthToken(this.context, authToken);
                    } else {
                        isAuthTokenLoaded = false;
                    }
                } catch (RequestException e) {
                    // Failures that carry a response are not recorded; only cause-based or
                    // message-only failures reach TrackDispatcherStatistics.
                    if (e.getResponse() != null) {
                        e.getResponse().code();
                        e.getMessage();
                    } else if (e.getCause() != null) {
                        TrackDispatcherStatistics.INSTANCE.recordError(e.getCause().toString(), startTime);
                        e.getCause().toString();
                        e.getMessage();
                    } else {
                        TrackDispatcherStatistics.INSTANCE.recordError(e.getMessage(), startTime);
                    }
                    isAuthTokenLoaded = false;
                } catch (Exception e) {
                    // Any other failure returns false and is not recorded.
                    e.getMessage();
                    isAuthTokenLoaded = false;
                }
            }
        }
        return isAuthTokenLoaded;
    }
}
