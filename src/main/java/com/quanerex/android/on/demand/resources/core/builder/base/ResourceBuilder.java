package com.quanerex.android.on.demand.resources.core.builder.base;

import com.quanerex.android.on.demand.resources.core.model.Resource;

/**
 * Gives the resource of a kind (image, JSON) for a name, as the fluent builders create it.
 */
public interface ResourceBuilder {

    Resource getResource(String key);
}
