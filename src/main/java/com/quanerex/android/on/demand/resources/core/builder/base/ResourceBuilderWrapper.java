/*
 * Exposes a builder through the ResourceBuilder interface. getResource forwards the key to the
 * builder's m, so the concrete builder decides the resource type.
 */
package com.quanerex.android.on.demand.resources.core.builder.base;

import androidx.core.text.d;

import com.quanerex.android.on.demand.resources.core.model.Resource;

/**
 * Encapsulates fluent builders.
 */
public final class ResourceBuilderWrapper implements ResourceBuilder {

    public final d builder;

    public ResourceBuilderWrapper(d builder) {
        this.builder = builder;
    }

    public final Resource getResource(String key) {
        return this.builder.m(key);
    }
}
