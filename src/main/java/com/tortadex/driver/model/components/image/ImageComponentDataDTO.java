/*
 * Holds an image component's action, image id and text, and moves them through a Parcel after the
 * base ComponentDataDTO fields. The three strings are written and read in one fixed order (action,
 * imageId, text), so the constructor and writeToParcel must change together. Getters expose only
 * the image id and the text.
 */
package com.tortadex.driver.model.components.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ImageComponentDataDTO extends ComponentDataDTO {

    public static final Parcelable.Creator<ImageComponentDataDTO> CREATOR = new ModelParcelCreator(22);
    private final String action;
    private final String imageId;
    private final String text;

    public ImageComponentDataDTO(final Parcel parcel) {
        super(parcel);
        // Any of the three strings may be null, since writeString and readString carry null
        // through.
        action = parcel.readString();
        imageId = parcel.readString();
        text = parcel.readString();
    }

    @Override
    public String toString() {
        return "ImageComponentDataDTO{" +
                "action='" + action + '\'' +
                ", imageId='" + imageId + '\'' +
                ", text='" + text + '\'' +
                "} " + super.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(action);
        dest.writeString(imageId);
        dest.writeString(text);
    }

    /* Getters */
    public final String getImageId() {
        return imageId;
    }

    public final String getText() {
        return text;
    }
}
