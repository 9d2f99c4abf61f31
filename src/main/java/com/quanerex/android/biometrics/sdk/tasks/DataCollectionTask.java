/*
 * AsyncTask that runs one round of collection for a track and then hands the track to
 * BiometricsSdkService. onPreExecute, on the UI thread, stops the shared DataCollectorManager's
 * previous collectors and sets it up for this view group and track. doInBackground executes the
 * collectors and waits for them before stopping them and starting the service.
 */
package com.quanerex.android.biometrics.sdk.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.quanerex.android.biometrics.sdk.BiometricsSdk;
import com.quanerex.android.biometrics.sdk.configuration.SdkConfig;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.biometrics.sdk.managers.DataCollectorManager;
import com.quanerex.android.biometrics.sdk.services.BiometricsSdkService;
import com.quanerex.android.commons.logging.Log2;

public final class DataCollectionTask extends AsyncTask<String, Void, String> {

    public static final String tag = DataCollectionTask.class.getSimpleName();

    public final Track track;

    public final Context context;

    public final ViewGroup group;

    /**
     * Initializes the Task
     */
    public DataCollectionTask(final Context context, final ViewGroup group, final Track track) {
        this.group = group;
        this.context = context;
        this.track = track;
    }

    @Override
    public final void onPreExecute() {
        final SdkConfig config = BiometricsSdk.getInstance().getConfig();
        final DataCollectorManager manager = DataCollectorManager.getInstance(config);
        // Cancels the last round's collectors before setup replaces them in the shared list.
        manager.stop();
        manager.setup(context, group, track);
    }

    @Override
    public final String doInBackground(final String... params) {
        final SdkConfig config = BiometricsSdk.getInstance().getConfig();
        final DataCollectorManager manager = DataCollectorManager.getInstance(config);
        manager.execute(context);
        // Blocks this background thread for up to 5 seconds while the collectors run.
        manager.waitExecution();
        if (context != null) {
            // Uses the same singleton, so this cancels the collectors just run before the track is
            // sent.
            DataCollectorManager.getInstance(BiometricsSdk.getInstance().getConfig()).stop();
            final Intent intent = new Intent();
            intent.setClass(context, BiometricsSdkService.class);
            intent.putExtra("BIO_TRACK", track);
            try {
                // Both exceptions are caught, so a refused service start only logs and drops the
                // track.
                context.startService(intent);
            } catch (final IllegalStateException | SecurityException e) {
                Log2.e(tag);
            }
        }

        return "";
    }
}
