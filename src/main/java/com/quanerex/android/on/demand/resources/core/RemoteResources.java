/*
 * Process-wide entry point for remote resources, keeping the pipeline, renderer map and update
 * receivers in static fields. initialize or configure must run first. configure fills those fields
 * once, registers a resource update check on the pipeline, and registers a locale-change receiver
 * that holds the pipeline. The builder and loader factory methods throw until the pipeline is set.
 * The builders receive the shared renderers and pipeline.
 */
package com.quanerex.android.on.demand.resources.core;

import android.content.Context;
import android.content.IntentFilter;

import com.quanerex.android.on.demand.resources.core.builder.ImageResourceBuilder;
import com.quanerex.android.on.demand.resources.core.builder.JsonResourceBuilder;
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;
import com.quanerex.android.on.demand.resources.core.support.ResourceBindingHelper;
import com.quanerex.android.on.demand.resources.internal.configuration.ConfigurationItem;
import com.quanerex.android.on.demand.resources.internal.configuration.OnDemandUpdateReceiver;
import com.quanerex.android.on.demand.resources.internal.utils.ScreenDensity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class RemoteResources {

    public static ArrayList receivers;
    public static Pipeline pipeline;
    public static HashMap renderers;

    /**
     * Initializes RemoteResources with default configuration.
     *
     * @param context current context
     */
    public static void initialize(Context context) {
        ConfigurationsBuilder builder = Configurations.createBuilder(context);
        configure(context, new Configurations(builder.pipeline, builder.renderers));
    }

    /**
     * Consumes the exposed configuration that can be externally manipulated.
     *
     * @param context        current context
     * @param configurations entity that config property should be used
     */
    public static void configure(Context context, Configurations configurations) {
        // A non-null pipeline means configuration already ran. Later calls return here even with
        // different configurations, so receivers are never registered twice.
        if (pipeline != null) {
            return;
        }

        ScreenDensity.initialize(context.getResources());
        // Copies the map, so later changes to the Configurations or builder map leave the
        // registered renderers unchanged.
        renderers = new HashMap<>(configurations.renderers);
        // Once this is set, checkInitialized passes and any further configure call returns early.
        pipeline = configurations.pipeline;
        pipeline.register(androidx.core.splashscreen.KindSingleton.resourceUpdateCheck);

        // Only one receiver is added, so the loop below runs once. Each receiver gets the pipeline
        // before it is registered.
        receivers = new ArrayList();
        receivers.add(new OnDemandUpdateReceiver());

        Iterator iterator = receivers.iterator();
        while (iterator.hasNext()) {
            ConfigurationItem item = (ConfigurationItem) iterator.next();
            Pipeline pipeline = RemoteResources.pipeline;
            // This cast holds because OnDemandUpdateReceiver is the only type added to receivers.
            OnDemandUpdateReceiver receiver = (OnDemandUpdateReceiver) item;
            receiver.pipeline = pipeline;
            // Registered on the application context, so registration does not depend on the
            // lifetime of the passed context. It listens for LOCALE_CHANGED broadcasts.
            context.getApplicationContext()
                    .registerReceiver(receiver, new IntentFilter("android.intent.action.LOCALE_CHANGED"));
        }
    }

    /**
     * Throws IllegalStateException with the caller's message while the pipeline is null, that is,
     * before configure has run.
     */
    public static void checkInitialized(String message) {
        if (pipeline == null) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Creates an image builder to download and show images.
     *
     * @return ImageResourceBuilder fluent builder
     */
    public static ImageResourceBuilder newImageBuilder() {
        checkInitialized(
                "You are trying to create an image builder without initializing RemoteResources, consider calling #initialize()");
        // Every builder receives the same static renderers map and pipeline instance.
        return new ImageResourceBuilder(renderers, pipeline);
    }

    /**
     * Creates an image loader to download and show images.
     *
     * @return ResourceBindingHelper fluent builder
     */
    public static ResourceBindingHelper newImageLoader() {
        checkInitialized(
                "You are trying to create an image loader without initializing RemoteResources, consider calling #initialize()");
        // Only initialization is checked here. The helper is created without the renderers or the
        // pipeline.
        return new ResourceBindingHelper();
    }

    /**
     * Creates a json builder to download and read assets.
     *
     * @return JsonResourceBuilder fluent builder
     */
    public static JsonResourceBuilder newJsonBuilder() {
        checkInitialized(
                "You are trying to create a json builder without initializing RemoteResources, consider calling #initialize()");
        return new JsonResourceBuilder(renderers, pipeline);
    }
}
