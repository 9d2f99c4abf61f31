/*
 * Carries a connection step's id, a force-sync flag and the next step's key, and moves them across
 * an Android Parcel. The Parcel constructor reads the three values in the same order that
 * writeToParcel writes them, so the two must change together. The id is exposed only through
 * toString, since there is no getter for it.
 */
package com.tortadex.driver.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.textfield.ComponentParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ConnectionDTO implements Parcelable {
    public static final Parcelable.Creator<ConnectionDTO> CREATOR = new ComponentParcelCreator(26);

    private final String id;
    private final boolean forceSync;
    private final String nextStep;

    public ConnectionDTO(Parcel parcel) {
        this.id = parcel.readString();
        // The flag travels as a single byte. Any nonzero byte reads as true, and writeToParcel
        // only ever writes 1 or 0.
        this.forceSync = parcel.readByte() != 0;
        this.nextStep = parcel.readString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ConnectionDTO{id='");
        builder.append(this.id).append('\'').append(", forceSync=");
        builder.append(this.forceSync);
        builder.append(", nextStep='");
        return builder.append(this.nextStep).append('\'').append('}').toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeByte(this.forceSync ? (byte) 1 : 0);
        parcel.writeString(this.nextStep);
    }

    public final String getNextStep() {
        return this.nextStep;
    }

    public final boolean getForceSync() {
        return this.forceSync;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
