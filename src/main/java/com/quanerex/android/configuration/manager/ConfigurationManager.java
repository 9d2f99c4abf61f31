package com.quanerex.android.configuration.manager;

import android.content.Context;

import androidx.coordinatorlayout.widget.KindComparator;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Runs the {@link Configurable} implementations available on the classpath.
 */
public final class ConfigurationManager {

    /**
     * Loads every {@link Configurable} found through {@link ServiceLoader}, sorts them, runs their
     * {@link Configurable#configure(Context)} methods and then starts the asynchronous load.
     */
    public static void configure(final Context context) {
        final List<Configurable> configurables = new LinkedList<>();

        for (final Configurable configurable : ServiceLoader.load(Configurable.class)) {
            configurables.add(configurable);
        }

        Collections.sort(configurables,
                new KindComparator(13));

        for (final Configurable configurable : configurables) {
            configurable.configure(context);
        }

        ConfigurableAsyncLoad.load(context);
    }
}
