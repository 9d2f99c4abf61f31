/*
 * Abstract base for events that carry a list of values, the listener told of a selection, and a
 * caption selector string. Its toString labels itself ShowValuesListEvent unless a subclass
 * overrides it.
 */
package com.quanerex.android.registration.core.view.values_list;

import java.util.List;

public abstract class ValuesListEvent
{
    public final List values;
    public final ValuesListListener listener;
    public final String captionSelector;

    public ValuesListEvent(final List values, final ValuesListListener listener, final String captionSelector) {
        this.values = values;
        this.listener = listener;
        this.captionSelector = captionSelector;
    }

    @Override
    public String toString() {
        return "ShowValuesListEvent{values=" + values + ", listener=" + listener + ", captionSelector='" + captionSelector + '\'' + '}';
    }
}
