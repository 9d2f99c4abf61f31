/*
 * Holds a form field's text and error through view state saving, on top of the parent view's saved
 * state. writeToParcel writes the text and then the error after the parent's data, and the Parcel
 * constructor reads them back in that same order, so the two must always change together.
 */
package com.tortadex.driver.view.components.form;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.tortadex.driver.model.step.ParcelCreatorDispatcher;

public final class FormSavedState extends View.BaseSavedState {

    public static final Creator<FormSavedState> CREATOR = new ParcelCreatorDispatcher(29);
    public final String text;
    public final String error;

    public FormSavedState(Parcelable superState, String text, String error) {
        super(superState);
        this.text = text;
        this.error = error;
    }

    public FormSavedState(Parcel in) {
        super(in);
        text = in.readString();
        error = in.readString();
    }

    @Override
    public String toString() {
        return "SavedState{" +
                "text='" + text + '\'' +
                ", error='" + error + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeString(text);
        out.writeString(error);
    }
}
