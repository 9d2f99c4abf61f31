/*
 * Abstract base of the segment types, holding the position, color and label they share. The
 * SubTypes names "bar", "node_circle" and "node_dot" match each subclass's getName value and its
 * NAME constant, under the "type" property. accept lets a visitor dispatch on the concrete kind.
 * Subclasses parcel these three fields first and then their own, so writeToParcel and the Parcel
 * constructor must keep the order position, color, label.
 */
package com.quanerex.android.shippingtrackingbar.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.commons.serialization.annotations.SubType;
import com.quanerex.android.commons.serialization.annotations.SubTypes;
import com.quanerex.android.commons.serialization.annotations.TypeInfo;

import java.io.Serializable;

@Model
@TypeInfo(property = "type")
@SubTypes({@SubType(name = "bar", value = ShippingTrackingBarDto.class), @SubType(name = "node_circle", value = ShippingTrackingCircleDto.class), @SubType(name = "node_dot", value = ShippingTrackingDotDto.class)})
public abstract class ShippingTrackingSegmentDto implements Parcelable, Serializable {
    private String color;
    private String label;
    private Integer position;

    public abstract void accept(ShippingTrackingVisitor shippingTrackingVisitor);

    @Override
    public int describeContents() {
        return 0;
    }

    public abstract String getName();

    public String getColor() {
        return this.color;
    }

    public String getLabel() {
        return this.label;
    }

    public Integer getPosition() {
        return this.position;
    }

    public String toString() {
        return "ShippingTrackingSegmentDto{type='" + getName() + '\'' + ", position=" + this.position
            + ", color='" + this.color + '\'' + ", label='" + this.label + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // position may be null, so it is written with writeValue and read with readValue, unlike
        // the two strings.
        parcel.writeValue(this.position);
        parcel.writeString(this.color);
        parcel.writeString(this.label);
    }

    public ShippingTrackingSegmentDto(Parcel in) {
        this.position = (Integer) in.readValue(Integer.class.getClassLoader());
        this.color = in.readString();
        this.label = in.readString();
    }

    public ShippingTrackingSegmentDto() {
    }
}
