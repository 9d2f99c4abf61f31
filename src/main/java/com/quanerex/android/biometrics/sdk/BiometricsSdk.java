package com.quanerex.android.biometrics.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.quanerex.android.biometrics.sdk.configuration.SdkConfig;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.biometrics.sdk.managers.DataCollectorManager;
import com.quanerex.android.biometrics.sdk.services.BiometricsSdkService;
import com.quanerex.android.biometrics.sdk.tasks.DataCollectionTask;

import java.io.Serializable;
import java.util.Map;

/**
 * The type Biometrics sdk.
 */
public final class BiometricsSdk implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The shared instance.
     */
    public static BiometricsSdk instance = null;

    private Map<String, Boolean> ignoreFields;
    private final SdkConfig config;
    private final Track track;

    private BiometricsSdk() {
        this.config = new SdkConfig();
        this.track = new Track();
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static BiometricsSdk getInstance() {
        // Created on the first call; later calls return that object for as long as the public
        // field stays set.
        if (instance == null) {
            instance = new BiometricsSdk();
        }
        return instance;
    }

    /**
     * Do track.
     *
     * @param context the context
     */
    public void doTrack(final Context context) {
        // A null context does nothing: collection is not stopped and no service starts.
        if (context == null) {
            return;
        }

        // Collection is stopped before the track is handed to the service.
        DataCollectorManager.getInstance(this.config).stop();

        Intent intent = new Intent();
        intent.setClass(context, BiometricsSdkService.class);
        // The track travels to the service as the BIO_TRACK extra.
        intent.putExtra("BIO_TRACK", this.track);
        context.startService(intent);
    }

    /**
     * Start biometrics sdk.
     *
     * @param context   the context
     * @param container the container
     * @return the biometrics sdk
     */
    public BiometricsSdk start(final Context context, final ViewGroup container) {
        // Each call starts a new collection task.
        new DataCollectionTask(context,container,this.track).execute();
        // Returns the static instance, not this; the two differ when this object came from a
        // restored Bundle.
        return BiometricsSdk.instance;
    }

    /**
     * Stop biometrics sdk.
     *
     * @return the biometrics sdk
     */
    public BiometricsSdk stop() {
        DataCollectorManager.getInstance(this.config).stop();
        return BiometricsSdk.instance;
    }

    /**
     * Gets config.
     *
     * @return the config
     */
    public SdkConfig getConfig() {
        return this.config;
    }
}
