/*
 * Base activity that sends one analytics view track per visible showing of a screen, and survives
 * recreation without sending it twice. onCreate and onStart build a fresh track builder once the
 * previous one has been sent; onStart then sends it unless its mode is deferred. The builder and
 * an orientation flag are saved in the bundle and read back on recreation. When the intent's data
 * URI carries a "tool" parameter, onCreate also sends an inbound-traffic event. onStart always
 * leaves a crash-report breadcrumb naming the class.
 */
package com.quanerex.android.login.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.ml.modeldownloader.internal.MergedBase;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.logging.Log2;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackMode;
import com.quanerex.android.melidata.MelidataCore;

public class AbstractTrackedLoginActivity extends AppCompatActivity {
    /**
     * Set by onNewIntent and cleared each time a new view track is built.
     */
    public boolean newIntentReceived = false;
    /**
     * When true, onStart neither builds nor sends a view track.
     */
    public boolean rotated;
    public TrackBuilder trackBuilder;

    /**
     * Builds a new view track only when none exists or the current one has been sent. "sent_again"
     * is true only if a sent track existed and no new intent arrived in between. For example,
     * returning to the screen marks it true, while a track built after onNewIntent gets false.
     */
    public final void startTrackBuilder() {
        TrackBuilder trackBuilder = this.trackBuilder;
        if (trackBuilder == null || trackBuilder.isSent()) {
            boolean sentAgain = this.trackBuilder != null && this.trackBuilder.isSent() && !this.newIntentReceived;
            this.newIntentReceived = false;
            this.trackBuilder = MelidataCore.newViewTrack(null);
            this.trackBuilder.setTrackMode(TrackMode.NORMAL);
            this.trackBuilder.withData("sent_again", Boolean.valueOf(sentAgain));
            if (getIntent() != null) {
                // Fragment data is attached only when this helper returns non-null for the
                // intent's data URI.
                String fragments = MergedBase.A(getIntent().getData());
                if (fragments != null) {
                    this.trackBuilder.withFragmentData(fragments);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ROTATED is read here as well, because onStart runs before onRestoreInstanceState.
        if (savedInstanceState != null) {
            this.rotated = savedInstanceState.getBoolean("ROTATED", false);
        }
        this.newIntentReceived = false;
        startTrackBuilder();
        if (getIntent() != null && getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getQueryParameter("tool"))) {
            Uri data = getIntent().getData();
            TrackBuilder newTrack = MelidataCore.newEventTrack("/traffic/inbound/matt");
            newTrack.withData("tool", data.getQueryParameter("tool")).withData("word", data.getQueryParameter("word"));
            // "go" is taken from the "go" parameter, else from "id", else from the whole URI.
            if (data.getQueryParameter("go") == null) {
                if (data.getQueryParameter("id") == null) {
                    newTrack.withData("go", data);
                } else {
                    newTrack.withData("go", data.getQueryParameter("id"));
                }
            } else {
                newTrack.withData("go", data.getQueryParameter("go"));
            }
            newTrack.send();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.newIntentReceived = true;
        super.onNewIntent(intent);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the builder made in onCreate with the saved one, so a track already sent stays
        // marked as sent.
        if (savedInstanceState != null) {
            this.rotated = savedInstanceState.getBoolean("ROTATED", false);
            this.trackBuilder = (TrackBuilder) savedInstanceState.getSerializable("MELIDATA_TRACK_BUILDER");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // An orientation change is saved as ROTATED. It decides whether the next
        // onStart skips the view track.
        boolean rotating = (getChangingConfigurations() & ActivityInfo.CONFIG_ORIENTATION) == ActivityInfo.CONFIG_ORIENTATION;
        this.rotated = rotating;
        savedInstanceState.putBoolean("ROTATED", rotating);
        TrackBuilder trackBuilder = this.trackBuilder;
        if (trackBuilder != null) {
            savedInstanceState.putSerializable("MELIDATA_TRACK_BUILDER", trackBuilder);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // After a saved orientation change, no view track is sent again.
            if (!this.rotated) {
                startTrackBuilder();
                TrackBuilder trackBuilder = this.trackBuilder;
                // A track with no path is sent under "/unknown/" plus the fully qualified class
                // name.
                if (trackBuilder.getPath() == null) {
                    trackBuilder.setPath("/unknown/" + getClass().getName());
                }
                this.trackBuilder.withApplicationContext("auth-android_login");
                // Deferred tracks are left for later sending.
                if (this.trackBuilder.getTrackMode() != TrackMode.DEFERRED) {
                    this.trackBuilder.send();
                }
            }
        } catch (Throwable throwable) {
            Log2.e(MelidataCore.class.getSimpleName());
        }
        String name = getClass().getName();
        String logText;
        if (!TextUtils.isEmpty(null)) {
            logText = name + " " + null;
        } else {
            logText = name;
        }
        CrashReporter.leaveBreadcrumb(logText);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form delegates with null options.
        startActivityForResult(intent, requestCode, null);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public final void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }
}
