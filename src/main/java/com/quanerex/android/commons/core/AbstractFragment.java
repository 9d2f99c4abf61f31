/*
 * Base fragment that passes attach, lifecycle, menu, permission, activity-result and hidden-state
 * events to a BehaviourManager, in the same way as the base activity. The manager is built once in
 * onAttach and filled by initBehaviours. It is then told about every attach, so later callbacks
 * can dereference it. A static list shared by all instances sets how many times onHiddenChanged
 * reports this fragment's class name to tracking.
 */
package com.quanerex.android.commons.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;

import com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData.TrackingDataHolder;
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData.services.TrackingServices;
import com.quanerex.android.commons.core.behaviour.Behaviour;
import com.quanerex.android.commons.core.behaviour.BehaviourManager;
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;
import com.quanerex.android.commons.core.tracking.CommonsFeatureFlagTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractFragment extends Fragment {

    /**
     * Static, so one list is shared by every fragment instance. Each entry must be a
     * TrackingDataHolder, or onHiddenChanged throws ClassCastException while iterating.
     */
    public static final ArrayList trackedFragments = new ArrayList<>();

    public BehaviourManager behaviourManager;

    public final BehaviourRegistry asWeakBehaviours() {
        return behaviourManager == null ? null : new WeakBehaviourManager(behaviourManager, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the activity, super runs here before the behaviours see the result.
        behaviourManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Created only on the first attach. A fragment attached again keeps its manager and
        // behaviours, but each new context is still forwarded below.
        if (behaviourManager == null) {
            behaviourManager = new BehaviourManager();
            initBehaviours(behaviourManager);
            behaviourManager.attach(this);
        }

        behaviourManager.onAttach(context);
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        behaviourManager.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        behaviourManager.dispatchCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        behaviourManager.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        for (final Behaviour it : behaviourManager.behaviours.values()) {
            it.onDetach();
        }

        super.onDetach();
    }

    @Override
    public final void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reports the fragment as shown once per registered tracking holder
        for (final TrackingDataHolder holder : (ArrayList<TrackingDataHolder>) trackedFragments) {
            // Hiding reports nothing. Showing calls addTrackingData once per list entry with this
            // class's name, so three entries give three identical reports and an empty list gives
            // none.
            if (hidden) {
                continue;
            }
            TrackingServices.behaviourHandler.addTrackingData(getClass().getName());
        }
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Does not call super and drops the behaviours' boolean result, since this override
        // returns void.
        behaviourManager.dispatchCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPause() {
        behaviourManager.dispatchPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        behaviourManager.dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        behaviourManager.dispatchResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        behaviourManager.dispatchSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        behaviourManager.dispatchStart();
    }

    @Override
    public void onStop() {
        behaviourManager.dispatchStop();
        super.onStop();
    }

    @Override
    public final void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        final Context context = getContext();

        // A fragment without a context is not attached, so the request is dropped and neither the
        // behaviours nor super see it.
        if (context == null) {
            return;
        }

        // With the flag on, behaviours hear of the request only when some activity resolves the
        // intent; super runs in every case.
        if (CommonsFeatureFlagTracker.newStartActivityForResultInFragment(context)) {
            final PackageManager pm = context.getPackageManager();
            final List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (!list.isEmpty()) {
                behaviourManager.dispatchStartActivityForResult(intent, requestCode, options);
            }
        } else {
            behaviourManager.dispatchStartActivityForResult(intent, requestCode, options);
        }

        super.startActivityForResult(intent, requestCode, options);
    }

    public final <T> T getBehaviour(final Class<T> type) {
        return behaviourManager.getComponent(type);
    }

    /**
     * Called once, when onAttach first builds the manager; subclasses register behaviours here.
     */
    public void initBehaviours(final BehaviourRegistry behaviours) {
    }
}
