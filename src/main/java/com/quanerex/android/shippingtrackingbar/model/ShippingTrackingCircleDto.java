/*
 * Segment typed "node_circle" in serialized data, adding an icon string to the shared position,
 * color and label. accept casts the visitor to ShippingTrackingRenderer and calls visitCircle, so
 * any other visitor type throws ClassCastException. writeToParcel appends icon after the parent
 * fields, and the Parcel constructor reads it last, which keeps both sides in one order.
 */
package com.quanerex.android.shippingtrackingbar.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.shippingtrackingbar.view.ShippingTrackingRenderer;

@Model
public class ShippingTrackingCircleDto extends ShippingTrackingSegmentDto {
    public static final Parcelable.Creator<ShippingTrackingCircleDto> CREATOR = new com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator(11);
    public static final String NAME = "node_circle";
    private String icon;

    public ShippingTrackingCircleDto() {
    }

    @Override
    public String getName() {
        return "node_circle";
    }

    @Override
    public void accept(ShippingTrackingVisitor visitor) {
        ((ShippingTrackingRenderer) visitor).visitCircle(this);
    }

    public String getIcon() {
        return this.icon;
    }

    public String toString() {
        return "ShippingTrackingCircleDto{icon='" + this.icon + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // writeString also accepts a null icon, and readString returns it as null.
        parcel.writeString(this.icon);
    }

    public ShippingTrackingCircleDto(Parcel in) {
        super(in);
        this.icon = in.readString();
    }
}
