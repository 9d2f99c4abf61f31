/*
 * A step that can be sent through an Android Parcel, carrying one CongratsStepDataDTO payload
 * after the fields StepDTO handles. The Parcel constructor and writeToParcel both handle the
 * parent's fields first and the payload second, so the two must keep the same order or every later
 * value is read from the wrong place.
 */
package com.tortadex.driver.model.step.congrats;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.step.ParcelCreatorDispatcher;
import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.model.step.StepDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class CongratsStepDTO extends StepDTO {

    private final CongratsStepDataDTO data;

    public final static Parcelable.Creator<CongratsStepDTO> CREATOR =
            new ParcelCreatorDispatcher(3);

    public CongratsStepDTO(Parcel in) {
        super(in);
        // readParcelable gives null back when writeToParcel was handed a null payload.
        data = in.readParcelable(CongratsStepDataDTO.class.getClassLoader());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CongratsStepDTO{");
        sb.append("data=").append(data);
        sb.append('}').append(super.toString());
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final StepDataDTO getData() {
        return data;
    }
}
