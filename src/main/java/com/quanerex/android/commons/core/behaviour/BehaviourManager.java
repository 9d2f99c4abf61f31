/*
 * Builds the registry of behaviours for one host and forwards each host callback to every
 * registered behaviour. The constructor seeds the map with one instance of each default behaviour
 * class; register and remove then change the set at run time, and remove never drops a default.
 * Every dispatch, the context chain and component lookup walk the map's values in insertion order,
 * so the first behaviour added is always called first. Call attach before dispatching, so that
 * behaviours that read their host through getContext find one.
 */
package com.quanerex.android.commons.core.behaviour;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;

import com.google.android.play.core.splitinstall.MergedBase;
import com.quanerex.android.commons.logging.Log2;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Spliterator;
import java.util.function.Consumer;

@SuppressWarnings({ "PMD.TooManyMethods", "PMD.UnusedLocalVariable" })
public final class BehaviourManager implements ComponentsCallback, BehaviourRegistry {

    // Holds at most one behaviour per concrete runtime class, keyed by getClass(). A lookup by a
    // superclass therefore returns null. The LinkedHashMap keeps insertion order, and that order
    // drives every loop below.
    public final LinkedHashMap<Class<?>, Behaviour> behaviours;

    /**
     * Internal behaviour-for-host adapter, registering an instance of every default behaviour class
     */
    public BehaviourManager() {
        behaviours = new LinkedHashMap<>();
        // The collection may be null, and then only behaviours added later through register are
        // present.
        final Collection defaultBehaviourClasses = MergedBase.defaultBehaviourClasses;
        // Behaviour.equals and hashCode compare only the class. Two instances of the same class
        // therefore collapse into one entry in this set before they reach the map.
        ArraySet<Behaviour> instances = new ArraySet<>(0);
        if (defaultBehaviourClasses != null) {
            for (Class<?> clazz : (Collection<Class<?>>) defaultBehaviourClasses) {
                try {
                    // Needs an accessible no-argument constructor. Only instantiation and access
                    // failures are logged and skipped, so a default behaviour that cannot be built
                    // is simply absent.
                    instances.add((Behaviour) clazz.newInstance());
                } catch (InstantiationException | IllegalAccessException e) {
                    Log2.d("p", "Can't instantiate behaviour: %s, feature won't be enabled. Error: %s", clazz.getSimpleName(), e.getMessage());
                }
            }
        }
        // The defaults enter the map in the set's iteration order, which need not match the order
        // of the source collection.
        for (Behaviour behaviour : instances) {
            if (!behaviours.containsKey(behaviour.getClass())) {
                behaviours.put(behaviour.getClass(), behaviour);
            }
        }
    }

    /**
     * @see Behaviour#attachBaseContext(Context)
     */
    @Override
    public Context attachBaseContext(final Context baseContext) {
        Context context = baseContext;
        for (Behaviour behaviour : behaviours.values()) {
            // Each behaviour wraps the context returned by the one before it. With A then B the
            // result is B.attachBaseContext(A.attachBaseContext(base)), and with no behaviours it
            // is base itself.
            context = behaviour.attachBaseContext(context);
        }
        return context;
    }

    /**
     * Attach the Behaviours to the Fragment or AppCompatActivity instance;
     * any other object is ignored.
     *
     * @param object the Object instance
     */
    public void attach(final Object object) {
        int objectType = -1;

        // Fragment is tested first, and each behaviour keeps only a weak reference to the host.
        // Any other object returns early and leaves the behaviours unattached.
        if (object instanceof Fragment) {
            objectType = 0;
        } else if (object instanceof AppCompatActivity) {
            objectType = 1;
        }

        if (objectType == -1) {
            return;
        }

        for (Behaviour behaviour : behaviours.values()) {
            if (objectType == 0) {
                behaviour.attach((Fragment) object);
            } else {
                behaviour.attach((AppCompatActivity) object);
            }
        }
    }

    /**
     * @see Behaviour#getComponent(Class)
     */
    public <Component> Component getComponent(final Class<Component> type) {
        for (Behaviour behaviour : behaviours.values()) {
            // The first non-null answer in registration order wins, and later behaviours are not
            // asked.
            Component component = behaviour.getComponent(type);
            if (component != null) {
                return component;
            }
        }
        return null;
    }

    /**
     * @see Behaviour#onActivityResult(int, int, Intent)
     */
    public void dispatchActivityResult(final int requestCode, final int resultCode, final Intent data) {
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @see Behaviour#onConfigurationChanged(Configuration)
     */
    public void dispatchConfigurationChanged(final Configuration newConfig) {
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.onConfigurationChanged(newConfig);
        }
    }

    /**
     * @see Behaviour#onCreate(Bundle)
     */
    public void dispatchCreate(final Bundle savedInstanceState) {
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.onCreate(savedInstanceState);
        }
    }

    /**
     * @see Behaviour#onCreateOptionsMenu(Menu, MenuInflater)
     */
    public boolean dispatchCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        // Starts at true so that an empty registry reports a menu. The non-short-circuit &= still
        // calls every behaviour after one returns false. For example, true, false, true gives
        // false.
        boolean menuHandled = true;
        for (Behaviour behaviour : behaviours.values()) {
            menuHandled &= behaviour.onCreateOptionsMenu(menu, menuInflater);
        }
        return menuHandled;
    }

    /**
     * @see Behaviour#onDestroy()
     */
    public void dispatchDestroy() {
        // Destroy runs in the same forward order as create, not in reverse.
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.onDestroy();
        }
    }

    /**
     * @see Behaviour#onPause()
     */
    public void dispatchPause() {
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.onPause();
        }
    }

    /**
     * @see Behaviour#onRequestPermissionsResult(int, String[], int[])
     */
    public void dispatchRequestPermissionsResult(final int requestCode, final String[] permissions,
                                                 final int[] grantResults) {
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * @see Behaviour#onResume()
     */
    public void dispatchResume() {
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.onResume();
        }
    }

    /**
     * @see Behaviour#onSaveInstanceState(Bundle)
     */
    public void dispatchSaveInstanceState(final Bundle outState) {
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.onSaveInstanceState(outState);
        }
    }

    /**
     * @see Behaviour#onAttach(Context)
     */
    @Override
    public void onAttach(final Context context) {
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.onAttach(context);
        }
    }

    /**
     * @see Behaviour#onStart()
     */
    public void dispatchStart() {
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.onStart();
        }
    }

    /**
     * @see Behaviour#onStop()
     */
    public void dispatchStop() {
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.onStop();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean register(Behaviour behaviour) {
        // The first instance registered for a class is kept. A second instance of the same class
        // is refused with false and never receives callbacks.
        if (behaviours.containsKey(behaviour.getClass())) {
            return false;
        }
        behaviours.put(behaviour.getClass(), behaviour);
        return true;
    }

    /**
     * Removes the given behaviour instance if it is the registered one for its class.
     * Behaviours whose class is among the default behaviour classes are never removed.
     *
     * @param behaviour Behaviour to remove
     * @return true if the behaviour has been removed
     */
    public boolean remove(final Behaviour behaviour) {
        final Collection defaultBehaviourClasses = MergedBase.defaultBehaviourClasses;
        // Compares by identity, so a different instance of the same class is not removed. A class
        // in the default collection is never removed either. For example, removing a fresh copy of
        // a registered behaviour returns false and leaves the map unchanged.
        boolean removed = behaviours.get(behaviour.getClass()) == behaviour
                && !(defaultBehaviourClasses != null && defaultBehaviourClasses.contains(behaviour.getClass()));
        if (removed) {
            behaviours.remove(behaviour.getClass());
        }
        return removed;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Behaviour findBehaviour(final Class<?> type) {
        return behaviours.get(type);
    }

    /**
     * @see Behaviour#startActivityForResult(Intent, int, Bundle)
     */
    public void dispatchStartActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        for (Behaviour behaviour : behaviours.values()) {
            behaviour.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * Iterates the registered behaviours in registration order.
     */
    @Override
    public Iterator<Behaviour> iterator() {
        // The iterator runs over the live values view of the map, in registration order.
        return behaviours.values().iterator();
    }

    @Override
    public void forEach(final Consumer<? super Behaviour> action) {
        // Delegates to the values view, so the action sees behaviours in the same order as the
        // dispatch methods do.
        behaviours.values().forEach(action);
    }

    @Override
    public Spliterator<Behaviour> spliterator() {
        return behaviours.values().spliterator();
    }
}
