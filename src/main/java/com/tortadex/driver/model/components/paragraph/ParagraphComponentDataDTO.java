/*
 * Payload for a paragraph component: six strings holding the text and how it is shown. After the
 * superclass fields, the Parcel constructor and writeToParcel handle them in the fixed order text,
 * style, size, color, align, backgroundColor, which differs from the order the fields are declared
 * in. The getters expose the values, and toString reports only some of them.
 */
package com.tortadex.driver.model.components.paragraph;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.model.components.loading.ComponentCreator;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class ParagraphComponentDataDTO extends ComponentDataDTO {
    public static final Parcelable.Creator<ParagraphComponentDataDTO> CREATOR = new ComponentCreator(8);
    private final String align;
    private final String backgroundColor;
    private final String color;
    private final String size;
    private final String style;
    private final String text;

    public ParagraphComponentDataDTO(Parcel in) {
        super(in);
        // Parcel data carries no field names, so this order must match writeToParcel exactly.
        // Swapping two reads would silently put, for example, the color value into size.
        this.text = in.readString();
        this.style = in.readString();
        this.size = in.readString();
        this.color = in.readString();
        this.align = in.readString();
        this.backgroundColor = in.readString();
    }

    public final String getAlign() {
        return this.align;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getSize() {
        return this.size;
    }

    public final String getStyle() {
        return this.style;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public String toString() {
        // Only text and style appear in the string; size, color, align and backgroundColor are
        // left out.
        StringBuilder builder = new StringBuilder("ParagraphComponentDataDTO{text='");
        builder.append(this.text).append('\'').append("style='");
        builder.append(this.style).append('\'').append("} ");
        builder.append(super.toString());
        return builder.toString();
    }

    @Override // com.tortadex.driver.model.step.ComponentDataDTO, android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes in the same order the Parcel constructor reads. Any new field must be added at
        // the same position on both sides.
        dest.writeString(this.text);
        dest.writeString(this.style);
        dest.writeString(this.size);
        dest.writeString(this.color);
        dest.writeString(this.align);
        dest.writeString(this.backgroundColor);
    }

    @Override // com.tortadex.driver.model.step.ComponentDataDTO, android.os.Parcelable
    public final int describeContents() {
        return 0;
    }
}
