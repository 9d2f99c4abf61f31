/*
 * Receives the result of the screen lock reauthentication request, identifier 2 in the API. The
 * host must be a ScreenLockActivity, because the error paths cast it. A non-successful status and
 * a transport failure both call onSessionUpdateError.
 */
package com.quanerex.android.security.security_preferences.api;

import com.quanerex.android.restclient.adapter.bus.annotation.AsyncResponseHandler;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.security.security_preferences.ScreenLockActivity;

import java.util.Objects;

import retrofit2.Response;

public final class SessionTimeRepository extends SecurityBaseRepository {
    public SessionTimeHost host;

    public SessionTimeRepository(SessionTimeHost host) {
        this.host = host;
    }

    @AsyncResponseHandler(identifier = 2)
    public void onUpdateSessionTimeSuccess(Response<Void> response) {
        if (response.isSuccessful()) {
            // On success the host is only checked for presence; requireNonNull throws if it is
            // null.
            Objects.requireNonNull(this.host);
        } else {
            ((ScreenLockActivity) this.host).onSessionUpdateError();
        }
    }

    @AsyncResponseHandler(identifier = 2)
    public void onUpdateSessionTimeFailure(RequestException throwable) {
        ((ScreenLockActivity) this.host).onSessionUpdateError();
    }
}
