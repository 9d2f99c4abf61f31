package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

/**
 * The "show in map" choice of the store challenge: a titled yes/no component whose value may be
 * unset.
 */
@Model
public final class MapVisibility extends OUComponent {

    public static final Parcelable.Creator<MapVisibility> CREATOR = (Parcelable.Creator) new ModelCreator(3);

    public final String title;
    public final Boolean value;

    public MapVisibility(String id, String type, String trackId, List<Validation> validations, String title, Boolean value) {
        super(id, type, trackId, validations);
        this.title = title;
        this.value = value;
    }

    /** Reads the base fields first, then title and the nullable value (-1 null, 0 false, 1 true). */
    public MapVisibility(Parcel parcel) {
        super(parcel);
        this.title = parcel.readString();
        int flag = parcel.readInt();
        this.value = flag == -1 ? null : Boolean.valueOf(flag == 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.title);
        parcel.writeInt(this.value == null ? -1 : (this.value ? 1 : 0));
    }
}
