package com.quanerex.android.startupinitializer.application;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Manage the creation of threads for the startup application.
 *
 * <p>
 * All threads created by this factory will have the maximum priority level
 * ({@link Thread#MAX_PRIORITY}).
 * </p>
 */

public final class StartupThreadFactory implements ThreadFactory {

    public static final StartupThreadFactory instance = new StartupThreadFactory();

    @Override
    public Thread newThread(final Runnable runnable) {
        // The privileged factory gives each thread the creating thread's access control context
        // and context class loader.
        final Thread thread = Executors.privilegedThreadFactory().newThread(runnable);
        thread.setPriority(Thread.MAX_PRIORITY);
        // Every thread shares this name, so names can't tell threads apart.
        thread.setName("Startup Application Thread");
        return thread;
    }
}
