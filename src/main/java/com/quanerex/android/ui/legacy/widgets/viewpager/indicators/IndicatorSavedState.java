/*
 * Keeps a page indicator's current page across saving state. The view's own super state is written
 * first and currentPage after it, and the Parcel constructor reads them back in that order.
 */
package com.quanerex.android.ui.legacy.widgets.viewpager.indicators;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;

/**
 * The saved state of a page indicator: the page it marks.
 */
public class IndicatorSavedState extends View.BaseSavedState {

    public int currentPage;

    public IndicatorSavedState(final Parcelable superState) {
        super(superState);
    }

    public IndicatorSavedState(final Parcel in) {
        super(in);
        currentPage = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        // The Parcel constructor reads this int at the same position, so these two must change
        // together.
        out.writeInt(currentPage);
    }

    public static final Parcelable.Creator<IndicatorSavedState> CREATOR = new ParcelableModelCreator(14);
}
