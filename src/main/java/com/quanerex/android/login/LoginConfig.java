package com.quanerex.android.login;

/**
 * Login settings of the app: the client id it signs in with, which also picks the platform named
 * in the web view's User-Agent.
 */
public final class LoginConfig {

    private static LoginConfig instance;

    /** Application id of this app on the login server; the marketplace platform's by default. */
    public String clientId = Platform.MERCADO_LIBRE.appId;

    public static synchronized LoginConfig getInstance() {
        if (instance == null) {
            instance = new LoginConfig();
        }
        return instance;
    }
}
