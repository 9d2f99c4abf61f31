/*
 * Holds a notification's content as a list of bullets, on top of the shared content fields, and
 * carries it across Android Parcels. writeToParcel appends the bullet list after the parent's
 * fields, and the Parcel constructor reads them back in that same order.
 */
package com.quanerex.notificationcenter.mvp.model.bulletlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;
import com.quanerex.notificationcenter.mvp.model.Bullet;
import com.quanerex.notificationcenter.mvp.model.NotifAbstractContentData;

import java.util.ArrayList;
import java.util.List;

@Model
public class NotifBulletListContentData extends NotifAbstractContentData {

    public static final Parcelable.Creator<NotifBulletListContentData> CREATOR = new ParcelableModelCreator(25);

    /**
     * A default-built object gets an empty list, not null, so getBullets and describeActions can
     * use it at once.
     */
    private List<Bullet> bullets = new ArrayList<>();

    public NotifBulletListContentData() {
    }

    public final List<Bullet> getBullets() {
        return bullets;
    }

    @Override
    public final String describeActions() {
        // Appends the bullet count to the parent's summary, so a parent summary of "a" with three
        // bullets gives "a,3".
        return super.describeActions() + "," + bullets.size();
    }

    @Override
    public String toString() {
        return "NotifBulletListContentData{" +
                "bullets=" + bullets +
                '}';
    }

    /*                                                                                      *
     * ###################################################################################  *
     * #################################   ANDROID CONTRACT   ############################  *
     * ###################################################################################  *
     *                                                                                      */

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must come after the parent's fields, because the Parcel constructor reads super(in)
        // first and the list after it.
        dest.writeList(this.bullets);
    }

    @SuppressWarnings("WeakerAccess")
    public NotifBulletListContentData(Parcel in) {
        super(in);
        // A fresh list is needed because readList adds the read items into the list it is given
        // rather than creating one.
        this.bullets = new ArrayList<>();
        in.readList(this.bullets, Bullet.class.getClassLoader());
    }
}
