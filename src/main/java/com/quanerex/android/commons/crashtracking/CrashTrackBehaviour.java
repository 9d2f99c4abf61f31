/*
 * Behaviour that names the crash-reporting context for the screen it is attached to. initTracking
 * derives a context name from the host context's class and a module name from that; onCreate picks
 * the crash context and module, leaving a breadcrumb and setting the Bugsnag context through
 * CrashReporter. When a flox tracking callback is set, the module comes from the flox activity's
 * intent extras instead and no breadcrumb is left. Five of the fields survive recreation through
 * the Parcelable pair, which must write and read them in the same order.
 */
package com.quanerex.android.commons.crashtracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bugsnag.android.Bugsnag;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.commons.core.behaviour.Behaviour;
import com.quanerex.android.commons.crashtracking.fragment.FragmentLifecycleTracker;
import com.quanerex.android.commons.moduletracking.ModuleTrackingInfo;
import com.quanerex.android.flox.engine.tracking.CrashTrackingCallback;

/**
 * CrashTrack Behaviour
 */
public final class CrashTrackBehaviour extends Behaviour {

    public static final Parcelable.Creator<CrashTrackBehaviour> CREATOR = new Parcelable.Creator<CrashTrackBehaviour>() {

        @Override
        public CrashTrackBehaviour createFromParcel(Parcel source) {
            return new CrashTrackBehaviour(source);
        }

        @Override
        public CrashTrackBehaviour[] newArray(int size) {
            return new CrashTrackBehaviour[size];
        }
    };
    public String crashContext;
    public CrashTrackingCallback floxTracking;
    public String module;
    public boolean tracked;
    public String contextName;
    public String moduleName;

    public CrashTrackBehaviour() {
        super();
    }

    public CrashTrackBehaviour(Parcel in) {
        super(in);
        crashContext = in.readString();
        module = in.readString();
        tracked = (in.readInt() != 0);
        contextName = in.readString();
        moduleName = in.readString();
    }

    @Override
    public void onAttach(Context context) {
        initTracking();
    }

    public final void initTracking() {
        // Runs only until both names are known, so the later call from onCreate keeps values
        // restored from a parcel or set at attach time; with no context yet they stay null.
        if (!(contextName != null && moduleName != null)) {
            Context context = getContext();
            if (context != null) {
                contextName = context.getClass().getName();
                moduleName = ModuleTrackingInfo.fromClassName(contextName).moduleName;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initTracking();
        crashContext = floxTracking == null ? contextName : null;
        // With flox tracking the module comes from the flox activity extras
        String resolvedModule;
        if (floxTracking == null) {
            resolvedModule = moduleName;
        } else {
            // A missing activity yields the fixed module "flox"; missing extras are replaced by an
            // empty bundle so both lookups return null, and FLOX_CRASH_CONTEXT wins over
            // FLOX_MODULE.
            Activity activity = (AbstractActivity) floxTracking.activityReference.get();
            if (activity != null) {
                Bundle extras = activity.getIntent().getExtras();
                if (extras == null) {
                    extras = Bundle.EMPTY;
                }
                String floxCrashContext = extras.getString("FLOX_CRASH_CONTEXT");
                resolvedModule = floxCrashContext == null ? extras.getString("FLOX_MODULE") : floxCrashContext;
            } else {
                resolvedModule = "flox";
            }
        }
        module = resolvedModule;
        tracked = true;
        if (tracked) {
            // Empty or null values are skipped, so a flox screen, whose crashContext is null, sets
            // only the context.
            if (!TextUtils.isEmpty(crashContext)) {
                CrashReporter.leaveBreadcrumb(crashContext);
            }
            if (!TextUtils.isEmpty(module)) {
                CrashReporter.setContext(module);
            }
        }
        // Fragment callbacks are registered only by an activity-level behaviour once Bugsnag has
        // started, recursively covering nested fragments.
        if (Bugsnag.isStarted() && getFragment() == null && getActivity() != null) {
            getActivity().getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(new FragmentLifecycleTracker(), true);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(crashContext);
        dest.writeString(module);
        dest.writeInt(tracked ? 1 : 0);
        dest.writeString(contextName);
        dest.writeString(moduleName);
    }
}
