/*
 * Sends analytics events for QR scans and package deletions, and acts as a pipeline action that
 * decides whether to refetch a resource page. The tracking methods build TrackContextData lists
 * and wrap them in a TrackDTO. Each TrackDTO gets a key prefixed by dataKey and gets expiryKey as
 * its last argument, and is handed to a new PageEventTracker. execute reads the cached timestamp
 * under dataKey and the expiry under expiryKey from pipeline storage. With no timestamp it
 * dispatches a CacheTimestampAction; otherwise it fetches page 0 when the expiry has passed or is
 * absent. getInstance builds the shared instance with the no-argument constructor, so its dataKey
 * and expiryKey stay null unless set.
 */
package com.tortadex.driver.step.scanner.util;

import android.content.Context;
import android.text.TextUtils;

import kotlin.collections.CollectionsKt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.tortadex.driver.model.tracks.TrackContextData;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.step.scanner.model.QRLabelDataDTO;
import com.tortadex.driver.tracking.PageEventTracker;
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class QRTracker implements com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction {

    /**
     * Shared instance created lazily by getInstance; because the field is public it can also be
     * assigned directly.
     */
    public static QRTracker instance;
    public String dataKey;
    public String expiryKey;
    /**
     * The web bridge's call script and the placeholder in it that a message replaces, as the page
     * announces them on connect (WebKitJavascriptChannel.scriptPlaceholders).
     */
    public String callScript;
    public String callPlaceholder;

    public QRTracker(final String dataKey, final String expiryKey) {
        this.dataKey = dataKey;
        this.expiryKey = expiryKey;
    }

    public QRTracker() {
    }

    public static QRTracker getInstance() {
        // Creation happens under the class lock, so concurrent first calls still get one instance.
        synchronized (QRTracker.class) {
            if (instance == null) {
                instance = new QRTracker();
            }
        }
        return instance;
    }

    public void fetchResource(
            final Pipeline pipeline,
            final String cacheTimestamp,
            final int pageNumber) {
        // The page result goes to a PageLoadCallback that carries this action, the pipeline, the
        // page number and the timestamp string.
        pipeline.getRepository().searchResources(cacheTimestamp, pageNumber).enqueue(
                new com.quanerex.android.on.demand.resources.internal.action.PageLoadCallback(this, pipeline, pageNumber, cacheTimestamp));
    }

    public String getBasePath() {
        // A non-empty key gets a trailing slash, e.g. "scanner" gives "scanner/" and the scan key
        // becomes "scanner/qr_detected". An empty or null dataKey is returned unchanged.
        return !TextUtils.isEmpty(dataKey) ? dataKey + "/" : dataKey;
    }

    /**
     * status must be non-null, since it is lower-cased directly, while torchState is optional. For
     * example, ("OK", "On") yields [status=ok, torch_state=on]. Locale.ENGLISH keeps the
     * lower-casing independent of the device locale.
     */
    public List buildContextData(final String status, final String torchState) {
        final List contextData = new ArrayList();
        final TrackContextData statusContext = new TrackContextData();
        statusContext.setName("status");
        statusContext.setValue(status.toLowerCase(Locale.ENGLISH));
        contextData.add(statusContext);

        if (torchState != null) {
            final TrackContextData torchContext = new TrackContextData();
            torchContext.setName("torch_state");
            torchContext.setValue(torchState.toLowerCase(Locale.ENGLISH));
            contextData.add(torchContext);
        }

        return contextData;
    }

    public void trackPackageDeleted(final QRLabelDataDTO item, final Context context) {
        // filterNotNull turns a null shipment into an empty list, so packs_info is "[]" in that
        // case, and otherwise a one-element JSON array. item itself must be non-null.
        final List list = CollectionsKt.filterNotNull(Collections.singletonList(item.shipment));
        final JsonArray elementParsed = new Gson().toJsonTree(list).getAsJsonArray();
        final List contextData = new ArrayList<>();
        final TrackContextData packsInfoContext = new TrackContextData();
        packsInfoContext.setName("packs_info");
        packsInfoContext.setValue(elementParsed);
        contextData.add(packsInfoContext);

        // The second argument is null here, whereas trackEvent passes the upper-cased type.
        final TrackDTO trackDTO = TrackDTO.newEventTrack(
                "DELETE_PACK",
                null,
                contextData,
                getBasePath() + "delete_package",
                null,
                expiryKey
        );

        final PageEventTracker tracker = new PageEventTracker();
        tracker.startEventTracking(context, trackDTO);
    }

    public void trackEvent(final Context context, final List contextData, final String type) {
        final String key = getBasePath() + "qr_detected";
        // type must be non-null. It is upper-cased, so "invalid_format" is sent as
        // "INVALID_FORMAT".
        final TrackDTO trackDTO = TrackDTO.newEventTrack(
                "QR_DETECTED",
                type.toUpperCase(Locale.ENGLISH),
                contextData,
                key,
                null,
                expiryKey
        );

        final PageEventTracker tracker = new PageEventTracker();
        tracker.startEventTracking(context, trackDTO);
    }

    public void trackQrScan(final String status, final String torchState, final Context context) {
        // status is used twice: lower-cased in the context and upper-cased as the event type, so
        // "ok" gives status "ok" and type "OK".
        final List contextData = buildContextData(status, torchState);
        trackEvent(context, contextData, status);
    }

    @Override
    public void execute(final Pipeline pipeline) {
        // Only a DefaultPipeline is accepted; any other Pipeline implementation makes this cast
        // throw ClassCastException.
        final com.quanerex.android.on.demand.resources.internal.pipeline.DefaultPipeline internalPipeline =
                (com.quanerex.android.on.demand.resources.internal.pipeline.DefaultPipeline) pipeline;
        long cacheTimestamp = 0L;

        if (internalPipeline.storage.contains(dataKey)) {
            // The stored value must parse as a long. A stored "0" is handled the same as no entry.
            cacheTimestamp = Long.valueOf(internalPipeline.storage.get(dataKey));
        }

        // Without a timestamp, a CacheTimestampAction for dataKey is passed to the pipeline instead of
        // fetching.
        if (cacheTimestamp == 0L) {
            internalPipeline.dispatch(new com.quanerex.android.on.demand.resources.internal.action.CacheTimestampAction(dataKey));
        } else {
            // A fetch happens only when the current time is later than the expiry. For example,
            // with expiry 1000 and now 1500 page 0 is requested, while at now 900 nothing is done.
            if (internalPipeline.storage.contains(expiryKey)) {
                final long expiryDate = Long.parseLong(internalPipeline.storage.get(expiryKey));
                if (System.currentTimeMillis() > expiryDate) {
                    fetchResource(pipeline, String.valueOf(cacheTimestamp), 0);
                }
            } else {
                // With no expiry stored, a cached timestamp always leads to a fetch.
                fetchResource(pipeline, String.valueOf(cacheTimestamp), 0);
            }
        }
    }
}
