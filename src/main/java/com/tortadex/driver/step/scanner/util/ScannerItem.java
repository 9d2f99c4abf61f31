/*
 * Holds one message for the scanner UI: its text, type, priority and accessibility description. It
 * writes these fields to a Parcel and reads them back in one fixed order. The three-argument
 * constructor takes a type and sets priority -1; the two-argument one uses type 99000 and priority
 * 1.
 */
package com.tortadex.driver.step.scanner.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanerex.android.scanner.base.ui.DynamicMessage;
import com.tortadex.driver.model.step.ParcelCreatorDispatcher;

/**
 * Parcelable scanner entry. checked starts false, and dismiss can only set it to true, never back.
 */
public final class ScannerItem implements DynamicMessage {

    public final CharSequence text;

    public final int priority;

    public final String contentDescription;

    public final int type;

    public boolean checked;

    public ScannerItem(CharSequence text, int type, String contentDescription) {
        this.text = text;
        this.type = type;
        this.checked = false;
        this.priority = -1;
        this.contentDescription = contentDescription;
    }

    public ScannerItem(CharSequence text, String contentDescription) {
        this.text = text;
        this.type = 99000;
        this.checked = false;
        this.priority = 1;
        this.contentDescription = contentDescription;
    }

    @Override
    public String getContentDescription() {
        return contentDescription;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public int getPriority() {
        return type;
    }

    @Override
    public void dismiss() {
        checked = true;
    }

    @Override
    public boolean isDismissable() {
        return checked;
    }

    /**
     * The read order must match writeToParcel exactly (text, type, checked, priority,
     * description). Changing one side alone shifts every later field.
     */
    public ScannerItem(Parcel in) {
        text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        type = in.readInt();
        checked = in.readByte() != 0;
        priority = in.readInt();
        contentDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(text, dest, 0);
        dest.writeInt(type);
        // checked travels as a byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(priority);
        dest.writeString(contentDescription);
    }

    public static final Parcelable.Creator<ScannerItem> CREATOR = new ParcelCreatorDispatcher(20);

    @Override
    public int describeContents() {
        return 0;
    }
}
