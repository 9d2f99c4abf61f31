package com.quanerex.android.registration.core.view.values_list.fullscreen_list;

import com.quanerex.android.registration.core.view.values_list.ValuesListEvent;
import com.quanerex.android.registration.core.view.values_list.ValuesListListener;

import java.util.List;

/**
 * Asks the registration screen to show the values in a full screen list; the chosen value goes
 * to the listener.
 */
public final class ShowValuesListEvent extends ValuesListEvent {

    public ShowValuesListEvent(final List values, final ValuesListListener listener, final String captionSelector) {
        super(values, listener, captionSelector);
    }
}
