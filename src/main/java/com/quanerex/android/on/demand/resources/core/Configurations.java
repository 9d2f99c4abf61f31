/*
 * Holds the pipeline and the renderer map that configure remote resource loading. createBuilder
 * prefills a ConfigurationsBuilder with a pipeline from PipelineFactory and a single ImageView
 * renderer factory. Callers then build a Configurations from the builder's fields, as
 * RemoteResources.initialize does.
 */
package com.quanerex.android.on.demand.resources.core;

import android.content.Context;
import android.widget.ImageView;

import com.google.firebase.ml.modeldownloader.internal.AppUiHelpers;
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper;
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;
import com.quanerex.android.on.demand.resources.core.pipeline.PipelineFactory;
import com.quanerex.android.on.demand.resources.internal.renderer.ImageRendererFactory;

import java.util.Map;

public final class Configurations {

    public final Map renderers;
    public final Pipeline pipeline;

    public Configurations(Pipeline pipeline, Map renderers) {
        AppUiHelpers.requireNonNulls(this, pipeline, renderers);
        // The map is stored as given. RemoteResources.configure copies it, so later edits to this
        // map don't reach the registered renderers.
        this.renderers = renderers;
        this.pipeline = pipeline;
    }

    /**
     * Creates a configuration builder that sets a default pipeline.
     *
     * @param context current context
     * @return pre configured ConfigurationsBuilder
     */
    public static ConfigurationsBuilder create(Context context) {
        // Delegates directly, so both methods return a new, equally prefilled builder on each
        // call.
        return createBuilder(context);
    }

    public static ConfigurationsBuilder createBuilder(Context context) {
        ConfigurationsBuilder builder = new ConfigurationsBuilder();

        AccountRecoveryMapper mapper = new AccountRecoveryMapper(6);
        // Renderers are keyed by view class, and this is the only entry the default builder adds.
        builder.renderers.put(ImageView.class, new ImageRendererFactory(mapper));
        // The context is used only to create the pipeline.
        builder.pipeline = PipelineFactory.create(context);
        return builder;
    }
}
