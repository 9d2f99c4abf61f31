package com.quanerex.android.login;

import android.content.Context;

import com.quanerex.android.login.tracker.ChallengeTracker;

/**
 * Login settings of the app: the client id it signs in with, which also picks the platform named
 * in the web view's User-Agent.
 */
public final class LoginConfig {

    private static LoginConfig instance;

    /** Application id of this app on the login server; the marketplace platform's by default. */
    public String clientId = Platform.MERCADO_LIBRE.getAppId();

    public LoginConfig() {
    }

    /**
     * The login set-up that AuthenticationManager.init makes: from then on the login screens sign
     * in as the app's clientId (this becomes the shared configuration). The context and tracker
     * are the module's set-up arguments; the screens take their own context and build their own
     * challenge trackers, so only the client id is kept.
     */
    public LoginConfig(final Context context, final String clientId, final ChallengeTracker tracker) {
        this.clientId = clientId;
        synchronized (LoginConfig.class) {
            instance = this;
        }
    }

    public static synchronized LoginConfig getInstance() {
        if (instance == null) {
            instance = new LoginConfig();
        }
        return instance;
    }
}
