/*
 * Handles the outcome of a shared resource fetch and routes it, through a DispatchRunnable posted
 * to the main looper, to the pending entry whose URL matches the call. A canceled call reports
 * nothing. A successful response either reuses a file that is already cached or hands the body to
 * a background task. Any other response becomes a ResponseFailureException, and client errors are
 * reported first.
 */
package com.quanerex.android.on.demand.resources.internal.streamer;

import android.os.Handler;
import android.os.Looper;

import androidx.room.KindRunnable;

import com.google.mlkit.common.sdkinternal.MergedDiskCacheEditor;
import com.quanerex.android.on.demand.resources.core.cache.Cache;
import com.quanerex.android.on.demand.resources.core.exception.ResponseFailureException;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.login.listeners.DispatchRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResourceDownloadCallback implements Callback<ResponseBody> {
    /**
     * A single thread shared by every callback instance, so the KindRunnable tasks it runs execute
     * one after another.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Cache cache;
    public final Resource resource;

    public ResourceDownloadCallback(Cache cache, Resource resource) {
        this.cache = cache;
        this.resource = resource;
    }

    @Override
    public final void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
        if (!call.isCanceled()) {
            deliverError(call, t);
        }
    }

    public final void deliverError(retrofit2.Call<ResponseBody> call, Throwable t) {
        // findPendingRequest may return null if no entry matches the call's URL; the null is
        // passed through unchanged.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(OnDemandStreamer.findPendingRequest(call), t));
    }

    @Override
    public final void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!call.isCanceled()) {
            if (response.isSuccessful()) {
                // The resource may already have been cached by another path. In that case the body
                // is closed unread so its connection is released, and the cached file is delivered
                // instead.
                if (this.cache.isCached(this.resource)) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(OnDemandStreamer.findPendingRequest(call), this.cache.getFile(this.resource)));
                    return;
                } else {
                    // On a cache miss the response is handed to KindRunnable on the background
                    // executor, keeping the work off the callback thread.
                    executor.execute(new KindRunnable(this, response, call, 3));
                    return;
                }
            }
            // Only client errors are reported, but every unsuccessful response still falls through
            // to deliverError below.
            if (MergedDiskCacheEditor.isClientError(response)) {
                MergedDiskCacheEditor errorReport = new MergedDiskCacheEditor("Can't download on demand resource").withResponse(response);
                errorReport.withResource(this.resource);
                errorReport.report();
            }
            deliverError(call, new ResponseFailureException(response));
        }
    }
}
