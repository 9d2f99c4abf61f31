/*
 * Base for analytics page views and events, holding their list of dimension entries and parcelling
 * it before any subclass fields. setPacksAmount replaces the first PacksAmount entry with a new
 * one at the end of the list.
 */
package com.tortadex.driver.model.tracks.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.tracks.TrackContextData;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics Track Data data transfer object.
 */
@Model
public abstract class AnalyticsTrackDataDTO implements Parcelable {

    private List<TrackContextData> dimensions;

    /**
     * Constructor from parcel.
     *
     * @param in parcel
     */
    public AnalyticsTrackDataDTO(final Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // stays null.
        dimensions = in.createTypedArrayList(TrackContextData.CREATOR);
    }

    public AnalyticsTrackDataDTO() {
    }

    /**
     * Example: with dimensions [{1, PacksAmount, A}, {2, Other, B}], calling with ("C", 7) removes
     * the first entry and appends {7, PacksAmount, C}; index must not be null, since intValue() is
     * called on it.
     */
    public final void setPacksAmount(String trackSubstatusName, Integer index) {

        if (dimensions == null) {
            dimensions = new ArrayList<>();
        }

        TrackContextData packsAmount = null;
        // Only the first match is removed; later entries with the same name stay.
        for (TrackContextData item : dimensions) {
            if ("PacksAmount".equals(item.getName())) {
                packsAmount = item;
                break;
            }
        }

        if (packsAmount != null) {
            dimensions.remove(packsAmount);
        }

        packsAmount = new TrackContextData();
        packsAmount.setName("PacksAmount");
        packsAmount.setValue(trackSubstatusName);
        packsAmount.setId(index.intValue());

        dimensions.add(packsAmount);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AnalyticsTrackDataDTO{");
        sb.append("dimensions=").append(dimensions);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeTypedList(dimensions);
    }

    public final List<TrackContextData> getDimensions() {
        return dimensions;
    }

    public final void setDimensions(List<TrackContextData> dimensions) {
        this.dimensions = dimensions;
    }

}
