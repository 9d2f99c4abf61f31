/*
 * An analytics page view: a page id string added after the dimensions from AnalyticsTrackDataDTO;
 * newPageTrack in TrackDTO sets the page id to the path it is given.
 */
package com.tortadex.driver.model.tracks.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.step.ParcelCreatorDispatcher;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * AnalyticsPageView data transfer object.
 */
@Model
public class AnalyticsPageViewDTO extends AnalyticsTrackDataDTO {

    private String pageId;

    /**
     * Creator from parcel.
     */
    public final static Parcelable.Creator<AnalyticsPageViewDTO> CREATOR =
            new ParcelCreatorDispatcher(15);

    public AnalyticsPageViewDTO(final Parcel in) {
        // Dimensions must be read before pageId, mirroring writeToParcel, which calls super first.
        super(in);
        pageId = in.readString();
    }

    public AnalyticsPageViewDTO() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AnalyticsPageViewDTO{");
        sb.append("pageId='").append(pageId).append('\'');
        // Output looks like
        // AnalyticsPageViewDTO{pageId='p'}AnalyticsTrackDataDTO{dimensions=[...]}.
        sb.append('}').append(super.toString());
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // A null pageId is written and read back as null.
        dest.writeString(pageId);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getPageId() {
        return pageId;
    }

    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

}
