/*
 * Wraps a BehaviourRegistry and holds the host activity or fragment only through a WeakReference.
 * Registering a behaviour first attaches it to that host. Every lookup or iteration goes straight
 * to the wrapped registry.
 */
package com.quanerex.android.commons.core;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quanerex.android.commons.core.behaviour.Behaviour;
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;

/**
 * Weak (or kind of weak) behaviour manager.
 *
 * The simplest way to avoid circular references between behaviours and host activities or fragments.
 */
public final class WeakBehaviourManager implements BehaviourRegistry {

    /**
     * Set by whichever constructor was used; it picks the attach overload that register calls,
     * since the reference itself is untyped.
     */
    private final boolean activityContainer;
    private final BehaviourRegistry delegate;
    private final WeakReference<?> container;

    public WeakBehaviourManager(final BehaviourRegistry delegate, final AppCompatActivity container) {
        this.activityContainer = true;
        this.delegate = delegate;
        this.container = new WeakReference<>(container);
    }

    public WeakBehaviourManager(final BehaviourRegistry delegate, final Fragment container) {
        this.activityContainer = false;
        this.delegate = delegate;
        this.container = new WeakReference<>(container);
    }

    @Override
    public boolean register(final Behaviour behaviour) {
        if (activityContainer) {
            // get() yields null once the host has been garbage-collected, and that null is passed
            // to attach as is.
            behaviour.attach((AppCompatActivity) container.get());
        } else {
            behaviour.attach((Fragment) container.get());
        }

        // The wrapped registry's result is returned, and the behaviour stays attached even if that
        // registration returns false.
        return delegate.register(behaviour);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Behaviour findBehaviour(final Class key) {
        return delegate.findBehaviour(key);
    }

    @Override
    public Iterator iterator() {
        return delegate.iterator();
    }

    @Override
    public void forEach(final Consumer action) {
        delegate.forEach(action);
    }

    @Override
    public Spliterator spliterator() {
        return delegate.spliterator();
    }
}
