/*
 * Parcelable model of one notification action, holding an id, a label and a deeplink, exposed
 * through getters with no setters.
 */
package com.quanerex.notificationcenter.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;

@Model
public class Action implements Parcelable {

    private String id;
    private String label;
    private String deeplink;

    @Override public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.label);
        out.writeString(this.deeplink);
    }

    public Action(Parcel in) {
        this.id = in.readString();
        this.label = in.readString();
        this.deeplink = in.readString();
    }

    /**
     * Parcels of this type are recreated through ParcelableModelCreator.
     */
    public static final Parcelable.Creator<Action> CREATOR = new ParcelableModelCreator(20);

    public final String getDeeplink() {
        return deeplink;
    }

    public final String getId() {
        return id;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * The no-argument constructor leaves every field null.
     */
    public Action() {
    }
}
