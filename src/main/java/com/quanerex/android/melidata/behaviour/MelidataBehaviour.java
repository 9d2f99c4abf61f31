/*
 * Tracks an activity's screen views with melidata. onStart asks shouldTrack, builds or reuses a
 * view track through createTrack, lets the configuration customize it and sends it unless its mode
 * is DEFERRED. The rotation flag, last intent hash, configuration and any unsent track are saved
 * to the Bundle and restored on recreation, so a rotation does not produce a second view.
 * onBackPressed aborts a pending unsent view or sends a back event, and onResume sends an
 * application-open event once more than 24 hours have passed since the last recorded open.
 */
package com.quanerex.android.melidata.behaviour;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.firebase.ml.modeldownloader.internal.MergedBase;
import com.quanerex.android.commons.core.behaviour.Behaviour;
import com.quanerex.android.commons.crashtracking.CrashTracker;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.moduletracking.ModuleResolver;
import com.quanerex.android.hub.data.model.ModelParcelCreator;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackMode;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Date;

public class MelidataBehaviour extends Behaviour {
    public static final Parcelable.Creator<MelidataBehaviour> CREATOR = new ModelParcelCreator<>(23);
    /**
     * Keys are prefixed with the class name so they do not clash with other entries in the same
     * Bundle.
     */
    public static final String CONFIGURATION_KEY = MelidataBehaviour.class.getName() + "#MELIDATA_CONFIGURATION";
    public static final String LAST_INTENT_HASH_KEY = MelidataBehaviour.class.getName() + "#LAST_INTENT_HASH";
    public static final String ROTATED_KEY = MelidataBehaviour.class.getName() + "#ROTATED";
    public static final String TRACK_BUILDER_KEY = MelidataBehaviour.class.getName() + "#MELIDATA_TRACK_BUILDER";
    /**
     * May be null; every reader then falls back to defaults: trackable, NORMAL mode, no
     * customizer, module resolved from the context class.
     */
    public MelidataBehaviourConfiguration configuration;
    /**
     * Hash of the activity intent last read by currentIntent; createTrack compares it to tell
     * whether the same intent is being tracked again.
     */
    public int intentHash;
    /**
     * Resolved in onCreate and consumed by the first onStart, which then clears it so later starts
     * resolve the mode again.
     */
    public TrackMode initialTrackMode;
    /**
     * True when the last save happened during an orientation change; shouldTrack then refuses to
     * track.
     */
    public boolean rotated;
    /**
     * Current view track; createTrack replaces it only when it is absent or already sent.
     */
    public TrackBuilder trackBuilder;

    public MelidataBehaviour() {
    }

    public MelidataBehaviour(Parcel parcel) {
        super(parcel);
    }

    /**
     * A configured customizer fully owns the builder; without one, a builder lacking a path gets
     * "/unknown/" plus the runtime class name, so a view is never sent pathless.
     */
    public final void customizeTrack(TrackBuilder builder) {
        OnCustomizeTrack onCustomizeTrack;
        MelidataBehaviourConfiguration melidataBehaviourConfiguration = this.configuration;
        if (melidataBehaviourConfiguration == null) {
            onCustomizeTrack = null;
        } else {
            onCustomizeTrack = melidataBehaviourConfiguration.getTrackCustomizable();
        }
        if (onCustomizeTrack != null) {
            onCustomizeTrack.customizeTrackBuilder(builder);
        } else if (builder.getPath() == null) {
            builder.setPath("/unknown/" + getClass().getName());
        }
    }

    /** Returns the current activity intent and remembers its hash. */
    public final Intent currentIntent() {
        if (getActivity() == null) {
            return null;
        }
        this.intentHash = getActivity().getIntent().hashCode();
        return getActivity().getIntent();
    }

    /**
     * Null configuration or a null mode from it both yield NORMAL.
     */
    public final TrackMode resolveTrackMode() {
        MelidataBehaviourConfiguration melidataBehaviourConfiguration = this.configuration;
        TrackMode trackMode = melidataBehaviourConfiguration != null ? melidataBehaviourConfiguration.getTrackMode() : null;
        return trackMode == null ? TrackMode.NORMAL : trackMode;
    }

    /**
     * Tracks when there is no configuration or it reports trackable, and in both cases only if the
     * screen was not just rotated.
     */
    public final boolean shouldTrack() {
        MelidataBehaviourConfiguration melidataBehaviourConfiguration = this.configuration;
        return (melidataBehaviourConfiguration == null || melidataBehaviourConfiguration.isTrackable()) && !this.rotated;
    }

    /**
     * An unsent builder, for example one restored from the Bundle, is kept as is; a new one is
     * built only when none exists or the last was sent.
     */
    public final void createTrack(TrackMode trackMode) {
        boolean sentAgain;
        TrackBuilder current = this.trackBuilder;
        if (current == null || current.isSent()) {
            // Read before currentIntent, because that call overwrites intentHash with the new
            // hash.
            int previousHash = this.intentHash;
            Intent intent = currentIntent();
            // 0 stands for no intent. Example: onCreate sets intentHash to 0, the first start
            // reads hash H, 0 != H, so sentAgain is false; a later start with the same intent H
            // after a sent view gives H == H and sentAgain true.
            int hash = intent == null ? 0 : currentIntent().hashCode();
            if (previousHash != hash) {
                sentAgain = false;
            } else if (this.trackBuilder == null || !this.trackBuilder.isSent()) {
                sentAgain = false;
            } else {
                sentAgain = true;
            }
            // The path is left null here; customizeTrack fills it in later.
            this.trackBuilder = MelidataCore.newViewTrack((String) null);
            if (trackMode == null) {
                trackMode = resolveTrackMode();
            }
            this.trackBuilder.setTrackMode(trackMode);
            this.trackBuilder.withPlatformData("sent_again", sentAgain);
            String module;
            Context context = getContext();
            if (context == null) {
                module = "unknown";
            } else {
                String trackingModule;
                MelidataBehaviourConfiguration melidataBehaviourConfiguration = this.configuration;
                if (melidataBehaviourConfiguration == null) {
                    trackingModule = null;
                } else {
                    trackingModule = melidataBehaviourConfiguration.getTrackingModule(context);
                }
                // The configuration's module wins; otherwise it is resolved from the context's
                // class name, and "unknown" is used when there is no context.
                module = trackingModule == null ? ModuleResolver.resolve(context.getClass().getName()).name : trackingModule;
            }
            this.trackBuilder.withApplicationContext(module);
            String str = null;
            // Classifies the activity's referrer into the string sent as "referrer" platform data.
            synchronized (this) {
                if (!(getActivity() == null || currentIntent() == null)) {
                    Uri referrer = getActivity().getReferrer();
                    if (!(referrer == null || referrer.getHost() == null)) {
                        if (TextUtils.equals(referrer.getScheme(), "http") || TextUtils.equals(referrer.getScheme(), "https")) {
                            String host = referrer.getHost();
                            if (TextUtils.equals(host, "www.google.com")) {
                                str = "google";
                            } else if (host.startsWith("www.quanerex.com") || host.startsWith("www.mercadolivre.com")) {
                                str = referrer.toString();
                            } else {
                                str = referrer.getHost();
                            }
                        } else if (TextUtils.equals(referrer.getScheme(), "android-app") && !referrer.getHost().contains("mercadolibre")) {
                            str = referrer.getHost();
                            if (TextUtils.equals(str, "com.google.android.googlequicksearchbox")) {
                                str = "google";
                            }
                        } else if (currentIntent() != null && currentIntent().getData() != null) {
                            TextUtils.equals(currentIntent().getData().getScheme(), "meli");
                        }
                    }
                }
            }
            // Stays null when no referrer rule matched.
            this.trackBuilder.withPlatformData("referrer", str);
            Intent fragmentIntent = currentIntent();
            if (fragmentIntent != null) {
                String fragmentData = MergedBase.A(fragmentIntent.getData());
                // Fragment data is attached only when a non-null value is produced from the
                // intent's data URI.
                if (fragmentData != null) {
                    this.trackBuilder.withFragmentData(fragmentData);
                }
            }
        }
    }

    @Override // com.quanerex.android.commons.core.behaviour.Behaviour
    public final Object getComponent(Class cls) {
        // Only BehaviourAdapter is served, as a new adapter over the current builder, which may be
        // null.
        if (cls != BehaviourAdapter.class) {
            return null;
        }
        return new BehaviourAdapter(this.trackBuilder);
    }

    @Override // com.quanerex.android.commons.core.behaviour.Behaviour
    public final boolean onBackPressed() {
        // A pending view track that was not sent yet is aborted; otherwise a separate back event is sent.
        // Returning false never consumes the back press.
        if (shouldTrack()) {
            TrackBuilder current = this.trackBuilder;
            if (current != null && !current.isSent()) {
                customizeTrack(this.trackBuilder);
                this.trackBuilder.sendAbort();
            } else {
                TrackBuilder newEventTrack = MelidataCore.newEventTrack((String) null);
                customizeTrack(newEventTrack);
                newEventTrack.sendBack();
            }
        }
        return false;
    }

    @Override // com.quanerex.android.commons.core.behaviour.Behaviour
    public final void onCreate(Bundle bundle) {
        // Reset so the first createTrack sees a changed intent and marks its view as not sent
        // again.
        this.intentHash = 0;
        this.initialTrackMode = resolveTrackMode();
        MelidataCore melidataCore = MelidataCore.INSTANCE;
        // The UID manager is pointed at this context through a weak reference, so it does not keep
        // the context alive.
        if (melidataCore.uidManager != null) {
            new WeakReference(getContext());
            melidataCore.uidManager.contextReference = new WeakReference(getContext());
        }
        // A non-null bundle means recreation; restoring rotated here lets the following onStart
        // skip the repeat view.
        if (bundle != null) {
            this.rotated = bundle.getBoolean(ROTATED_KEY, false);
        }
    }

    @Override // com.quanerex.android.commons.core.behaviour.Behaviour
    public final void onDestroy() {
        super.onDestroy();
        // Drops references so a destroyed behaviour holds no configuration or pending track.
        this.configuration = null;
        this.trackBuilder = null;
    }

    @Override // com.quanerex.android.commons.core.behaviour.Behaviour
    public final void onRestoreInstanceState(Bundle bundle) {
        this.rotated = bundle.getBoolean(ROTATED_KEY, false);
        // A builder that fails to deserialize is reported and skipped; the rest of the restore
        // still runs and trackBuilder keeps its prior value.
        try {
            if (bundle.containsKey(TRACK_BUILDER_KEY)) {
                this.trackBuilder = (TrackBuilder) bundle.getSerializable(TRACK_BUILDER_KEY);
            }
        } catch (Exception e) {
            OnboardingDataSource.reportException(new TrackableException("Error retreiving melidata track builder", e));
        }
        // A missing entry reads as 0, the same value onCreate uses for no known intent.
        this.intentHash = bundle.getInt(LAST_INTENT_HASH_KEY);
        if (bundle.containsKey(CONFIGURATION_KEY)) {
            this.configuration = (MelidataBehaviourConfiguration) bundle.getSerializable(CONFIGURATION_KEY);
        }
    }

    @Override // com.quanerex.android.commons.core.behaviour.Behaviour
    public final void onResume() {
        boolean isNewOpen;
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("tracking-storage-preferences", Context.MODE_PRIVATE);
        // -1 marks that no app open has been recorded yet.
        long lastOpen = sharedPreferences.getLong("lastAppOpenDate", -1);
        Date date = null;
        if (lastOpen != -1) {
            date = new Date(lastOpen);
        }
        // Elapsed time is cut to whole hours by integer division and must exceed 24: 25h gives 25
        // and counts as a new open, 24h59m gives 24 and does not.
        if (date == null || ((new Date().getTime() - date.getTime()) / 1000) / 3600 > 24) {
            isNewOpen = true;
        } else {
            isNewOpen = false;
        }
        if (isNewOpen) {
            MelidataCore.newEventTrack("/application/open").send();
            // The open time is stored only after the event is sent, so the next 24-hour window
            // starts now.
            sharedPreferences.edit().putLong("lastAppOpenDate", new Date().getTime()).apply();
        }
    }

    @Override // com.quanerex.android.commons.core.behaviour.Behaviour
    public final void onSaveInstanceState(Bundle bundle) {
        if (getActivity() != null) {
            // An orientation change marks the screen as
            // rotated so the next onStart does not track it again.
            this.rotated = (getActivity().getChangingConfigurations() & ActivityInfo.CONFIG_ORIENTATION) == ActivityInfo.CONFIG_ORIENTATION;
        } else {
            this.rotated = false;
        }
        bundle.putBoolean(ROTATED_KEY, this.rotated);
        bundle.putInt(LAST_INTENT_HASH_KEY, this.intentHash);
        if (this.configuration != null) {
            bundle.putSerializable(CONFIGURATION_KEY, this.configuration);
        }
        TrackBuilder current = this.trackBuilder;
        // Only an unsent builder is saved, so after recreation createTrack reuses it instead of
        // building a fresh view.
        if (current != null && !current.isSent()) {
            bundle.putSerializable(TRACK_BUILDER_KEY, this.trackBuilder);
        }
    }

    @Override // com.quanerex.android.commons.core.behaviour.Behaviour
    public final void onStart() {
        try {
            if (shouldTrack()) {
                // The first start uses the mode captured in onCreate and clears it; later starts
                // resolve the mode from the configuration again.
                TrackMode trackMode = this.initialTrackMode;
                if (trackMode == null) {
                    trackMode = resolveTrackMode();
                } else {
                    this.initialTrackMode = null;
                }
                createTrack(trackMode);
                customizeTrack(this.trackBuilder);
                // DEFERRED tracks are built and customized here but not sent.
                if (this.trackBuilder.getTrackMode() != TrackMode.DEFERRED) {
                    this.trackBuilder.send();
                }
            }
        } catch (Throwable throwable) {
            // Any failure is logged rather than thrown, so tracking cannot break the activity's
            // start.
            CrashTracker.logException(new TrackableException("Error tracking melidata onStart", throwable));
        }
    }

    /**
     * Serializable because a customizer reached from the configuration is saved with it in the
     * Bundle.
     */
    public interface OnCustomizeTrack extends Serializable {
        void customizeTrackBuilder(TrackBuilder trackBuilder);
    }

    /**
     * Serializable so onSaveInstanceState can store it with putSerializable and
     * onRestoreInstanceState can read it back.
     */
    public interface MelidataBehaviourConfiguration extends Serializable {
        OnCustomizeTrack getTrackCustomizable();

        TrackMode getTrackMode();

        String getTrackingModule(Context context);

        boolean isTrackable();
    }
}
