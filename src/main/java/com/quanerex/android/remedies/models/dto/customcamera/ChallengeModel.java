package com.quanerex.android.remedies.models.dto.customcamera;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * The capture challenge of a camera step: its type (sent with the upload), the text read out by
 * voice guidance, and whether it is active (an active one needs the camera permission).
 */
@KeepName
@Model
public class ChallengeModel implements Parcelable {

    public static final Parcelable.Creator<ChallengeModel> CREATOR =
        new Parcelable.Creator<ChallengeModel>() {
            @Override
            public ChallengeModel createFromParcel(Parcel parcel) {
                return new ChallengeModel(parcel);
            }

            @Override
            public ChallengeModel[] newArray(int size) {
                return new ChallengeModel[size];
            }
        };

    private String type;
    private String text;
    private boolean active;

    public ChallengeModel() {
    }

    public ChallengeModel(Parcel parcel) {
        type = parcel.readString();
        text = parcel.readString();
        active = parcel.readByte() != 0;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(type);
        parcel.writeString(text);
        parcel.writeByte((byte) (active ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
