/*
 * An analytics event holding category, action and label strings on top of the dimensions list from
 * AnalyticsTrackDataDTO; newEventTrack in TrackDTO fills it through the setters.
 */
package com.tortadex.driver.model.tracks.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.step.ParcelCreatorDispatcher;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * AnalyticsEvent data transfer object.
 */
@Model
public class AnalyticsEventDTO extends AnalyticsTrackDataDTO {

    private String category;
    private String action;
    private String label;

    /**
     * Creator from parcel.
     */
    public final static Parcelable.Creator<AnalyticsEventDTO> CREATOR =
            new ParcelCreatorDispatcher(14);

    public AnalyticsEventDTO(final Parcel in) {
        // The parent's dimensions are read first because writeToParcel writes them first; the
        // three strings then follow in the order they were written.
        super(in);
        category = in.readString();
        action = in.readString();
        label = in.readString();
    }

    /**
     * All three strings start null; writeString and readString carry null through unchanged.
     */
    public AnalyticsEventDTO() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AnalyticsEventDTO{");
        sb.append("category='").append(category).append('\'');
        sb.append(", action='").append(action).append('\'');
        sb.append(", label='").append(label).append('\'');
        // The parent's text follows the closing brace, e.g. AnalyticsEventDTO{category='c',
        // action='a', label='l'}AnalyticsTrackDataDTO{dimensions=null}.
        sb.append('}').append(super.toString());
        return sb.toString();
    }

    /**
     * Final, so no subclass can add fields to this parcel layout.
     */
    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(category);
        dest.writeString(action);
        dest.writeString(label);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getCategory() {
        return category;
    }

    public final String getAction() {
        return action;
    }

    public final String getLabel() {
        return label;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setAction(String action) {
        this.action = action;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

}
