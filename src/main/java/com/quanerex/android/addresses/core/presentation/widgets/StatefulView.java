package com.quanerex.android.addresses.core.presentation.widgets;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Offers state both as a Parcelable pair and as Bundle save and restore. The Bundle forms keep
 * the Parcelable state under the view's tag, so a view without a tag saves and restores nothing.
 */
public interface StatefulView {

    public void setState(Parcelable parcelable);

    public Object getTag();

    Parcelable getState();

    /**
     * Puts {@link #getState()} in the bundle under the view's tag.
     */
    default void saveInstanceState(Bundle bundle) {
        final Object tag = getTag();
        if (bundle != null && tag != null) {
            bundle.putParcelable(tag.toString(), getState());
        }
    }

    /**
     * Passes the state saved under the view's tag to {@link #setState(Parcelable)}; nothing
     * happens when the bundle holds none.
     */
    default void restoreInstanceState(Bundle bundle) {
        final Object tag = getTag();
        if (bundle == null || tag == null) {
            return;
        }
        final Parcelable state = bundle.getParcelable(tag.toString());
        if (state != null) {
            setState(state);
        }
    }
}
