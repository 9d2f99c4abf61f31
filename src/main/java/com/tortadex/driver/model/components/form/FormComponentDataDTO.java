/*
 * Holds the settings and current state of one form text input: labels, keyboard type, mask, line
 * and character limits, validation message, entered value, focus flag and a list of constraints
 * exposed through ConstraintsProvider. The Parcel constructor and writeToParcel move the fields in
 * one fixed order after the base class's own fields. Adding or reordering a field therefore means
 * changing both methods together. The fields are final and only getters are offered.
 */
package com.tortadex.driver.model.components.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortadex.driver.model.components.constraints.ComponentConstraint;
import com.tortadex.driver.model.components.constraints.ConstraintsProvider;
import com.tortadex.driver.model.components.detailrow.ModelParcelCreator;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.ArrayList;
import java.util.List;

@Model
public class FormComponentDataDTO extends ComponentDataDTO implements ConstraintsProvider {

    public static final Parcelable.Creator<FormComponentDataDTO> CREATOR = new ModelParcelCreator(12);
    private final String title;
    /**
     * Gson binds this field to the lowercase JSON key "placeholder".
     */
    @SerializedName("placeholder")
    private final String placeHolder;
    private final String keyboardType;
    private final List<ComponentConstraint> constraints;
    private final String validationError;
    private final String value;
    private final boolean focus;
    private final int maxLines;
    private final int maxCharacters;
    private final String mask;
    private final String helperText;

    public FormComponentDataDTO(final Parcel parcel) {
        super(parcel);
        title = parcel.readString();
        placeHolder = parcel.readString();
        keyboardType = parcel.readString();
        // readList appends to the list it is given, so a fresh empty list is made first. After
        // unparceling the field is an empty list, not null, when nothing was written.
        constraints = new ArrayList<>();
        parcel.readList(constraints, ComponentConstraint.class.getClassLoader());
        validationError = parcel.readString();
        value = parcel.readString();
        // The flag travels as an int. writeToParcel stores 1 for true and 0 for false, and only 1
        // reads back as true.
        focus = parcel.readInt() == 1;
        maxLines = parcel.readInt();
        maxCharacters = parcel.readInt();
        mask = parcel.readString();
        helperText = parcel.readString();
    }

    @Override
    public String toString() {
        return "FormComponentDataDTO{" +
                "title='" + title + '\'' +
                ", placeHolder='" + placeHolder + '\'' +
                ", keyboardType='" + keyboardType + '\'' +
                ", constraints=" + constraints +
                ", validationError='" + validationError + '\'' +
                ", value='" + value + '\'' +
                ", focus=" + focus +
                ", maxLines=" + maxLines +
                ", maxCharacters=" + maxCharacters +
                ", mask='" + mask + '\'' +
                ", helperText='" + helperText + '\'' +
                '}' + super.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // The base fields go first, matching the constructor's super(parcel) call. Each write
        // below pairs with the read at the same position there; for example, the int that follows
        // the focus flag is always maxLines.
        super.writeToParcel(dest, flags);

        dest.writeString(title);
        dest.writeString(placeHolder);
        dest.writeString(keyboardType);
        dest.writeList(constraints);
        dest.writeString(validationError);
        dest.writeString(value);
        dest.writeInt(focus ? 1 : 0);
        dest.writeInt(maxLines);
        dest.writeInt(maxCharacters);
        dest.writeString(mask);
        dest.writeString(helperText);
    }

    @Override
    public final List<ComponentConstraint> getConstraints() {
        // Returns the held list itself rather than a copy, so a caller that modifies it changes
        // this object's constraints.
        return constraints;
    }

    /* Getters */
    public final String getHelperText() {
        return helperText;
    }

    public final String getKeyboardType() {
        return keyboardType;
    }

    public final String getMask() {
        return mask;
    }

    public final int getMaxCharacters() {
        return maxCharacters;
    }

    public final int getMaxLines() {
        return maxLines;
    }

    public final String getTitle() {
        return title;
    }

    public final String getValidationError() {
        return validationError;
    }

    public final String getValue() {
        return value;
    }

    public final boolean isFocus() {
        return focus;
    }
}
