package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Component with a title. The base fields are parcelled before title.
 */
@Model
public class Action extends OUComponent {

    public static final Parcelable.Creator<Action> CREATOR = new ModelCreator(0);
    public final String title;

    public Action(Parcel parcel) {
        super(parcel);
        this.title = parcel.readString();
    }

    public String toString() {
        StringBuilder builder = android.support.v4.media.c.u("Action{id='");
        android.support.v4.media.c.B(builder, this.id, '\'', ", track_id='");
        android.support.v4.media.c.B(builder, this.trackId, '\'', ", title='");
        android.support.v4.media.c.B(builder, this.title, '\'', ", type='");
        return android.support.v4.media.c.q(builder, this.type, '\'', '}');
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * super.writeToParcel must stay first because the parcel constructor calls super(parcel)
     * before reading title.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.title);
    }
}
