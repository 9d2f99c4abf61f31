package com.quanerex.android.on.demand.resources.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.Map;

/**
 * A resource the app loads from the server on demand (an image, a JSON asset, a font), by its
 * name. Each kind gives the key it is cached under and the query parameters that pick its variant.
 */
@Model
public abstract class Resource {

    private String name;

    public String getName() {
        return name;
    }

    /** Names the resource to load. */
    public void setKey(String key) {
        this.name = key;
    }

    /** The key the resource is cached under. */
    public abstract String getKey();

    /** The query parameters that pick the resource's variant (density, locale, style). */
    public abstract Map getQueryParameters();

    public abstract Type getType();
}
