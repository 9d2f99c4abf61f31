/*
 * ConfigurationManager.configure runs every Configurable listed in the service file
 * META-INF/services/<interface name>, highest priority first, passing the context. The test writes
 * a temporary services file and serves it from a class loader that answers only that resource
 * name. That loader is installed as the thread's context class loader for the call. Each configure
 * appends to ran, which records the order and whether a context arrived.
 */
package com.quanerex.android.configuration.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigurationManagerTest {

    /**
     * Static so the nested classes, built by the loader with no reference to the test, can record
     * into it.
     */
    static final List<String> ran = new ArrayList<>();

    public static class Storage implements Configurable {
        @Override public void configure(Context context) { ran.add("storage " + (context != null)); }
        /**
         * Priorities here are 7, 5 and 1, so the expected run order is storage, uid, rest.
         */
        @Override public int getPriority() { return 7; }
    }

    public static class RestClient implements Configurable {
        @Override public void configure(Context context) { ran.add("rest " + (context != null)); }
        @Override public int getPriority() { return 1; }
    }

    public static class DeviceUid implements Configurable {
        @Override public void configure(Context context) { ran.add("uid " + (context != null)); }
        @Override public int getPriority() { return 5; }
    }

    @Test
    public void runsEveryRegisteredConfigurableFromTheHighestPriorityDown() throws IOException {
        // The file lists rest, storage, uid, which is not priority order, so the order asserted
        // below can only come from sorting by priority.
        File services = File.createTempFile("configurables", ".txt");
        Files.write(services.toPath(), Arrays.asList(
                RestClient.class.getName(), Storage.class.getName(), DeviceUid.class.getName()));
        URL servicesUrl = services.toURI().toURL();
        // Every other resource goes to the parent, so the listed classes still load from the
        // test's own classpath.
        ClassLoader loader = new ClassLoader(getClass().getClassLoader()) {
            @Override
            public Enumeration<URL> getResources(String name) throws IOException {
                return name.equals("META-INF/services/" + Configurable.class.getName())
                        ? Collections.enumeration(Collections.singletonList(servicesUrl))
                        : super.getResources(name);
            }
        };
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        // Configure looks the services file up through the thread's context class loader, so that
        // loader is swapped in for the call.
        thread.setContextClassLoader(loader);
        try {
            ConfigurationManager.configure(RuntimeEnvironment.getApplication());
        } finally {
            thread.setContextClassLoader(previous);
        }
        assertEquals(Arrays.asList("storage true", "uid true", "rest true"), ran);
    }
}
