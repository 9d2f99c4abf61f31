/*
 * Holds an id, title, description, an int ordinal, a button title and optional extra JSON. The
 * JSON travels through the Parcel as text and is parsed back into an object on read; the other
 * fields pass through as strings and an int in a fixed order.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class Option implements Parcelable {

    public static final Parcelable.Creator<Option> CREATOR = (Parcelable.Creator) new ModelCreator(12);
    /**
     * The only non-final field, so it can be replaced after construction.
     */
    public JsonObject additionalInfo;
    public final String buttonTitle;
    public final String description;
    public final String id;
    public final int ordinal;
    public final String title;

    public Option(String id, String title, String description, int ordinal, String buttonTitle, JsonObject additionalInfo) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.ordinal = ordinal;
        this.buttonTitle = buttonTitle;
        this.additionalInfo = additionalInfo;
    }

    @Override
    public String toString() {
        return "Option{id='" + this.id + '\''
                + ", title='" + this.title + '\''
                + ", description='" + this.description + '\''
                + ", ordinal='" + this.ordinal + '\''
                + ", buttonTitle='" + this.buttonTitle + '\''
                + ", additionalInfo='" + this.additionalInfo + '\''
                + '}';
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Write order id, title, description, ordinal, buttonTitle, additionalInfo must match the
        // Parcel constructor's read order.
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeInt(this.ordinal);
        parcel.writeString(this.buttonTitle);
        // A null additionalInfo is written as an empty string, which the Parcel constructor turns
        // back into null; otherwise the object's JSON text is written.
        String str;
        JsonElement info = this.additionalInfo;
        if (info == null) {
            str = "";
        } else {
            str = info.toString();
        }
        parcel.writeString(str);
    }

    public Option(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
        // ordinal is an int, so unlike the string fields it is never null.
        this.ordinal = parcel.readInt();
        this.buttonTitle = parcel.readString();
        // readString can still return null. It is replaced with an empty string before being
        // parsed, so a missing value and a null one are handled the same: no object, no info.
        String readString = parcel.readString();
        // JSON that is not an object, such as an array or a bare number, also ends up as null;
        // text that is not valid JSON makes parseString throw.
        JsonElement parsed = JsonParser.parseString(readString == null ? "" : readString);
        this.additionalInfo = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
    }
}
