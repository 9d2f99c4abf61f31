/*
 * Wraps an ImageComponentDataDTO payload as a centered image component for parceling. The base
 * ComponentDTO fields are written first and the payload after them, and the Parcel constructor
 * reads them back in that same order.
 */
package com.tortadex.driver.model.components.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.tortadex.driver.model.step.ComponentDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ImageComponentDTO extends ComponentDTO<ImageComponentDataDTO> {

    public static final String NAME = "centered_image_component";
    public static final Parcelable.Creator<ImageComponentDTO> CREATOR = new ModelParcelCreator(21);

    public ImageComponentDTO(final Parcel parcel) {
        super(parcel);
        // Passing the payload class's loader lets readParcelable load ImageComponentDataDTO and
        // use its CREATOR.
        data = parcel.readParcelable(ImageComponentDataDTO.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }
}
