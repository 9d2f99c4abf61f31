/*
 * Holds order notification content: a picture from the parent class plus shipping-tracking
 * segments, bullets and a text label, all carried through Parcels. The default constructor makes
 * both lists empty, while the Parcel path fills them from the stream. writeToParcel and the
 * private Parcel constructor must keep the same field order: parent fields, tracking list, text,
 * bullets. describeActions builds a summary that includes the tracking segments through toString.
 */
package com.quanerex.notificationcenter.mvp.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.FloxMarker;
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;
import com.quanerex.android.shippingtrackingbar.model.ShippingTrackingSegmentDto;
import com.quanerex.notificationcenter.mvp.model.Bullet;
import com.quanerex.notificationcenter.mvp.model.NotifCenterLabel;
import com.quanerex.notificationcenter.mvp.model.picture.NotifPictureContentData;

import java.util.ArrayList;
import java.util.List;

@Model
public class NotifOrderContentData extends NotifPictureContentData {

    public static final Parcelable.Creator<NotifOrderContentData> CREATOR = new ParcelableModelCreator(27);

    private List<ShippingTrackingSegmentDto> shippingTracking;

    private List<Bullet> bullets;

    private NotifCenterLabel text;

    public NotifOrderContentData() {
        shippingTracking = new ArrayList<>();
        bullets = new ArrayList<>();
    }

    public final List<ShippingTrackingSegmentDto> getShippingTracking() {
        return shippingTracking;
    }

    public final List<Bullet> getBullets() {
        return bullets;
    }

    public final NotifCenterLabel getText() {
        return text;
    }

    @Override
    public final String describeActions() {
        // Example: a parent summary "a", two bullets and one segment s give "a,2," followed by the
        // toString text containing "s;". With no segments the result stops at "a,2".
        String desc = super.describeActions() + "," + bullets.size();
        if (!shippingTracking.isEmpty()) {
            desc += "," + toString();
        }
        return desc;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        // Each segment's own toString is followed by ';', so segments s1 and s2 give "s1;s2;".
        for (ShippingTrackingSegmentDto part : shippingTracking) {
            out.append(part).append(';');
        }
        return "NotifPurchaseContentData{" +
                "shippingTracking=" + out +
                '}';
    }

    /*                                                                                      *
     * ###################################################################################  *
     * #################################   ANDROID CONTRACT   ############################  *
     * ###################################################################################  *
     *                                                                                      */

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // writeList pairs with readArrayList below, while the bullets use writeTypedList and must
        // be read with createTypedArrayList and Bullet.CREATOR; mixing the pairs would misread the
        // stream.
        dest.writeList(shippingTracking);
        dest.writeParcelable(text, flags);
        dest.writeTypedList(bullets);
    }

    /**
     * Private, so rebuilding from a Parcel goes through the public constructor that also takes a
     * FloxMarker.
     */
    private NotifOrderContentData(Parcel in) {
        super(in);
        shippingTracking = in.readArrayList(NotifOrderContentData.class.getClassLoader());
        text = in.readParcelable(NotifCenterLabel.class.getClassLoader());
        bullets = in.createTypedArrayList(Bullet.CREATOR);
    }

    // Entry point for the shared parcelable creator
    public NotifOrderContentData(Parcel in, FloxMarker marker) {
        // The marker is not used; it only gives this constructor a distinct public signature.
        this(in);
    }
}
