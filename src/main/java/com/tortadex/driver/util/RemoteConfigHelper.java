/*
 * Wraps Firebase Remote Config in one shared helper: construction applies default settings,
 * fetchRemoteConfig fetches and activates values, and getConfigValue reads values by key.
 */
package com.tortadex.driver.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.tortadex.android.components.ui.component.SwitchingCallback;

public final class RemoteConfigHelper {
    public static final RemoteConfigHelper instance = new RemoteConfigHelper();

    public FirebaseRemoteConfig remoteConfig;

    public RemoteConfigHelper() {
        this.remoteConfig = FirebaseRemoteConfig.getInstance();

        final FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

        // Applies the default settings on the remote config's executor
        remoteConfig.setConfigSettingsAsync(settings);
    }

    /**
     * activate runs only after a successful fetch, and the completion listener gets the outcome
     * whether the fetch or the activation fails or succeeds.
     */
    public void fetchRemoteConfig() {
        // Values cached for less than 900 s are not fetched again; fetched values are activated.
        remoteConfig.fetch(900L)
                .onSuccessTask(unused -> remoteConfig.activate())
                .addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new SwitchingCallback(this, 1));
    }

    /**
     * Until an activation completes, this returns default or earlier activated values.
     */
    public FirebaseRemoteConfigValue getConfigValue(final String key) {
        return remoteConfig.getValue(key);
    }
}
