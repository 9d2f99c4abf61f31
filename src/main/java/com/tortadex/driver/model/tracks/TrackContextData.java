/*
 * A mutable, parcelable entry of id, name and value, used as items in the dimension and event-data
 * lists that the tracking DTOs carry. The Parcel constructor and writeToParcel both follow the
 * order id, name, value.
 */
package com.tortadex.driver.model.tracks;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.step.ParcelCreatorDispatcher;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Track context data data transfer object.
 */
@Model
public class TrackContextData implements Parcelable {

    private long id;
    private String name;
    private Object value;

    /**
     * Creator from parcel.
     */
    public final static Parcelable.Creator<TrackContextData> CREATOR =
            new ParcelCreatorDispatcher(12);

    public TrackContextData(final Parcel in) {
        id = in.readLong();
        name = in.readString();
        // readValue restores whatever type writeValue tagged, so value may come back as null, a
        // string, a number or any other type Parcel can write.
        value = in.readValue(Object.class.getClassLoader());
    }

    /**
     * Leaves id at 0 and name and value null until the setters run, as setPacksAmount does.
     */
    public TrackContextData() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TrackContextData{");
        // id is a long yet is quoted like the strings, so an id of 5 prints as id='5'.
        sb.append("id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeValue(value);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final Object getValue() {
        return value;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

}
