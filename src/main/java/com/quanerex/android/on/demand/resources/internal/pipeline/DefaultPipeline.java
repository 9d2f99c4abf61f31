/*
 * Pipeline that runs each submitted action on a single background thread, one at a time in
 * submission order. dispatch and register both go through submit, so all three entry points behave
 * the same. The storage, repository and cache are held here for the actions, and getters are
 * provided only for the repository and cache.
 */
package com.quanerex.android.on.demand.resources.internal.pipeline;

import androidx.constraintlayout.motion.widget.PairKindRunnable;

import com.quanerex.android.on.demand.resources.core.cache.Cache;
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction;
import com.quanerex.android.on.demand.resources.core.repository.ResourceApi;
import com.quanerex.android.on.demand.resources.core.storage.KeyValueStorage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultPipeline implements Pipeline {

    public final ExecutorService executor;

    public final KeyValueStorage storage;

    public final ResourceApi repository;

    public final Cache cache;

    public DefaultPipeline(
        final KeyValueStorage storage,
        final ResourceApi repository,
        final Cache cache
    ) {
        // A single-thread executor means actions never run concurrently with each other. They
        // queue in FIFO order, so a slow action delays every later one.
        this.executor = Executors.newSingleThreadExecutor();
        this.storage = storage;
        this.repository = repository;
        this.cache = cache;
    }

    @Override
    public ResourceApi getRepository() {
        return repository;
    }

    @Override
    public Cache getCache() {
        return cache;
    }

    @Override
    public void submit(final PipelineAction action) {
        // Returns at once. The action runs later on the pipeline thread, wrapped together with
        // this pipeline.
        executor.execute(new PairKindRunnable(this, action, 26));
    }

    @Override
    public void dispatch(final PipelineAction action) {
        submit(action);
    }

    @Override
    public void register(final PipelineAction action) {
        submit(action);
    }
}
