/*
 * Serves one resource either from the cache or from a single network fetch that many listeners can
 * share. subscribe first drops older registrations with the same request index, then checks the
 * cache. On a hit it posts the cached file to the main looper for this listener alone. On a miss
 * it builds a Retrofit call and, if the static pendingRequests list already holds an entry for the
 * same URL, joins that entry. Otherwise it adds a new entry and enqueues the call with a
 * ResourceDownloadCallback, which finds the entry again by URL once the response or failure
 * arrives.
 */
package com.quanerex.android.on.demand.resources.internal.streamer;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.ml.modeldownloader.internal.AppUiHelpers;
import com.quanerex.android.on.demand.resources.core.cache.Cache;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.core.repository.ResourceApi;
import com.quanerex.android.on.demand.resources.internal.listener.notifier.CallbackNotifier;
import com.quanerex.android.login.listeners.DispatchRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;

public final class OnDemandStreamer {
    /**
     * Static, so it is shared by every streamer instance and read by ResourceDownloadCallback;
     * each entry groups the listeners waiting on one URL.
     */
    public static final CopyOnWriteArrayList<RequestListeners> pendingRequests = new CopyOnWriteArrayList<>();
    public final Cache cache;
    public final ResourceApi repository;
    public final Resource resource;

    public OnDemandStreamer(Cache cache, ResourceApi repository, Resource resource) {
        AppUiHelpers.requireNonNulls(this, repository, cache, resource);
        this.repository = repository;
        this.cache = cache;
        this.resource = resource;
    }

    // Returns the pending request for the same URL, if any.
    public static RequestListeners findPendingRequest(retrofit2.Call call) {
        CopyOnWriteArrayList<RequestListeners> copyOnWriteArrayList = pendingRequests;
        Iterator<RequestListeners> iterator = copyOnWriteArrayList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // Returns null when no entry matches, which subscribe treats as "start a new
                // fetch".
                return null;
            }
            RequestListeners next = iterator.next();
            retrofit2.Call pendingCall = next.call;
            // Entries with a null call are skipped. Matching is by URL rather than by Call
            // identity, so two distinct Call objects for the same URL count as one request.
            if (pendingCall != null && pendingCall.request().url().equals(call.request().url())) {
                return next;
            }
        }
    }

    public final void subscribe(CallbackNotifier listener) {
        // A null listener or one with index -1 skips the deduplication pass entirely.
        if (listener != null && listener.requestIndex != -1) {
            CopyOnWriteArrayList<RequestListeners> copyOnWriteArrayList = pendingRequests;
            Iterator<RequestListeners> iterator = copyOnWriteArrayList.iterator();
            while (iterator.hasNext()) {
                RequestListeners requestListeners = iterator.next();
                Iterator listenerIterator = new ArrayList(requestListeners.listeners).iterator();
                while (listenerIterator.hasNext()) {
                    CallbackNotifier registered = (CallbackNotifier) listenerIterator.next();
                    if (registered != null) {
                        int index = registered.requestIndex;
                        if (index == -1) {
                            continue;
                        } else if (listener.requestIndex == index) {
                            // If a listener with index 7 subscribes again, its earlier index-7
                            // registration is removed from whatever entry held it, so it is not
                            // notified twice.
                            requestListeners.listeners.remove(registered);
                        }
                    }
                }
            }
        }
        Cache cache = this.cache;
        Resource resource = this.resource;
        if (cache.isCached(resource)) {
            // The wrapper has a null call and is not added to pendingRequests, so
            // findPendingRequest can never match it.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(new RequestListeners(null, listener), cache.getFile(resource)));
            return;
        }
        // Locale.ENGLISH keeps the lowercased type name stable on devices whose default locale
        // changes casing rules, such as Turkish dotted and dotless i.
        retrofit2.Call<ResponseBody> fetchResource = this.repository.fetchResource(resource.getType().name().toLowerCase(Locale.ENGLISH), resource.getName(), resource.getQueryParameters());
        RequestListeners findPendingRequest = findPendingRequest(fetchResource);
        if (findPendingRequest == null) {
            // The entry is added before enqueue so that the callback can always look it up by URL
            // when the call completes.
            pendingRequests.add(new RequestListeners(fetchResource, listener));
            fetchResource.enqueue(new ResourceDownloadCallback(cache, resource));
        } else if (listener != null) {
            // A null listener joining an existing fetch adds nothing.
            findPendingRequest.listeners.add(listener);
        }
    }
}
