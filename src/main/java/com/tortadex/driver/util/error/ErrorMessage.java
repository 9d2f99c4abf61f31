/*
 * Parcelable holder for one error message string, which ErrorState fills from an error response
 * body and carries across parcels.
 */
package com.tortadex.driver.util.error;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.tortadex.driver.model.step.ParcelCreatorDispatcher;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ErrorMessage implements Parcelable {
    private final String message;

    /**
     * Reads back the one string that writeToParcel writes, so the two must change together and
     * keep the same order if fields are added.
     */
    public ErrorMessage(final Parcel source) {
        this.message = source.readString();
    }

    @NonNull
    @Override
    public String toString() {
        return "ErrorMessage{" + "message='" + message + '\'' + '}';
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.message);
    }

    public static final Creator<ErrorMessage> CREATOR = new ParcelCreatorDispatcher(26);
}
