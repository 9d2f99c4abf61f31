/*
 * Segment typed "node_dot", with no fields beyond the shared position, color and label. accept
 * casts the visitor to ShippingTrackingRenderer and calls visitDot. Parceling is left entirely to
 * the parent, so the Parcel constructor only delegates to super, and the inherited writeToParcel
 * writes everything it reads.
 */
package com.quanerex.android.shippingtrackingbar.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.shippingtrackingbar.view.ShippingTrackingRenderer;

@Model
public class ShippingTrackingDotDto extends ShippingTrackingSegmentDto {
    public static final Parcelable.Creator<ShippingTrackingDotDto> CREATOR = new com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator(12);
    public static final String NAME = "node_dot";

    @Override
    public void accept(ShippingTrackingVisitor visitor) {
        ((ShippingTrackingRenderer) visitor).visitDot(this);
    }

    @Override
    public String getName() {
        return "node_dot";
    }

    public String toString() {
        return "ShippingTrackingDotDto{}";
    }

    public ShippingTrackingDotDto() {
    }

    public ShippingTrackingDotDto(Parcel in) {
        super(in);
    }
}
