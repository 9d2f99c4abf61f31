package com.quanerex.android.on.demand.resources.core.cache;

import com.quanerex.android.on.demand.resources.core.model.Resource;

import java.io.File;
import java.io.IOException;

import okio.Source;

/**
 * The downloaded resources, kept as files by their keys.
 */
public interface Cache {

    boolean isCached(Resource resource);

    /** The file of the resource, whether or not it was downloaded yet. */
    File getFile(Resource resource);

    /** Writes the downloaded content of the resource to its file. */
    void save(Resource resource, Source source) throws IOException;

    /** The file of a cached resource. */
    File load(Resource resource) throws IOException;
}
