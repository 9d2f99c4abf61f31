/*
 * Parcelable model of a picture: its value string and an optional deeplink, parceled as the value
 * followed by the deeplink.
 */
package com.quanerex.notificationcenter.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;

@Model
public class Picture implements Parcelable {

    private String value;
    /**
     * Null when built through the one-argument or no-argument constructor.
     */
    private String deeplink;

    @Override public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(this.value);
        out.writeString(this.deeplink);
    }

    /**
     * Leaves deeplink null.
     */
    public Picture(String value) {
        this.value = value;
    }

    public Picture(String value, String deeplink) {
        this.value = value;
        this.deeplink = deeplink;
    }

    public Picture(Parcel in) {
        // Read in the order writeToParcel writes them: value, then deeplink.
        this.value = in.readString();
        this.deeplink = in.readString();
    }

    public static final Parcelable.Creator<Picture> CREATOR = new ParcelableModelCreator(24);

    public final String getDeeplink() {
        return deeplink;
    }

    public final String getValue() {
        return value;
    }

    /**
     * The no-argument constructor leaves both fields null.
     */
    public Picture() {
    }

}
