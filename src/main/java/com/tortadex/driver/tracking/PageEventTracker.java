/*
 * Sends page-view or event tracks to Melidata and Analytics once a location attempt finishes.
 * Callers pick the kind through startPageTracking or startEventTracking. These store the TrackDTO
 * and a weak application-context reference, then request a location with this object as listener.
 * On success, latitude and longitude are added to the matching Melidata track data before sending;
 * on failure, the tracks go out without them. Exceptions from sending are reported to
 * CrashReporter rather than thrown.
 */
package com.tortadex.driver.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.imagepipeline.nativecode.c;
import com.tortadex.driver.login.MeliDriverAuthenticationSiteManager;
import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.model.tracks.TrackContextData;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.model.tracks.analytics.AnalyticsEventDTO;
import com.tortadex.driver.model.tracks.analytics.AnalyticsPageViewDTO;
import com.tortadex.driver.model.tracks.melidata.MelidataTrackDataDTO;
import com.tortadex.driver.service.LocationResultListener;
import com.tortadex.driver.service.MeliDriverLocationProvider;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.MelidataCore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PageEventTracker implements LocationResultListener {

    /**
     * Analytics sends are skipped once this reference has been cleared.
     */
    public WeakReference<Context> contextRef;
    /**
     * Set only when startTracking accepts a DTO; both location callbacks read it.
     */
    public TrackDTO trackDto;
    /**
     * MODE_PAGE or MODE_EVENT; it is 0, page mode, until a start method sets it.
     */
    public int mode;

    private static final int MODE_PAGE = 0;
    private static final int MODE_EVENT = 1;

    /**
     * Copies each event-data entry that has a non-empty name and a non-null value onto the track,
     * then sends it. An exception from any step, including null track data, is reported rather
     * than thrown.
     */
    public static void sendMelidataTrack(TrackBuilder track, MelidataTrackDataDTO trackData) {
        try {
            if (trackData.getEventData() != null) {
                final List<TrackContextData> dataList = trackData.getEventData();

                for (TrackContextData contextData : dataList) {
                    if (!TextUtils.isEmpty(contextData.getName()) && contextData.getValue() != null) {
                        track.withData(contextData.getName(), contextData.getValue());
                    }
                }
            }
            // The track is sent even when there is no event data at all.
            track.send();
        } catch (Exception exception) {
            CrashReporter.reportException(new TrackableException("Melidata track: " + trackData, exception));
        }
    }

    @Override
    public final void onLocation(PositionDTO position) {
        // Coordinates go only into the Melidata track of the current mode; Analytics tracks never
        // receive them.
        if (mode == MODE_PAGE) {
            if (trackDto.getMelidataTrack() != null && trackDto.getMelidataTrack().getPageView() != null) {
                // add location to page event
                trackDto.getMelidataTrack().getPageView().putEventData("latitude", String.valueOf(position.getLatitude()));
                trackDto.getMelidataTrack().getPageView().putEventData("longitude", String.valueOf(position.getLongitude()));
            }
        } else {
            if (trackDto.getMelidataTrack() != null && trackDto.getMelidataTrack().getEvent() != null) {
                // add location to event
                trackDto.getMelidataTrack().getEvent().putEventData("latitude", String.valueOf(position.getLatitude()));
                trackDto.getMelidataTrack().getEvent().putEventData("longitude", String.valueOf(position.getLongitude()));
            }
        }
        // The send comes after the coordinates are added, so the location is part of the payload.
        trackCurrentScreen();
    }

    /**
     * Sends the page view tracks or the event tracks, depending on the mode, to Melidata and Analytics when they are defined
     */
    public final void trackCurrentScreen() {
        // Each branch sends Melidata first, then Analytics, and each send has its own catch, so
        // one failing does not stop the other.
        if (mode == MODE_PAGE) {
            if (trackDto.getMelidataTrack() != null) {
                // send MeliData page view if was defined
                final MelidataTrackDataDTO trackData = trackDto.getMelidataTrack().getPageView();
                if (trackData != null) {
                    // send track to melidata
                    try {
                        // Page tracks use newViewTrack and events use newEventTrack; both take the
                        // path from the track data.
                        sendMelidataTrack(MelidataCore.newViewTrack(trackData.getPath()), trackData);
                    } catch (Exception exception) {
                        CrashReporter.reportException(new TrackableException("Melidata page: " + trackData, exception));
                    }
                }
            }

            // Analytics needs a live context; if the weak reference has been cleared, only
            // Melidata is sent.
            if (contextRef.get() != null && trackDto.getAnalyticsTrack() != null) {
                final Context context = contextRef.get();

                // send analytics page view, if defined
                final AnalyticsPageViewDTO trackData = trackDto.getAnalyticsTrack().getPageView();
                if (trackData != null) {
                    // send track to analytics
                    try {
                        final Map<Integer, String> dimensions = toAnalyticsMap(trackData.getDimensions());
                        final String siteId = MeliDriverAuthenticationSiteManager.getSiteId(context);
                        // The site falls back to "MLA" when no site id is stored or it is empty.
                        com.quanerex.android.analytics.GATracker.sendScreenView(TextUtils.isEmpty(siteId) ? "MLA" : siteId, trackData.getPageId(), dimensions, c.M(), context);
                        trackData.toString();
                    } catch (Exception exception) {
                        CrashReporter.reportException(new TrackableException("Could not track Analytics page: " + trackData, exception));
                        trackData.toString();
                    }
                }
            }
        } else {
            if (trackDto.getMelidataTrack() != null) {
                // send Melidata event, if defined
                final MelidataTrackDataDTO trackData = trackDto.getMelidataTrack().getEvent();
                if (trackData != null) {
                    try {
                        sendMelidataTrack(MelidataCore.newEventTrack(trackData.getPath()), trackData);
                    } catch (Exception exception) {
                        CrashReporter.reportException(new TrackableException("Melidata event: " + trackData, exception));
                    }
                }
            }

            // Same rule as the page branch: without a live context, only the Melidata event goes
            // out.
            if (contextRef.get() != null && trackDto.getAnalyticsTrack() != null) {
                final Context context = contextRef.get();

                // send analytics event, if defined
                final AnalyticsEventDTO trackData = trackDto.getAnalyticsTrack().getEvent();
                if (trackData != null) {
                    try {
                        final Map<Integer, String> dimensions = toAnalyticsMap(trackData.getDimensions());
                        final String siteId = MeliDriverAuthenticationSiteManager.getSiteId(context);
                        // The event is sent with action, category and label in that order, plus
                        // the same site fallback as page views.
                        com.quanerex.android.analytics.GATracker.sendEventWithDimensions(TextUtils.isEmpty(siteId) ? "MLA" : siteId, trackData.getAction(), trackData.getCategory(), trackData.getLabel(), dimensions, c.M(), context);
                        trackData.toString();
                    } catch (Exception exception) {
                        CrashReporter.reportException(new TrackableException("Could not track Analytics event: " + trackData, exception));
                        trackData.toString();
                    }
                }
            }
        }
    }

    /**
     * Returns null, not an empty map, for a null or empty list; otherwise it keeps only String
     * values, keyed by the id cast to int. Example: entries (1, "a") and (2, 5) give {1="a"}. With
     * duplicate ids, the later entry wins.
     */
    public final Map<Integer, String> toAnalyticsMap(List<TrackContextData> dataList) {
        Map<Integer, String> values = null;
        if (dataList != null && !dataList.isEmpty()) {
            values = new HashMap<>();
            for (TrackContextData data : dataList) {
                if (data.getValue() instanceof String) {
                    values.put((int) data.getId(), (String) data.getValue());
                }
            }
        }
        return values;
    }

    public final void startTracking(Context context, TrackDTO trackDTO) {
        // At least one of the two tracks must be present; otherwise nothing is stored and no
        // location is requested, so nothing is ever sent.
        if (trackDTO != null && (trackDTO.getMelidataTrack() != null || trackDTO.getAnalyticsTrack() != null)) {
            trackDto = trackDTO;
            // The application context is what is kept, weakly; the caller's own context is used
            // only for the location request.
            contextRef = new WeakReference<>(context.getApplicationContext());

            // enqueue location update
            new MeliDriverLocationProvider().requestLocation(context, this);
        }
    }

    /**
     * Starts tracking an event.
     *
     * @param context The context (preferable Activity context) used for location services
     * @param trackDTO A TrackDTO with the set of Melidata and/or Analytics tracks
     */
    public final void startEventTracking(Context context, TrackDTO trackDTO) {
        // The mode is set before startTracking because the callbacks read it; it is set even when
        // the DTO is rejected.
        mode = MODE_EVENT;
        startTracking(context, trackDTO);
    }

    /**
     * Starts tracking a page view.
     *
     * @param context The context (preferable Activity context) used for location services and analytics
     * @param trackDTO A TrackDTO with the set of Melidata and/or Analytics tracks
     */
    public final void startPageTracking(Context context, TrackDTO trackDTO) {
        mode = MODE_PAGE;
        startTracking(context, trackDTO);
    }

    @Override
    public final void onLocationError(com.google.maps.android.clustering.algo.d info) {
        trackCurrentScreen();
    }
}
