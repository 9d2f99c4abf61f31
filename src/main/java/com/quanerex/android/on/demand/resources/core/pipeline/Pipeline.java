package com.quanerex.android.on.demand.resources.core.pipeline;

import com.quanerex.android.on.demand.resources.core.cache.Cache;
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction;
import com.quanerex.android.on.demand.resources.core.repository.ResourceApi;

/**
 * Runs the actions of the on-demand resources (downloads, cache upkeep) one after another, with
 * the resources server and the cache.
 */
public interface Pipeline {

    ResourceApi getRepository();

    Cache getCache();

    void submit(PipelineAction action);

    /** Runs an action that another action produced. */
    void dispatch(PipelineAction action);

    /** Runs an action at configuration. */
    void register(PipelineAction action);
}
