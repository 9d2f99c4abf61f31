/*
 * Stateless base for action values whose parcel form is empty: the constructor reads nothing and
 * writeToParcel writes nothing.
 */
package com.tortadex.driver.model.components.event.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class OnEventActionValueDTO implements Parcelable {

    public static final Parcelable.Creator<OnEventActionValueDTO> CREATOR = new ModelParcelCreator(9);

    public OnEventActionValueDTO(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The subclass writeToParcel methods do not call this; adding writes here needs matching super
     * calls in each of them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public String toString() {
        return "OnEventActionValueDTO{}";
    }
}
