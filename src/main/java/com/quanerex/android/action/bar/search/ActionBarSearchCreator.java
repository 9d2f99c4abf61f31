/*
 * Rebuilds a search behaviour from a parcel, reading the URI, type name, initial text and hint in
 * that order.
 */
package com.quanerex.android.action.bar.search;

import android.os.Parcel;
import android.os.Parcelable;

public final class ActionBarSearchCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final Object creator = ActionBarSearchBehaviour.CREATOR;
        final ActionBarSearchConfig config = new ActionBarSearchConfig();
        config.suggestionsUri = parcel.readString();
        // Enum valueOf throws on a null or unknown name, so the parcel must hold a valid type name
        // here.
        config.searchType = ActionBarSearchBehaviour.ActionBarSearchType.valueOf(parcel.readString());
        config.initialText = parcel.readString();
        config.hint = parcel.readString();
        return new ActionBarSearchBehaviour(config);
    }

    @Override
    public final Object[] newArray(final int size) {
        // A negative size yields an empty array instead of an exception.
        return new ActionBarSearchBehaviour[Math.max(size, 0)];
    }
}
