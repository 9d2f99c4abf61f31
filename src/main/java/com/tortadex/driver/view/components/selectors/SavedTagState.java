/*
 * Saved-state parcel for RadioTableComponentLayout that stores the selected tag after the
 * superclass state. The Parcel constructor reads in the same order that writeToParcel writes:
 * super state first, then the tag string, which may be null.
 */
package com.tortadex.driver.view.components.selectors;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedTagState extends View.BaseSavedState {

    public static final Parcelable.Creator<SavedTagState> CREATOR
            = new ParcelCreator(0);
    public final String selectedTag;

    public SavedTagState(final Parcelable superState, final String selectedTag) {
        super(superState);
        this.selectedTag = selectedTag;
    }

    public SavedTagState(final Parcel in) {
        super(in);
        // Must follow super(in) so that the read position is past the superclass data.
        selectedTag = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(selectedTag);
    }

    @Override
    public String toString() {
        // Text for debugging output only; the parcel does not use it.
        return "SavedState{" +
                "tag=" + '\'' + selectedTag + '\'' +
                '}';
    }
}
