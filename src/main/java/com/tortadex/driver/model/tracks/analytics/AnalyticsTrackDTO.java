/*
 * Holds the analytics side of a track: a page view, an event, or both, each optional. TrackDTO's
 * factories fill only one of the two, and the Parcel constructor reads them in the order
 * writeToParcel writes them.
 */
package com.tortadex.driver.model.tracks.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortadex.driver.model.step.ParcelCreatorDispatcher;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Analytics tracks data transfer object.
 */
@Model
public class AnalyticsTrackDTO implements Parcelable {

    /**
     * Gson maps the JSON key view to this field.
     */
    @SerializedName("view")
    private AnalyticsPageViewDTO pageView;
    /**
     * No annotation, so Gson uses the field name event as its key.
     */
    private AnalyticsEventDTO event;

    /**
     * Creator from parcel.
     */
    public final static Parcelable.Creator<AnalyticsTrackDTO> CREATOR =
            new ParcelCreatorDispatcher(16);

    public AnalyticsTrackDTO(final Parcel in) {
        // Each slot reads back as null when it was null at write time.
        pageView = in.readParcelable(AnalyticsPageViewDTO.class.getClassLoader());
        event = in.readParcelable(AnalyticsEventDTO.class.getClassLoader());
    }

    public AnalyticsTrackDTO() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AnalyticsTrackDTO{");
        sb.append("pageView=").append(pageView);
        sb.append(", event=").append(event);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // This order fixes the parcel layout: page view first, then event.
        dest.writeParcelable(pageView, flags);
        dest.writeParcelable(event, flags);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final AnalyticsPageViewDTO getPageView() {
        return pageView;
    }

    public final AnalyticsEventDTO getEvent() {
        return event;
    }

    public final void setPageView(AnalyticsPageViewDTO pageView) {
        this.pageView = pageView;
    }

    public final void setEvent(AnalyticsEventDTO event) {
        this.event = event;
    }

}
