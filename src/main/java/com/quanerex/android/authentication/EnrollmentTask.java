/*
 * In the Single Sign On branch, the task posts to the sso_tokens endpoint through the AuthClient's
 * network client and parses the reply as an AuthenticationResponse. It passes that response to
 * onLoginSuccess only on status 200. Non-200 statuses, NetworkingException, IOException and
 * NullPointerException all end in onRequestFailed, which clears the manager's refreshing flag.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.authentication.networking.AuthNetworkClient;
import com.quanerex.android.commons.crashtracking.CrashTracker;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.melidata.MelidataCore;

import java.io.IOException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Background task of the authentication manager: mode 0 calls the Smart Lock manager without a
 * credential, mode 1 requests the Single Sign On tokens and any other mode requests the Smart Lock
 * credentials.
 */
public final class EnrollmentTask implements Runnable {

    public final int mode;
    public final AuthenticationManager manager;

    public EnrollmentTask(AuthenticationManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                manager.credentialStore.saveCredential(null, null);
                return;
            }
            case 1: {
                AuthClient authClient = manager.authClient;
                // The token is read from the manager's current session when the task runs, not
                // when it is created.
                String accessToken = manager.session.getAccessToken();
                try {
                    String url = "https://mobile.marketplace.example/sso_tokens?access_token=" + accessToken;
                    byte[] body = com.facebook.imagepipeline.nativecode.c.i0();
                    com.datadog.android.core.internal.persistence.file.batch.AuthHttpResponse response =
                            ((AuthNetworkClient) authClient.networkClient).postJson(url, body);
                    AuthenticationResponse authenticationResponse = com.facebook.imagepipeline.nativecode.c
                            .p(response.body(), AuthenticationResponse.class);
                    // Only exactly 200 counts as success; for example, 201 or 204 goes to
                    // onRequestFailed.
                    if (response.statusCode != 200) {
                        authClient.onRequestFailed();
                    } else {
                        authClient.onLoginSuccess(authenticationResponse);
                    }
                } catch (NetworkingException e) {
                    authClient.onRequestFailed();
                } catch (NullPointerException | IOException e) {
                    // NullPointerException is caught together with IO errors, so a null network
                    // client or null response is reported to crash tracking and treated as a
                    // failed request.
                    String message = "Auth: Error executing POST to request Single Sign On Tokens. Message: "
                            + e.getMessage();
                    CrashTracker.trackException(new TrackableException(message, e));
                    authClient.onRequestFailed();
                }
                return;
            }
            default: {
                // A view track is sent before the credentials are requested.
                MelidataCore.newViewTrack("/login/smartlock").send();
                CredentialStore credentialStore = manager.credentialStore;
                // The credentials request runs in a new coroutine on the IO dispatcher, so run
                // returns without waiting for it. The store is read into a local first, so the
                // coroutine uses the store present at launch.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        (scope, continuation) -> SmartLockCredentialsRequestKt.requestCredentials(credentialStore, continuation));
                return;
            }
        }
    }
}
