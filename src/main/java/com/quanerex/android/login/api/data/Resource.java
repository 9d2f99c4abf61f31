package com.quanerex.android.login.api.data;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class holds the links that a {@link Resource} can contain.
 *
 * {@link Link}
 */
@Model
public class Resource implements Serializable {

    /**
     * Starts empty so link() works at once; a JSON null for _links replaces it.
     */
    @SerializedName("_links")
    public Map<String, Link> links = new HashMap<>();

    /**
     * Adds a {@link Link} to the Resource without any attributes but href.
     * @param rel   key value for the link.
     * @param href  Href to the link.
     */
    public Resource link(final String rel, final String href) {
        // A rel already present is replaced. Returns this for chaining.
        links.put(rel, new Link(href));
        return this;
    }
}
