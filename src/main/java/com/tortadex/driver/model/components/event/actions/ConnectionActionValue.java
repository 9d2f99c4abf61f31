/*
 * Carries one connection string for a connection action; the class defines no getter for it.
 */
package com.tortadex.driver.model.components.event.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ConnectionActionValue extends OnEventActionValueDTO {

    /**
     * CREATOR is a requirement to Parcelable implementations to help parcel the object definition by reflection.
     */
    public static final Parcelable.Creator<ConnectionActionValue> CREATOR = new ModelParcelCreator(8);
    private final String connection;

    public ConnectionActionValue(Parcel in) {
        super(in);
        connection = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes just the connection string, the single entry the constructor reads after the
        // empty super(in).
        dest.writeString(connection);
    }

    @Override
    public String toString() {
        // Unlike the sibling value classes, the connection is printed without quotes.
        return "ConnectionActionValue{" +
                "connection=" + connection + '}';
    }
}
