package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Error with a reason and a target component id, both nullable strings.
 */
@Model
public class OUError implements Parcelable {

    public static final Parcelable.Creator<OUError> CREATOR = new ModelCreator(11);
    public final String reason;
    public final String toComponentId;

    public OUError(Parcel parcel) {
        this.reason = parcel.readString();
        this.toComponentId = parcel.readString();
    }

    public String toString() {
        StringBuilder builder = android.support.v4.media.c.u("OUError{reason='");
        android.support.v4.media.c.B(builder, this.reason, '\'', ", to_component_id='");
        return android.support.v4.media.c.q(builder, this.toComponentId, '\'', '}');
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Write order reason, then toComponentId, must match the parcel constructor.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.reason);
        parcel.writeString(this.toComponentId);
    }

    public OUError(String reason, String toComponentId) {
        this.reason = reason;
        this.toComponentId = toComponentId;
    }
}
