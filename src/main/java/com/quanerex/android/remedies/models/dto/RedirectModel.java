/*
 * Extends AbstractModel with the exit deeplink string, which is parcelled after the superclass's
 * fields.
 */
package com.quanerex.android.remedies.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * The step that leaves the identity flow: the app navigates to exitDeeplink.
 */
@KeepName
@Model
public class RedirectModel extends AbstractModel {

    public static final Parcelable.Creator<RedirectModel> CREATOR = new RedirectModelCreator();

    private String exitDeeplink;

    public RedirectModel() {
        super();
    }

    /**
     * Reads the superclass part first, mirroring writeToParcel, so the deeplink is the last string
     * in this object's slice of the parcel.
     */
    public RedirectModel(Parcel parcel) {
        super(parcel);
        exitDeeplink = parcel.readString();
    }

    public String getExitDeeplink() {
        return exitDeeplink;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(exitDeeplink);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
