/*
 * Holds shared authentication state and the callbacks that finish a Single Sign On token request.
 * onLoginSuccess stores the returned envelopes on disk and in the manager's session, then
 * dispatches a LOGIN action; onRequestFailed and updateDeviceProfile clear the manager's
 * refreshing flag. getInstance builds its singleton with the no-argument constructor, so its
 * network client, context and token stay null until assigned. setup and isEnabled share the class
 * lock around the static enabled flag. buildDeviceProfileJson takes its data source from
 * ApplicationTokenDispatcher's pendingRequest field.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import android.content.Context;

import com.google.gson.JsonObject;
import com.quanerex.android.authentication.networking.AuthNetworkClient;
import com.quanerex.android.commons.logging.Logger;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The authentication client.
 */
public final class AuthClient {

    /**
     * The URL for mobile authentication in the back-end.
     */
    private static final String URL_REQUEST_MOBILE_AUTHENTICATION = "https://mobile.marketplace.example/mobile_authentications?access_token=";

    public static boolean enabled;
    public static AuthClient instance;

    // Network client, or the application token callback on the shared instance
    public Object networkClient;
    public Serializable accessToken;
    public Object context;
    /**
     * A single-thread executor runs submitted tasks one at a time, in submission order.
     */
    public final Object executor;

    public Object callbackHub;

    /** The app's client id and secret, for the application token. */
    public String clientId;
    public String clientSecret;

    public AuthClient(final String accessToken, final Context context, final AuthNetworkClient networkClient) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        this.callbackHub = new retrofit2.a();
        this.accessToken = accessToken;
        this.clientId = accessToken;
        this.context = context;
        this.networkClient = networkClient;
        this.executor = service;
    }

    public AuthClient() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    public synchronized static AuthClient getInstance() {
        if (instance == null) {
            instance = new AuthClient();
        }
        return instance;
    }

    /** Enables the module once authentication is set up. */
    public synchronized static void setup() {
        enabled = true;
    }

    /**
     * Gets if the module is enabled.
     *
     * @return true if the module is enabled.
     */
    public synchronized static boolean isEnabled() {
        return enabled;
    }

    public void clearRefreshing() {
        Logger.debug(this);
        AuthenticationManager.getInstance().refreshing = false;
    }

    public void updateDeviceProfile(AuthenticationResponse response) {
        Logger.debug(this);
        AuthenticationManager manager = AuthenticationManager.getInstance();
        String deviceProfileId = response.getDeviceProfileId();
        // The placeholder id "invalid_device_profile_id" is never stored, so the previous id
        // stays. The session is still saved and refreshing is cleared either way.
        if (deviceProfileId != null && !"invalid_device_profile_id".equals(deviceProfileId)) {
            manager.session.deviceProfileId = deviceProfileId;
        }
        manager.saveSession(manager.session);
        manager.refreshing = false;
    }

    public String buildDeviceProfileJson() {
        JsonObject container = new JsonObject();
        JsonObject deviceProfile = null;

        // pendingRequest must be null or hold a DeviceSource; any other type throws
        // ClassCastException here.
        final DeviceSource dataSource = (DeviceSource) ApplicationTokenDispatcher.getInstance().pendingRequest;
        if (dataSource == null) {
            CrashReporter.reportException(new TrackableException("No data source is available for getting the device profile"));
        } else {
            deviceProfile = dataSource.getDeviceProfile((Context) context);
        }

        // With no data source, deviceProfile stays null and Gson stores it as JSON null, so the
        // result is {"mobile_device_profile_session":null}.
        container.add("mobile_device_profile_session", deviceProfile);
        return container.toString();
    }

    public String buildMobileAuthUrl(String accessToken) {
        // The token is appended as given, with no URL encoding; for example, a token "abc" yields
        // the constant URL ending in "access_token=abc".
        return URL_REQUEST_MOBILE_AUTHENTICATION + accessToken;
    }

    public void onRequestFailed() {
        Logger.debug(this);
        Logger.debug(AuthenticationManager.getInstance());
        clearRefreshing();
    }

    public void onLoginSuccess(AuthenticationResponse response) {
        Logger.debug(this);
        AuthenticationManager manager = AuthenticationManager.getInstance();
        List<AccessTokenEnvelope> accessTokenEnvelopes = response.getAccessTokenEnvelopes();
        Logger.debug(manager);
        // The envelopes are persisted and put on the session before the LOGIN action is
        // dispatched, so the dispatched session already carries them.
        manager.getLocalStorageStore().writeAccessTokenEnvelopes(accessTokenEnvelopes);
        Session session = manager.session;
        session.accessTokenEnvelopes = accessTokenEnvelopes;
        manager.getSingleSignOnManager().dispatchAction(SingleSignOnAction.LOGIN, session, null);
    }
}
