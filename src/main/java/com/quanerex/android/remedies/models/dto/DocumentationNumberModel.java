/*
 * Carries the documentation number step's data through a Parcel: the inherited fields first, then
 * the two combos, the two texts and the numeric flag, read back by the Parcel constructor in the
 * same order. A combo left null is written as null and reads back as null, so either combo may be
 * absent after reading.
 */
package com.quanerex.android.remedies.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * The documentation number step: up to two dropdowns and a text field with its placeholder,
 * helper text and whether it takes digits only.
 */
@KeepName
@Model
public class DocumentationNumberModel extends AbstractModel {

    public static final Parcelable.Creator<DocumentationNumberModel> CREATOR = new DocumentationNumberModelCreator();

    private ComboModel firstCombo;
    private ComboModel secondCombo;
    private String placeholder;
    private String helper;
    private boolean numeric;

    public DocumentationNumberModel() {
        super();
    }

    public DocumentationNumberModel(Parcel parcel) {
        super(parcel);
        // ComboModel's class loader lets readParcelable find its creator.
        firstCombo = parcel.readParcelable(ComboModel.class.getClassLoader());
        secondCombo = parcel.readParcelable(ComboModel.class.getClassLoader());
        placeholder = parcel.readString();
        helper = parcel.readString();
        // The flag travels as one byte: true is written as 1, and any nonzero byte reads as true.
        numeric = parcel.readByte() != 0;
    }

    public ComboModel getFirstCombo() {
        return firstCombo;
    }

    public ComboModel getSecondCombo() {
        return secondCombo;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getHelper() {
        return helper;
    }

    public boolean isNumeric() {
        return numeric;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(firstCombo, flags);
        parcel.writeParcelable(secondCombo, flags);
        parcel.writeString(placeholder);
        parcel.writeString(helper);
        parcel.writeByte((byte) (numeric ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
