/*
 * Wraps a list of Prediction entries and moves it through a Parcel as one typed list.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class PredictionsList implements Parcelable {

    public static final Parcelable.Creator<PredictionsList> CREATOR = (Parcelable.Creator) new ModelCreator(17);
    public final List<Prediction> predictions;

    public PredictionsList(Parcel parcel) {
        // Each element is rebuilt through Prediction.CREATOR; a list written as null comes back
        // null rather than empty.
        this.predictions = parcel.createTypedArrayList(Prediction.CREATOR);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("PredictionsList{, predictions='");
        // List.toString prints each Prediction through its own toString.
        builder.append(this.predictions);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.predictions);
    }
}
