package com.quanerex.android.on.demand.resources.internal.cache;

import com.quanerex.android.on.demand.resources.core.cache.Cache;
import com.quanerex.android.on.demand.resources.core.model.Resource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Keeps each resource in a file of the cache directory named by the resource's key. A download is
 * written to a temporary file first and renamed once complete, so a cached file is never partial.
 */
public final class ResourceCache implements Cache {

    private final File directory;

    public ResourceCache(File directory) {
        this.directory = directory;
    }

    @Override
    public boolean isCached(Resource resource) {
        return getFile(resource).isFile();
    }

    @Override
    public File getFile(Resource resource) {
        return new File(directory, resource.getKey());
    }

    @Override
    public void save(Resource resource, Source source) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Can't create the resource cache directory " + directory);
        }
        File target = getFile(resource);
        File partial = new File(directory, resource.getKey() + ".tmp");
        try (BufferedSink sink = Okio.buffer(Okio.sink(partial))) {
            sink.writeAll(source);
        }
        if (!partial.renameTo(target)) {
            partial.delete();
            throw new IOException("Can't store the resource " + resource.getKey());
        }
    }

    @Override
    public File load(Resource resource) throws IOException {
        File file = getFile(resource);
        if (!file.isFile()) {
            throw new FileNotFoundException("Resource " + resource.getKey() + " is not cached");
        }
        return file;
    }
}
