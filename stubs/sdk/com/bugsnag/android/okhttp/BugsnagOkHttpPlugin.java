// Stand-in for bugsnag's OkHttp plugin (com.bugsnag:bugsnag-plugin-android-okhttp, not served): the
// plugin that CrashConfig adds to a Bugsnag configuration when its okHttpEnabled flag is set. A
// monitoring service: it keeps the client it is loaded into and records no requests.
package com.bugsnag.android.okhttp;

import com.bugsnag.android.Client;
import com.bugsnag.android.Plugin;

public final class BugsnagOkHttpPlugin implements Plugin {

    /** The client this plugin is loaded into, or null while unloaded. */
    private Client client;

    /**
     * The plugin with its default time source (the form javac sees of the Kotlin constructor
     * with default arguments: the time source, the defaults mask and the marker, all unused).
     */
    public BugsnagOkHttpPlugin(final Object timeProvider, final int defaults, final Object marker) {
    }

    @Override
    public void load(final Client client) {
        this.client = client;
    }

    @Override
    public void unload() {
        client = null;
    }
}
