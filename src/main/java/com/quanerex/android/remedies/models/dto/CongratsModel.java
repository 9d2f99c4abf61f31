/*
 * Carries the closing step's data through a Parcel. writeToParcel writes the inherited fields
 * first, then subtitle, asset and status, and the Parcel constructor reads them back in that same
 * order. Any of the three may be null, and the parcel carries the null through.
 */
package com.quanerex.android.remedies.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * The closing step: the inherited title, a subtitle, an image asset and a status
 * ("success", "warning" or "error") that picks the screen colours.
 */
@KeepName
@Model
public class CongratsModel extends AbstractModel {

    public static final Parcelable.Creator<CongratsModel> CREATOR = new CongratsModelCreator();

    private String subtitle;
    private Asset asset;
    private String status;

    public CongratsModel() {
        super();
    }

    public CongratsModel(Parcel parcel) {
        super(parcel);
        subtitle = parcel.readString();
        // Asset's own class loader is passed so readParcelable can rebuild it. A null written by
        // writeParcelable reads back as null.
        asset = parcel.readParcelable(Asset.class.getClassLoader());
        status = parcel.readString();
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Asset getAsset() {
        return asset;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(subtitle);
        parcel.writeParcelable(asset, flags);
        parcel.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
