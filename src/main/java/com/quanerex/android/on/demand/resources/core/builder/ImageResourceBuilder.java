/*
 * Builder for image resources. The constructor passes the renderers and pipeline to its
 * superclass, x returns this same builder, and m returns a new ImageResource with only its key
 * set.
 */
package com.quanerex.android.on.demand.resources.core.builder;

import androidx.core.text.d;

import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;
import com.quanerex.android.on.demand.resources.internal.entity.ImageResource;

import java.util.Map;

public final class ImageResourceBuilder extends d {

    public ImageResourceBuilder(Map renderers, Pipeline pipeline) {
        super(renderers, pipeline);
    }

    @Override
    public d x() {
        return this;
    }

    @Override
    public Resource m(String key) {
        // A new resource is created on every call, so two calls with the same key give distinct
        // objects.
        final Resource resource = new ImageResource();
        resource.setKey(key);
        return resource;
    }
}
