/*
 * Fans out each lifecycle callback to every listener held in a list of references. Each method
 * walks the list in insertion order and passes its arguments on unchanged. References whose
 * referent is gone are skipped but stay in the list. Nothing in this class adds or removes
 * entries, so the list is filled from outside.
 */
package com.tortadex.driver.manager;

import android.os.Bundle;

import com.tortadex.driver.view.LifecycleCallbacks;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;

public final class LifecycleDispatcher implements LifecycleCallbacks {
    /**
     * Raw list in which each element must be a java.lang.ref.Reference to a LifecycleCallbacks, or
     * the casts throw ClassCastException. The ArrayList iterator fails fast, so if the list
     * changes during a dispatch, including from inside a listener, a
     * ConcurrentModificationException is thrown.
     */
    public final ArrayList listeners = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The possibly null state bundle goes to each live listener as it is.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Reference it = (Reference) iterator.next();
            // A cleared reference yields null, and that entry is skipped instead of being cast and
            // called.
            LifecycleCallbacks listener = it.get() != null ? (LifecycleCallbacks) it.get() : null;
            if (listener != null)
                listener.onCreate(savedInstanceState);
        }
    }

    @Override
    public final void onDestroy() {
        // Entries are not removed here either, so the references outlive the destroy dispatch.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Reference it = (Reference) iterator.next();
            LifecycleCallbacks listener = it.get() != null ? (LifecycleCallbacks) it.get() : null;
            if (listener != null)
                listener.onDestroy();
        }

    }

    @Override
    public final void onLowMemory() {
        // Every live listener is notified, in list order.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Reference it = (Reference) iterator.next();
            LifecycleCallbacks listener = it.get() != null ? ((LifecycleCallbacks) it.get()) : null;
            if (listener != null)
                listener.onLowMemory();
        }

    }

    @Override
    public final void onPause() {
        // Listeners are paused in the same order in which they were resumed.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Reference it = (Reference) iterator.next();
            LifecycleCallbacks listener = it.get() != null ? ((LifecycleCallbacks) it.get()) : null;
            if (listener != null)
                listener.onPause();
        }
    }

    @Override
    public final void onResume() {
        // Listeners resume in list order, so earlier entries resume first.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Reference it = (Reference) iterator.next();
            LifecycleCallbacks listener = it.get() != null ? ((LifecycleCallbacks) it.get()) : null;
            if (listener != null)
                listener.onResume();
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Every listener writes into the same bundle, so a later listener that puts the same key
        // overwrites an earlier one.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            Reference it = (Reference) iterator.next();
            LifecycleCallbacks listener = it.get() != null ? ((LifecycleCallbacks) it.get()) : null;
            if (listener != null)
                listener.onSaveInstanceState(savedInstanceState);
        }

    }

    @Override
    public final void onStart() {
        // Listeners are started in list order.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            Reference it = (Reference) iterator.next();
            LifecycleCallbacks listener = it.get() != null ? ((LifecycleCallbacks) it.get()) : null;
            if (listener != null)
                listener.onStart();
        }

    }

    @Override
    public final void onStop() {
        // Listeners are stopped in list order, not in reverse.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Reference it = (Reference) iterator.next();
            LifecycleCallbacks listener = it.get() != null ? ((LifecycleCallbacks) it.get()) : null;
            if (listener != null)
                listener.onStop();
        }

    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // The same bundle goes to every listener, in the same order that onSaveInstanceState uses.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Reference it = (Reference) iterator.next();
            LifecycleCallbacks listener = it.get() != null ? ((LifecycleCallbacks) it.get()) : null;
            if (listener != null)
                listener.restoreState(savedInstanceState);
        }

    }
}
