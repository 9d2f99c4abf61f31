/*
 * Click handler for the search dialog's cancel button, which SearchDialogObserver attaches; each
 * click calls clearSearch on the fragment it was built with.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final SearchDialogFragment dialogFragment;
    public final int action;

    public ButtonClickListener(final SearchDialogFragment dialog, final int action) {
        dialogFragment = dialog;
        this.action = action;
    }

    @Override
    public void onClick(final View v) {
        dialogFragment.clearSearch();
    }
}
