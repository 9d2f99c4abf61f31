/*
 * Carries a widget's visibility through state saving, next to the superclass state. The parcel
 * constructor reads the superclass state and then the visibility. writeToParcel writes them in the
 * same order, and the two must stay matched.
 */
package com.quanerex.android.ui.widgets;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;

/**
 * The saved state of a ui widget: its superclass state and its visibility.
 */
public class WidgetSavedState extends View.BaseSavedState {

    public int visibility;

    public static final Parcelable.Creator<WidgetSavedState> CREATOR = new ParcelableModelCreator(15);

    public WidgetSavedState(final Parcelable superState) {
        super(superState);
    }

    public WidgetSavedState(final Parcel in) {
        super(in);
        // Read after super(in), mirroring writeToParcel, where the int follows the superclass
        // state.
        visibility = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(visibility);
    }
}
