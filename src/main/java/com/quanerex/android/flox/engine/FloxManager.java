/*
 * Holds a process-wide registry of Flox instances keyed by id inside a lazily created singleton.
 * getFloxForContext also points a flox at a visible activity as its current context, and
 * restoreFlox falls back to a serialized flox in a saved Bundle when the map has no usable entry.
 */
package com.quanerex.android.flox.engine;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

public final class FloxManager {
    public static final Object LOCK = new Object();

    public static FloxManager instance;
    public final HashMap<String, Flox> floxes = new HashMap<>();

    /**
     * Creation is done inside LOCK, so concurrent first calls end up with one instance.
     */
    public static FloxManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new FloxManager();
            }
        }
        return instance;
    }

    public static Flox getFlox(final String floxId) {
        return getInstance().floxes.get(floxId);
    }

    public static Flox getFloxForContext(final String floxId, final Context context) {
        final FloxManager manager = getInstance();
        final Flox flox = manager.floxes.get(floxId);
        if (context instanceof AppCompatActivity) {
            final AppCompatActivity activity = (AppCompatActivity) context;
            // An activity counts as visible from STARTED onward; a created-only or stopped
            // activity never becomes the flox's context.
            final boolean isBackgrounded = !activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
            if ((!isBackgrounded) && (flox != null) && (flox.getCurrentContext() != context)) {
                flox.setCurrentContext(context);
            }
        }
        return flox;
    }

    public final Flox restoreFlox(final Bundle savedInstanceState, final String floxId) {
        Flox flox;
        // A missing key and a key mapped to null both fall through to the bundle.
        if ((!floxes.containsKey(floxId)) || (floxes.get(floxId) == null)) {
            flox = (Flox) savedInstanceState.getSerializable(floxId);
            // A null from the bundle is logged and returned without adding anything to the map.
            if (flox == null) {
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Recovering null Flox instance from bundle: " + savedInstanceState + "and Flox id:" + floxId);
            } else {
                floxes.put(floxId, flox);
            }
        } else {
            flox = floxes.get(floxId);
        }
        return flox;
    }
}
