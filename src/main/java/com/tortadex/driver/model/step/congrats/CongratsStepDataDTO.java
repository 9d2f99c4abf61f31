/*
 * A parcelable step payload that adds the changeStatus map after the StepDataDTO fields; the
 * Parcel constructor and writeToParcel both put the parent's fields first, then the map.
 */
package com.tortadex.driver.model.step.congrats;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.step.ParcelCreatorDispatcher;
import com.tortadex.driver.model.step.StepDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.HashMap;

@Model
public class CongratsStepDataDTO extends StepDataDTO {

    private final HashMap<String, Object> changeStatus;

    public final static Parcelable.Creator<CongratsStepDataDTO> CREATOR =
            new ParcelCreatorDispatcher(4);

    public CongratsStepDataDTO(Parcel in) {
        super(in);
        // readHashMap rebuilds each value from the type tag writeValue stored, so the map may hold
        // strings, numbers, nested maps or lists; a null map written by writeMap reads back as
        // null.
        changeStatus = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CongratsStepDataDTO{");
        sb.append("changeStatus=").append(changeStatus);
        sb.append('}').append(super.toString());
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeMap(changeStatus);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final HashMap<String, Object> getChangeStatus() {
        return changeStatus;
    }
}
