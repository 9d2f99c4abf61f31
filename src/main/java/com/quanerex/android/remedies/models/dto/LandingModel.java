/*
 * Adds a description and an Asset to the fields AbstractModel parcels, and appends them after the
 * superclass's data in both directions.
 */
package com.quanerex.android.remedies.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * The landing step: the inherited title, a description and an image asset.
 */
@KeepName
@Model
public class LandingModel extends AbstractModel {

    public static final Parcelable.Creator<LandingModel> CREATOR = new LandingModelCreator();

    private String description;
    private Asset asset;

    public LandingModel() {
        super();
    }

    /**
     * super(parcel) must run first because writeToParcel calls super before writing its own
     * fields. Asset's class loader lets readParcelable find Asset's creator, and a null asset
     * reads back as null.
     */
    public LandingModel(Parcel parcel) {
        super(parcel);
        description = parcel.readString();
        asset = parcel.readParcelable(Asset.class.getClassLoader());
    }

    public String getDescription() {
        return description;
    }

    public Asset getAsset() {
        return asset;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(description);
        parcel.writeParcelable(asset, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
