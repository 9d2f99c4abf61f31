/*
 * Wraps a LoadingComponentDataDTO payload as a centered loading-screen component. It writes the
 * base fields and then the payload, and reads them back in the same order. Its creator is a
 * ComponentCreator rather than a ModelParcelCreator.
 */
package com.tortadex.driver.model.components.loading;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.step.ComponentDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class LoadingComponentDTO extends ComponentDTO<LoadingComponentDataDTO> {

    public static final String NAME = "centered_loading_screen_component";
    public static final Parcelable.Creator<LoadingComponentDTO> CREATOR = new ComponentCreator(0);

    public LoadingComponentDTO(final Parcel parcel) {
        super(parcel);
        data = parcel.readParcelable(LoadingComponentDataDTO.class.getClassLoader());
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
