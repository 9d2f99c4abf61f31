package com.quanerex.android.addresses.core.presentation.widgets;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Offers state both as a Parcelable pair and as Bundle save and restore.
 */
public interface StatefulView {

    public void setState(Parcelable parcelable);

    public Object getTag();

    void restoreInstanceState(Bundle bundle);

    void saveInstanceState(Bundle bundle);

    Parcelable getState();
}
