/*
 * Pairs a dialog fragment with an integer priority in an immutable holder; neither value is
 * checked.
 */
package com.quanerex.android.ui.widgets.animationmanager;

import androidx.fragment.app.DialogFragment;

public final class DialogEntry {
    public final DialogFragment fragment;
    public final int priority;

    public DialogEntry(final DialogFragment fragment, final int priority) {
        this.fragment = fragment;
        this.priority = priority;
    }
}
