/*
 * Schedules rendering of a resource into a view on the main thread when the resource is not yet
 * cached. The view is held weakly, so if the view has been released by then, the action does
 * nothing.
 */
package com.quanerex.android.on.demand.resources.internal.action;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.motion.widget.PairKindRunnable;

import com.google.firebase.perf.logging.b;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction;
import com.quanerex.android.on.demand.resources.internal.pipeline.DefaultPipeline;

import java.lang.ref.WeakReference;

public final class ViewRenderAction implements PipelineAction {

    public final Resource resource;
    public final b logger;
    /**
     * A weak reference, so that a queued action does not keep the view alive.
     */
    public final WeakReference<View> viewRef;

    public ViewRenderAction(Resource resource, b logger, View view) {
        this.resource = resource;
        this.logger = logger;
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public final void execute(final Pipeline pipeline) {
        final View view = viewRef.get();
        if (view != null && !((DefaultPipeline) pipeline).cache.isCached(resource)) {
            // Posting to a main-looper Handler runs the runnable on the main thread, whatever
            // thread execute runs on.
            new Handler(Looper.getMainLooper())
                    .post(new PairKindRunnable(this, view, 25));
        }
    }
}
