/*
 * Focus listener on the widget's input field. When the field gains focus it opens the search
 * dialog instead of letting the user type, then reports a view-tracking event to the host.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog;

import android.text.InputType;
import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class SearchFocusListener implements View.OnFocusChangeListener {

    public final SearchWidget widget;
    public final FragmentManager fragmentManager;
    public final SearchDialogListener listener;

    public SearchFocusListener(final SearchWidget widget, final FragmentManager fragmentManager, final SearchDialogListener listener) {
        this.widget = widget;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // The dialog opens only on a focus gain while it is not already visible and while the
        // fragment manager is neither destroyed nor past saving state. Showing a fragment after
        // state is saved throws an IllegalStateException.
        if (!widget.dialogFragment.isVisible()
                && hasFocus
                && !fragmentManager.isDestroyed()
                && !fragmentManager.isStateSaved()) {
            // TYPE_NULL keeps the soft keyboard closed here, since typing happens in the
            // dialog.
            widget.inputView.setInputType(InputType.TYPE_NULL);
            widget.dialogFragment.show(fragmentManager, "search_dialog");
            listener.onTrackingView(null);
        }
    }
}
