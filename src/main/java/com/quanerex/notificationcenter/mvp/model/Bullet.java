/*
 * Parcelable model of one bullet entry: an icon string and a NotifCenterLabel text. Its Parcel
 * constructor is private, and the public one also accepts a FloxUtils and delegates with the
 * parcel alone.
 */
package com.quanerex.notificationcenter.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxUtils;
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;
import com.quanerex.notificationcenter.mvp.model.bulletlist.NotifBulletListContentData;

@Model
public class Bullet implements Parcelable {

    private String icon;
    private NotifCenterLabel text;

    @Override
    public String toString() {
        return "Bullet{" +
                "icon='" + icon + '\'' +
                ", text=" + text +
                '}';
    }

    @Override public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(this.icon);
        // The label is written as a nested parcelable, so its class name goes ahead of its own
        // fields in the parcel.
        out.writeParcelable(this.text, flags);
    }

    private Bullet(Parcel in) {
        this.icon = in.readString();
        // Read order must match writeToParcel: the icon first, then the label, loaded with the
        // class loader of NotifBulletListContentData.
        this.text = (NotifCenterLabel) in.readParcelable(NotifBulletListContentData.class.getClassLoader());
    }

    public Bullet(Parcel in, FloxUtils floxUtils) {
        this(in);
    }

    public static final Parcelable.Creator<Bullet> CREATOR = new ParcelableModelCreator(21);

    public final String getIcon() {
        return icon;
    }

    public final NotifCenterLabel getText() {
        return text;
    }

    /**
     * The no-argument constructor leaves icon and text null.
     */
    public Bullet() {
    }
}
