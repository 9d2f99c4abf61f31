/*
 * Mutable holder for a renderer map and a pipeline, filled by Configurations.createBuilder. The
 * map starts empty and the pipeline starts null.
 */
package com.quanerex.android.on.demand.resources.core;

import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;

import java.util.HashMap;

/**
 * Build Configurations Entity
 */
public final class ConfigurationsBuilder {

    public final HashMap renderers;
    public Pipeline pipeline;

    public ConfigurationsBuilder() {
        this.renderers = new HashMap<>();
    }
}
