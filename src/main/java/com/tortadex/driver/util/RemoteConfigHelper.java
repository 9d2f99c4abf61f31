package com.tortadex.driver.util;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.modeldownloader.internal.u;
import com.tortadex.android.components.ui.component.SwitchingCallback;
import com.quanerex.android.security.security_preferences.RemoteConfigSettings;

public final class RemoteConfigHelper {
    /**
     * Created eagerly when the class loads. FirebaseApp must be initialized before then, or
     * getInstance throws IllegalStateException.
     */
    public static final RemoteConfigHelper instance = new RemoteConfigHelper();

    public com.google.firebase.remoteconfig.a remoteConfig;

    public RemoteConfigHelper() {
        this.remoteConfig = FirebaseApp.getInstance().get(com.google.firebase.remoteconfig.d.class).b("firebase");

        final RemoteConfigSettings defaultSettings = new RemoteConfigSettings();
        final RemoteConfigSettings settings = new RemoteConfigSettings(defaultSettings);

        // Applies the settings on the remote config's executor
        Tasks.call(remoteConfig.b, new com.facebook.imagepipeline.cache.d(remoteConfig, settings, 1, null));
    }

    /**
     * Returns before the fetch completes. The outcome reaches the SwitchingCallback through
     * addOnCompleteListener.
     */
    public void fetchRemoteConfig() {
        final com.google.firebase.remoteconfig.internal.f fetchHandler = remoteConfig.f_2;
        fetchHandler.f.b()
                .continueWithTask(fetchHandler.c_2,
                        new com.google.android.datatransport.runtime.scheduling.persistence.d(fetchHandler, 900L))
                .onSuccessTask(u.d)
                .addOnCompleteListener(new SwitchingCallback(this, 1));
    }

    public com.google.firebase.remoteconfig.b getConfigValue(final String key) {
        return remoteConfig.g_2.c(key);
    }
}
