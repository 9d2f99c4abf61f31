/*
 * A parcelable pair of tracks, one for the analytics side and one for the melidata side, either of
 * which may be null. The two static factories build both halves from one path and shared data
 * lists, one for events and one for page views. copy() duplicates the whole tree by writing it
 * into a Parcel and reading it back, and the Parcel constructor must read the two tracks in the
 * order writeToParcel writes them.
 */
package com.tortadex.driver.model.tracks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortadex.driver.model.step.ParcelCreatorDispatcher;
import com.tortadex.driver.model.tracks.analytics.AnalyticsTrackDTO;
import com.tortadex.driver.model.tracks.melidata.MelidataTrackDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Tracks data transfer object.
 */
@Model
public class TrackDTO implements Parcelable {

    /**
     * Gson maps the JSON key analytics onto this field rather than its own name.
     */
    @SerializedName("analytics")
    private AnalyticsTrackDTO analyticsTrack;

    /**
     * Filled from the JSON key melidata.
     */
    @SerializedName("melidata")
    private MelidataTrackDTO melidataTrack;

    /**
     * Creator from parcel.
     */
    public final static Parcelable.Creator<TrackDTO> CREATOR =
            new ParcelCreatorDispatcher(13);

    /**
     * Each readParcelable gets null back when the matching field was null at write time.
     */
    public TrackDTO(final Parcel in) {
        analyticsTrack = in.readParcelable(AnalyticsTrackDTO.class.getClassLoader());
        melidataTrack = in.readParcelable(MelidataTrackDTO.class.getClassLoader());
    }

    /**
     * An event track for both trackers: the analytics event (category, action, label and
     * dimensions) and the melidata event (path and event data). Any part may be null.
     */
    public static TrackDTO newEventTrack(final String action, final String label,
                                         final java.util.List<TrackContextData> eventData, final String path,
                                         final java.util.List<TrackContextData> dimensions, final String category) {
        // Builds the analytics half: category, action and label go on an event whose dimensions
        // are the given list object itself, not a copy.
        final com.tortadex.driver.model.tracks.analytics.AnalyticsEventDTO analyticsEvent =
                new com.tortadex.driver.model.tracks.analytics.AnalyticsEventDTO();
        analyticsEvent.setCategory(category);
        analyticsEvent.setAction(action);
        analyticsEvent.setLabel(label);
        analyticsEvent.setDimensions(dimensions);
        final com.tortadex.driver.model.tracks.analytics.AnalyticsTrackDTO analyticsTrack =
                new com.tortadex.driver.model.tracks.analytics.AnalyticsTrackDTO();
        analyticsTrack.setEvent(analyticsEvent);
        // The melidata half takes path and eventData and goes in the event slot, while
        // newPageTrack puts the same data type in the page view slot.
        final com.tortadex.driver.model.tracks.melidata.MelidataTrackDataDTO melidataEvent =
                new com.tortadex.driver.model.tracks.melidata.MelidataTrackDataDTO();
        melidataEvent.setPath(path);
        melidataEvent.setEventData(eventData);
        final com.tortadex.driver.model.tracks.melidata.MelidataTrackDTO melidataTrack =
                new com.tortadex.driver.model.tracks.melidata.MelidataTrackDTO();
        melidataTrack.setEvent(melidataEvent);
        final TrackDTO track = new TrackDTO();
        track.setAnalyticsTrack(analyticsTrack);
        track.setMelidataTrack(melidataTrack);
        return track;
    }

    /**
     * A page track for both trackers: the analytics page view (the path as its page id, with the
     * dimensions) and the melidata view (path and view data).
     */
    public static TrackDTO newPageTrack(final String path, final java.util.List<TrackContextData> viewData,
                                        final java.util.List<TrackContextData> dimensions) {
        final com.tortadex.driver.model.tracks.analytics.AnalyticsPageViewDTO pageView =
                new com.tortadex.driver.model.tracks.analytics.AnalyticsPageViewDTO();
        // The same path serves as the analytics page id and, below, as the melidata path, so both
        // halves share one identifier.
        pageView.setPageId(path);
        pageView.setDimensions(dimensions);
        final com.tortadex.driver.model.tracks.analytics.AnalyticsTrackDTO analyticsTrack =
                new com.tortadex.driver.model.tracks.analytics.AnalyticsTrackDTO();
        analyticsTrack.setPageView(pageView);
        final com.tortadex.driver.model.tracks.melidata.MelidataTrackDataDTO melidataView =
                new com.tortadex.driver.model.tracks.melidata.MelidataTrackDataDTO();
        melidataView.setPath(path);
        // View data travels in the eventData field of the same data type the event factory uses.
        melidataView.setEventData(viewData);
        final com.tortadex.driver.model.tracks.melidata.MelidataTrackDTO melidataTrack =
                new com.tortadex.driver.model.tracks.melidata.MelidataTrackDTO();
        melidataTrack.setPageView(melidataView);
        final TrackDTO track = new TrackDTO();
        track.setAnalyticsTrack(analyticsTrack);
        track.setMelidataTrack(melidataTrack);
        return track;
    }

    public TrackDTO() {
    }

    /**
     * Round-trips this object through a Parcel, so the result shares no nested DTOs or lists with
     * the original.
     */
    public final TrackDTO copy() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // Rewinds to the start; without this createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0);
        final TrackDTO copy = TrackDTO.CREATOR.createFromParcel(parcel);
        // Returns the Parcel to Android's pool; it must not be used after this, which is why the
        // copy is built first.
        parcel.recycle();
        return copy;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TrackDTO{");
        sb.append("analyticsTrack=").append(analyticsTrack);
        sb.append(", melidataTrack=").append(melidataTrack);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // writeParcelable records each object's class name before its fields, and writes a null
        // marker for a null track.
        dest.writeParcelable(analyticsTrack, flags);
        dest.writeParcelable(melidataTrack, flags);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final AnalyticsTrackDTO getAnalyticsTrack() {
        return analyticsTrack;
    }

    public final MelidataTrackDTO getMelidataTrack() {
        return melidataTrack;
    }

    public final void setAnalyticsTrack(AnalyticsTrackDTO analyticsTrack) {
        this.analyticsTrack = analyticsTrack;
    }

    public final void setMelidataTrack(MelidataTrackDTO melidataTrack) {
        this.melidataTrack = melidataTrack;
    }

}
