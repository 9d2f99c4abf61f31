/*
 * Holds a reason and a target component id as strings, parceled reason first, then toComponentId.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class OUError implements Parcelable {

    public static final Parcelable.Creator<OUError> CREATOR = (Parcelable.Creator) new ModelCreator(11);
    public final String reason;
    public final String toComponentId;

    /**
     * Reads in the order writeToParcel writes; swapping the two reads would exchange the reason
     * and the target id.
     */
    public OUError(Parcel parcel) {
        this.reason = parcel.readString();
        this.toComponentId = parcel.readString();
    }

    /**
     * Labels use snake_case (to_component_id) rather than the field name.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("OUError{reason='");
        builder.append(this.reason).append('\'').append(", to_component_id='");
        return builder.append(this.toComponentId).append('\'').append('}').toString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.reason);
        parcel.writeString(this.toComponentId);
    }

    /**
     * Either argument may be null; writeString and readString carry null through unchanged.
     */
    public OUError(String reason, String toComponentId) {
        this.reason = reason;
        this.toComponentId = toComponentId;
    }
}
