/*
 * Base activity that passes its lifecycle, menu, back, content-view and activity-result events to
 * a BehaviourManager of pluggable behaviours. The manager is created once in attachBaseContext,
 * filled by the subclass's initBehaviours and then attached, so later overrides can dereference
 * it. Setup callbacks call super first and then the behaviours. Pause, stop, destroy, save-state
 * and activity-result run the behaviours first. Back presses and menu-item events reach super only
 * when no behaviour handles them.
 */
package com.quanerex.android.commons.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.commons.core.behaviour.Behaviour;
import com.quanerex.android.commons.core.behaviour.BehaviourManager;
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;
import com.quanerex.android.commons.core.tracking.CommonsFeatureFlagTracker;

import java.util.Collection;
import java.util.List;

/**
 * Base abstract activity implementation.
 *
 * Performs the initialization of the behaviour manager when the base context is attached.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    /**
     * Null until attachBaseContext runs; getBehaviour and every lifecycle override throw
     * NullPointerException if reached before that.
     */
    public BehaviourManager behaviourManager;

    @Override
    public void attachBaseContext(Context newBase) {
        // The guard makes creation happen once, so a second attachBaseContext call reuses the
        // manager and does not register behaviours twice.
        if (behaviourManager == null) {
            behaviourManager = new BehaviourManager();
            // initBehaviours runs first, so behaviours registered by the subclass are already in
            // the manager when attach(this) is called.
            initBehaviours(behaviourManager);
            behaviourManager.attach(this);
        }

        // The manager's attachBaseContext supplies the context that super stores, which lets
        // behaviours wrap newBase.
        super.attachBaseContext(behaviourManager.attachBaseContext(newBase));
    }

    public final BehaviourRegistry asWeakBehaviours() {
        return behaviourManager == null ? null : new WeakBehaviourManager(behaviourManager, this);
    }

    @Override
    public final void setContentView(final View view, final ViewGroup.LayoutParams params) {
        applyBehaviourContent(view, params);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against android.R.id.content with attachToRoot false gives the view layout
        // params generated by that parent without adding it, so those params can be passed on.
        final View inflatedView =
                LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) findViewById(android.R.id.content), false);
        applyBehaviourContent(inflatedView, inflatedView.getLayoutParams());
    }

    @Override
    public void setContentView(View view) {
        applyBehaviourContent(view, view.getLayoutParams());
    }

    public final void applyBehaviourContent(View view, final ViewGroup.LayoutParams params) {
        // Each behaviour receives the view returned by the previous one, so the iteration order of
        // behaviours.values() decides the nesting: with A then B, B wraps what A returned.
        for (final Behaviour it : behaviourManager.behaviours.values()) {
            view = it.setContentView(view, params);
        }

        // Params already on the final view win and the passed params are the fallback; if neither
        // exists, the single-argument super overload is used.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams() != null ? view.getLayoutParams() : params;

        if (layoutParams == null) {
            super.setContentView(view);
        } else {
            super.setContentView(view, layoutParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        behaviourManager.dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;

        for (Behaviour it : behaviourManager.behaviours.values()) {
            // Non-short-circuit |= makes every behaviour receive the press even after one has
            // handled it; super runs only when none did.
            handled |= it.onBackPressed();
        }

        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        behaviourManager.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // && short-circuits: when the behaviours return false, super is skipped and false hides
        // the menu.
        return behaviourManager.dispatchCreateOptionsMenu(menu, getMenuInflater()) && super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        behaviourManager.dispatchCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        behaviourManager.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        for (final Behaviour it : behaviourManager.behaviours.values()) {
            it.onNewIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Every behaviour is asked, and super is consulted only when none returned true.
        for (Behaviour it : behaviourManager.behaviours.values()) {
            handled |= it.onOptionsItemSelected(item);
        }

        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        behaviourManager.dispatchPause();
        super.onPause();
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        for (final Behaviour it : behaviourManager.behaviours.values()) {
            it.onPostCreate(savedInstanceState);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean show = true;

        for (Behaviour it : behaviourManager.behaviours.values()) {
            // &= still calls every behaviour, but a single false, for example from one of three,
            // hides the menu and skips super.
            show &= it.onPrepareOptionsMenu(menu);
        }

        return show && super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        behaviourManager.dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        for (final Behaviour it : behaviourManager.behaviours.values()) {
            it.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        for (final Behaviour it : behaviourManager.behaviours.values()) {
            it.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        behaviourManager.dispatchResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        behaviourManager.dispatchSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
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
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // With the flag on, behaviours are told only when some activity resolves the intent; with
        // it off, they are always told.
        if (CommonsFeatureFlagTracker.newStartActivityForResultInActivity(getApplicationContext())) {
            final PackageManager pm = getPackageManager();
            final List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (!list.isEmpty()) {
                behaviourManager.dispatchStartActivityForResult(intent, requestCode, options);
            }
        } else {
            behaviourManager.dispatchStartActivityForResult(intent, requestCode, options);
        }

        // Super runs in both branches, even when the query found no match.
        super.startActivityForResult(intent, requestCode, options);
    }

    public final <T> T getBehaviour(final Class<T> type) {
        return behaviourManager.getComponent(type);
    }

    /**
     * Hook for subclasses to register behaviours. The default registers none. It is called once,
     * from attachBaseContext, when the manager is created.
     */
    public void initBehaviours(final BehaviourRegistry behaviours) { }
}
