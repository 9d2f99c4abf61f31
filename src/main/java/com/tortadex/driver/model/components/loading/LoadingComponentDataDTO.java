/*
 * Carries the single text of a loading component. The text is parceled as one string after the
 * base ComponentDataDTO fields, and the Parcel constructor reads it back from the same place.
 */
package com.tortadex.driver.model.components.loading;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class LoadingComponentDataDTO extends ComponentDataDTO {

    public static final Parcelable.Creator<LoadingComponentDataDTO> CREATOR = new ComponentCreator(1);
    private final String text;

    public LoadingComponentDataDTO(final Parcel parcel) {
        super(parcel);
        text = parcel.readString();
    }

    @Override
    public String toString() {
        // The base class's toString output follows this class's text, after the closing brace and
        // a space.
        return "LoadingComponentDataDTO{" +
                "text='" + text + '\'' +
                "} " + super.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
    }

    /* Getters */
    public final String getText() {
        return text;
    }
}
