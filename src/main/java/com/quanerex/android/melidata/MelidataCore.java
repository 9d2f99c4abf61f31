/*
 * Process-wide tracking runtime, reached through INSTANCE. Every init call first subscribes the
 * login, logout and country listeners, each at most once. On the first call that finds no stored
 * config, init then wires the shared singletons: blocklist, auth-token storage, the HTTP sender,
 * the token retriever, a TrackQueue on its own thread, the UID decorator, experiments and feature
 * flags. TrackQueue later reads uidManager and debugMode back from INSTANCE.
 */
package com.quanerex.android.melidata;

import android.content.Context;

import androidx.appcompat.view.menu.i;
import androidx.appcompat.widget.TrackDecorator;

import com.quanerex.android.commons.data.dispatcher.DataDispatcher;
import com.quanerex.android.melidata.authtoken.AuthTokenRetriever;
import com.quanerex.android.melidata.experiments.ExperimentsManager;
import com.quanerex.android.melidata.featureflags.FeatureFlags;
import com.quanerex.android.melidata.featureflags.FeatureFlagsConfig;
import com.quanerex.android.melidata.storage.AuthTokenManager;
import com.quanerex.android.melidata.storage.MelidataStorageManager;
import com.quanerex.android.melidata.storage.UidManager;
import com.quanerex.android.melidata.utils.ExperimentsRefreshListener;
import com.quanerex.android.melidata.utils.LoginSuccessListener;
import com.quanerex.android.melidata.utils.RefreshFeatureFlagsListener;
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public final class MelidataCore {
    public static final MelidataCore INSTANCE = new MelidataCore();
    public TrackDecorator uidManager;
    public boolean active = true;
    public com.google.maps.android.clustering.algo.d config;
    public Context context;
    /**
     * Read by TrackQueue.storeTrack to decide whether stored tracks are also serialized to JSON.
     */
    public boolean debugMode = false;

    public TrackDispatcher featureHolder = new TrackDispatcher();

    public TrackQueue trackQueue;
    public TrackSenderClient sender;
    public AuthTokenRetriever authTokenManager;
    public ErrorSnackbar pageManager;
    public LoginSuccessListener loginListener;
    public ExperimentsRefreshListener logoutListener;
    public RefreshFeatureFlagsListener countryListener;

    public final String getSite() {
        return (String)config.d_2;
    }

    /**
     * Builds a track bound to this singleton; newViewTrack differs only in passing TrackType.VIEW.
     */
    public static TrackBuilder newEventTrack(String path) {
        return com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(INSTANCE, TrackType.EVENT, path);
    }

    public static TrackBuilder newViewTrack(String path) {
        return com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.newTrack(INSTANCE, TrackType.VIEW, path);
    }

    public final void init(Context applicationContext, com.google.maps.android.clustering.algo.d config) {

        if (applicationContext == null) {
            throw new IllegalArgumentException("'applicationContext' argument cannot be null");
        }

        // These listener blocks run on every init call but subscribe only while the field is null,
        // so repeated calls don't register duplicates.
        if (loginListener == null) {
            loginListener = new LoginSuccessListener(new i(FeatureFlags.instance));
            DataDispatcher.subscribe("login_finish", loginListener);
        }

        if (logoutListener == null) {
            logoutListener = new ExperimentsRefreshListener(new com.google.mlkit.common.sdkinternal.KindWrapper(21, null));
            DataDispatcher.subscribe("auth_logout", logoutListener);
        }

        if (countryListener == null) {
            countryListener = new RefreshFeatureFlagsListener(new com.google.firebase.platforminfo.DependencyHolder(16));
            DataDispatcher.subscribe("country_updated", countryListener);
        }

        // Everything below runs once: after the first successful init, later calls return here and
        // any new config argument is ignored.
        if (this.config != null) {
            return;
        }

        this.context = applicationContext;
        this.config = config;
        TrackDispatcherStatistics.INSTANCE.startTrackDispatcherStatistics(applicationContext);
        MelidataBlocklist blocklist = MelidataBlocklist.instance;
        blocklist.context = applicationContext;
        blocklist.clusterAlgorithm = config;
        // A missing stored blocklist becomes an empty list, so the field is never left null.
        if ((blocklist.blockedList = MelidataStorageManager.getLocalBlocklist(applicationContext)) == null) {
            blocklist.blockedList = new ArrayList<>();
        }
        // HeadersInterceptor reads this storage on every request and loads the token through its
        // context, so the storage is filled before the sender is created.
        AuthTokenManager authTokenStorage = AuthTokenManager.INSTANCE;
        authTokenStorage.context = applicationContext;
        authTokenStorage.userContext = config;
        if (sender == null) {
            sender = new TrackSenderClient();
        }
        // initService runs even when a sender was already assigned, so a pre-set sender is still
        // bound to this config and base URL.
        sender .initService(this.config, "https://api.tracking.example/");
        if (authTokenManager == null)
            authTokenManager = new AuthTokenRetriever();
        authTokenManager.initService(this.config);
        // The queue is consumed by run() on a dedicated single thread; once it is assigned,
        // isStarted returns true.
        this.trackQueue = new TrackQueue(context);
        Executors.newSingleThreadExecutor().submit(this.trackQueue);
        this.uidManager = new TrackDecorator(context, this.config);
        ((UidManager) uidManager.uidManager).initialize();

        featureHolder.scheduleDispatch();

        ExperimentsManager experimentsManager = new ExperimentsManager(context);
        MeliDataExperiments experiments = MeliDataExperiments.instance;
        // An existing experiments manager is kept, and the one just built is used only when none
        // was set.
        if (experiments.experimentsManager == null) {
            experiments.experimentsManager = experimentsManager;
        }
        experiments.experimentsManager.triggerAPICallIfNotRunning();

        FeatureFlags featureFlags = FeatureFlags.instance;
        // Feature flags get a config built on the current experiments manager, but only if they
        // have none yet.
        if (featureFlags.config == null) {
            featureFlags.config = new FeatureFlagsConfig(experiments.experimentsManager);
        }
    }

    public final String getDeviceId() {
        return MelidataStorageManager.getDeviceId(context);
    }

    public final boolean isStarted() {
        return trackQueue != null;
    }
}
