/*
 * Segment typed "bar" in serialized data, adding an optional length to the shared position, color
 * and label. accept casts the visitor to ShippingTrackingRenderer and calls visitBar, so any other
 * visitor type throws ClassCastException. writeToParcel writes the parent fields before length,
 * and the Parcel constructor reads them back in that same order.
 */
package com.quanerex.android.shippingtrackingbar.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.shippingtrackingbar.view.ShippingTrackingRenderer;

@Model
public class ShippingTrackingBarDto extends ShippingTrackingSegmentDto {
    public static final Parcelable.Creator<ShippingTrackingBarDto> CREATOR = new com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator(10);
    public static final String NAME = "bar";
    private Integer length;

    public ShippingTrackingBarDto() {
    }

    @Override
    public String getName() {
        return "bar";
    }

    @Override
    public void accept(ShippingTrackingVisitor visitor) {
        ((ShippingTrackingRenderer) visitor).visitBar(this);
    }

    public Integer getLength() {
        return this.length;
    }

    public String toString() {
        return "ShippingTrackingBarDto{length=" + this.length + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // length may be null here. It is written as a value, so null
        // round-trips.
        parcel.writeValue(this.length);
    }

    public ShippingTrackingBarDto(Parcel in) {
        super(in);
        // Read after super(in) so the order matches writeToParcel. Otherwise the parent's strings
        // would be read as the length.
        this.length = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
