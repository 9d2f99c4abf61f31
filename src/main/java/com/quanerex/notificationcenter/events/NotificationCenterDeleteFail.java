/*
 * Parcelable event holding the id of a news item whose deletion failed; newsId is its only state,
 * so it is the only value written to and read from a parcel.
 */
package com.quanerex.notificationcenter.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;

public final class NotificationCenterDeleteFail implements Parcelable {
    /**
     * Parcels of this type are recreated through ParcelableModelCreator rather than a creator
     * written in this class.
     */
    public static final Parcelable.Creator<NotificationCenterDeleteFail> CREATOR = new ParcelableModelCreator(18);
    public final String newsId;

    public NotificationCenterDeleteFail(String newsId) {
        this.newsId = newsId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NotificationCenterDeleteFail{newsId='");
        builder.append(this.newsId);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.newsId);
    }

    public NotificationCenterDeleteFail(Parcel parcel) {
        // Reads back the single string and passes it to the main constructor, so both construction
        // paths set newsId the same way.
        this(parcel.readString());
    }
}
