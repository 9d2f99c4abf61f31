/*
 * Parcelable text label pairing a string value with a line count that defaults to 1. Its fields
 * are parceled as the string followed by the int.
 */
package com.quanerex.notificationcenter.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;

@Model
public class NotifCenterLabel implements Parcelable {

    private String value;
    /**
     * The initializer gives 1 to the no-argument constructor, while the one-argument constructor
     * passes 1 explicitly.
     */
    private int lines = 1;

    @Override public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(this.value);
        out.writeInt(this.lines);
    }

    public NotifCenterLabel(String value, int lines) {
        this.value = value;
        this.lines = lines;
    }

    public NotifCenterLabel(String value) {
        this(value, 1);
    }

    public NotifCenterLabel(Parcel in) {
        this.value = in.readString();
        // Read after the value, matching the order writeToParcel uses.
        this.lines = in.readInt();
    }

    public static final Parcelable.Creator<NotifCenterLabel> CREATOR = new ParcelableModelCreator(22);

    public final int getLines() {
        return lines;
    }

    public final String getValue() {
        return value;
    }

    public NotifCenterLabel() {
    }
}
