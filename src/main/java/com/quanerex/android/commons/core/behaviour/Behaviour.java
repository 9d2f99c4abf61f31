package com.quanerex.android.commons.core.behaviour;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Add behaviours to activities and fragments.
 * To request behaviours from the environment,
 * call {@link #getComponent(Class)}, a behaviour will expose any aspect
 * (such as Menu, Views, calls, etc) the host needs to work.
 */
@SuppressWarnings({ "PMD.EmptyMethodInAbstractClassShouldBeAbstract", "PMD.TooManyMethods" })
public abstract class Behaviour implements Parcelable, ComponentsCallback {

    // Held weakly so that a behaviour kept elsewhere does not keep the activity alive. Once the
    // activity is collected, getContext falls back to the fragment or returns null.
    private WeakReference<AppCompatActivity> weakActivity;

    // Held weakly for the same reason. An activity and a fragment can both be attached, and the
    // activity wins in getContext.
    private WeakReference<Fragment> weakFragment;

    public Behaviour() {
        // No-op
    }

    /**
     * Creates the Behaviour from a Parcel; no state is read.
     *
     * @param parcel the Parcel
     */
    public Behaviour(final Parcel parcel) {
        // No-op
    }

    /**
     * Called when the Behaviour is attached to a host with an available context.
     *
     * @param context the host context
     */
    public void onContextAttached(final Context context) {
        // No-op
    }

    /**
     * Attaches the Behaviour to an AppCompatActivity
     *
     * @param activity the AppCompatActivity
     */
    public final void attach(final AppCompatActivity activity) {
        this.weakActivity = new WeakReference<>(activity);
        // Called on every attach, so attaching twice notifies twice.
        onContextAttached(activity);
    }

    /**
     * Obtains the Behaviour activity
     *
     * @return the context if it is an AppCompatActivity, null otherwise.
     */
    public final AppCompatActivity getActivity() {
        // Derived from getContext. With only a fragment attached, this returns the fragment's
        // context when that is an AppCompatActivity, and null while the fragment has no context.
        Context context = getContext();
        return context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
    }

    /**
     * Obtains the Behaviour context
     *
     * @return the activity if attached, or fragment context if fragment is attached, null or other cases.
     */
    public final Context getContext() {
        Context foundContext = null;
        // The activity is checked first. The fragment is only consulted when no activity was
        // attached or the activity has been collected.
        if (weakActivity != null) {
            foundContext = weakActivity.get();
        }
        if (foundContext == null && weakFragment != null) {
            Fragment fragment = weakFragment.get();
            if (fragment != null) {
                foundContext = fragment.getContext();
            }
        }
        return foundContext;
    }

    /**
     * Attaches the Behaviour to a Fragment
     *
     * @param fragment the Fragment
     */
    public final void attach(final Fragment fragment) {
        // Replaces any previously attached fragment but leaves an attached activity in place.
        this.weakFragment = new WeakReference<>(fragment);
        // onContextAttached is skipped for a fragment that has no context yet, so overrides can't
        // rely on it having run.
        if (fragment.getContext() != null) {
            onContextAttached(fragment.getContext());
        }
    }

    /**
     * Obtains the Behaviour fragment
     *
     * @return the fragment if attached, or null
     */
    public final Fragment getFragment() {
        return weakFragment == null ? null : weakFragment.get();
    }

    /**
     * Finds a component within this behaviour
     *
     * @param type Component class
     * @param <T>  Component generic type
     * @return the component, null if there is no component for this class type
     */
    public <T> T getComponent(final Class<T> type) {
        // Null means no component, and BehaviourManager then asks the next behaviour.
        return null;
    }

    /**
     * Attach base context to the Behaviour.
     *
     * @param baseContext base context
     * @return context received as parameter
     */
    @Override
    public Context attachBaseContext(final Context baseContext) {
        // BehaviourManager passes this result to the next behaviour, so an override must return a
        // usable context, wrapped or not.
        return baseContext;
    }

    /**
     * When Creating an AppCompatActivity Behaviours will
     * override this method
     *
     * @param savedInstanceState the Bundle parameter
     */
    public void onCreate(final Bundle savedInstanceState) {
        // No-op
    }

    /**
     * When Creating an Activity Behaviours will
     * override this method
     *
     * @param savedInstanceState bundle saved in onSaveInstanceState()
     */
    public void onPostCreate(final Bundle savedInstanceState) {
        // No-op
    }

    /**
     * Behaviours are allowed to create option menus
     *
     * @param menu     Menu object
     * @param inflater MenuInflater for this activity
     * @return false means the activity never created any menu
     */
    public boolean onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // True by default because BehaviourManager ANDs all results. A single false makes the
        // combined result false.
        return true;
    }

    /**
     * Called when the activity is becoming visible to the user.
     */
    public void onStart() {
        // No-op
    }

    /**
     * When resuming an AppCompatActivity, Behaviours will
     * override this method
     */
    public void onResume() {
        // No-op
    }

    /**
     * When pausing an AppCompatActivity, Behaviours will
     * override this method
     */
    public void onPause() {
        // No-op
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed so that the
     * state can be restored in {@link #onCreate} or {@link #onRestoreInstanceState}.
     *
     * @param outState Bundle in which to place the saved state
     */
    public void onSaveInstanceState(final Bundle outState) {
        // No-op
    }

    /**
     * Called as part of the activity lifecycle when the
     * user no longer actively interacts with the activity
     */
    public void onStop() {
        // No-op
    }

    /**
     * Called after {@link #onStop} when the current activity is being re-displayed
     * to the user (the user has navigated back to it).  It will
     * be followed by {@link #onStart} and then {@link #onResume}.
     */
    public void onRestart() {
        // No-op
    }

    /**
     * This method will be invoked when a new Intent arrives at the Activity (a new intent is sent to it).
     *
     * @param newIntent Intent
     */
    public void onNewIntent(final Intent newIntent) {
        // No-op
    }

    /**
     * When destroying an AppCompatActivity Behaviours will
     * override this method
     */
    public void onDestroy() {
        // No-op
    }

    /**
     * When restoring an AppCompatActivity Behaviours will
     * override this method
     *
     * @param savedInstanceState Bundle save state
     */
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        // No-op
    }

    /**
     * When an AppCompatActivity perform a perform a
     * back action call the Behaviour could intercept it
     *
     * @return boolean indicating whether the event was handled
     */
    public boolean onBackPressed() {
        // False leaves the back press unhandled.
        return false;
    }

    /**
     * When an AppCompatActivity starts another activity Behaviours will
     * override this method
     *
     * @param intent      Intent
     * @param requestCode Integer
     * @param options     Bundle
     */
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        // No-op
    }

    /**
     * Behaviours are allowed to preparing an Option Menu
     *
     * @param menu Menu option menu
     * @return boolean false means the behaviour has no menu items
     */
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // True by default so this behaviour does not make the combined result false.
        return true;
    }

    /**
     * Behaviours are allowed to intercept an Option Menu item selection
     *
     * @param menuItem selected menu item
     * @return boolean If true return, otherwise continue
     */
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // False means the selection was not consumed.
        return false;
    }

    /**
     * Behaviours are allowed to work with the AppCompatActivity result
     *
     * @param requestCode Integer request code
     * @param resultCode  Integer result code
     * @param data        the Intent data
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // No-op
    }

    /**
     * Behaviours are allowed to work with the Activity onConfigurationChanged events
     *
     * @param newConfig Configuration the new config
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        // No-op
    }

    /**
     * Behaviours are allowed to work with the Activity onAttach method signature
     *
     * @param context context
     */
    @Override
    public void onAttach(final Context context) {
        // No-op
    }

    /**
     * Behaviours are allowed to react to the Activity onDetach method
     */
    public void onDetach() {
        // No-op
    }

    /**
     * Behaviours are allowed to hook into onRequestPermissionsResult
     *
     * @param requestCode  int
     * @param permissions  names of the requested permissions
     * @param grantResults int the grant result for each corresponding permissions
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // No-op
    }

    /**
     * Behaviours are allowed to override setContentView
     *
     * @param view   the content view
     * @param params layout params of the content view
     * @return View instance
     */
    public View setContentView(final View view, final ViewGroup.LayoutParams params) {
        // Returns the view unchanged by default.
        return view;
    }

    /**
     * Behaviours must implement hashCode and equals so that they can safely be collected into collection types
     * and compared.
     *
     * @return int hash code for this behaviour
     */
    @Override
    public final int hashCode() {
        // Depends only on the runtime class name, so it agrees with equals: instances of one class
        // always share a hash.
        return this.getClass().getName().hashCode();
    }

    /**
     * Behaviours must implement hashCode and equals so that they can safely be collected into collection types
     * and compared.
     *
     * @param other Object instance to be compared
     * @return boolean if the colleciton object instances are of the same type
     */
    @Override
    public final boolean equals(final Object other) {
        // Equal only for exactly the same runtime class. A subclass never equals its parent, and
        // instance state is ignored, so any two instances of one class are equal.
        return other != null && other.getClass().equals(this.getClass());
    }

    // Writes nothing, matching the Parcel constructor that reads nothing. Subclasses with state
    // must write and read it themselves.
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // No-op
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

}
