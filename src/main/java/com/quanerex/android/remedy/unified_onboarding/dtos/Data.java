/*
 * Holds a pattern, an int value, three strings (dimension, comparison, ratio) and a list of
 * Component entries, and moves them through a Parcel. Both constructors set all six final fields.
 * The Parcel layout is fixed by writeToParcel and mirrored field by field in the Parcel
 * constructor.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Model
public class Data implements Parcelable {

    public static final Parcelable.Creator<Data> CREATOR = (Parcelable.Creator) new ModelCreator(5);
    public final List<Component> components;
    public final String comparison;
    public final String dimension;
    public final String pattern;
    public final String ratio;
    public final int value;

    /**
     * Read order is pattern, components, value, dimension, comparison, ratio; value is a plain
     * int, so unlike the strings it can never come back null.
     */
    public Data(Parcel parcel) {
        this.pattern = parcel.readString();
        // A components list written as null is read back as null, not as an empty list.
        this.components = parcel.createTypedArrayList(Component.CREATOR);
        this.value = parcel.readInt();
        this.dimension = parcel.readString();
        this.comparison = parcel.readString();
        this.ratio = parcel.readString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Validation{pattern='");
        builder.append(this.pattern).append('\'').append(", components='");
        // components is appended through List.toString, so each element prints with its own
        // toString.
        builder.append(this.components);
        builder.append('\'');
        builder.append(", value='");
        builder.append(this.value);
        builder.append('\'');
        builder.append(", dimension='");
        builder.append(this.dimension).append('\'').append(", comparison='");
        builder.append(this.comparison).append('\'').append(", ratio='");
        return builder.append(this.ratio).append('\'').append('}').toString();
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.pattern);
        parcel.writeTypedList(this.components);
        parcel.writeInt(this.value);
        parcel.writeString(this.dimension);
        parcel.writeString(this.comparison);
        parcel.writeString(this.ratio);
    }

    public Data(String pattern, List<Component> components, int value, String dimension, String comparison, String ratio) {
        this.pattern = pattern;
        this.components = components;
        this.value = value;
        this.dimension = dimension;
        this.comparison = comparison;
        this.ratio = ratio;
    }
}
