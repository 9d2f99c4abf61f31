/*
 * Reacts to a press on either button of the review-and-confirm pop-up by closing the dialog or by
 * handing that button's link to the fragment's view model as a result. One class serves both
 * buttons, which are told apart by the kind fixed at construction.
 */
package com.quanerex.android.remedy.challenges.fragments;

import com.quanerex.android.remedy.core.dialogs.RemedyDialog;
import com.quanerex.android.remedy.core.dialogs.RemedyDialogListener;
import com.quanerex.android.remedy.core.utils.DeeplinkData;
import com.quanerex.android.remedy.core.utils.Linkable;
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel;

public final class ReviewAndConfirmButtonListener implements RemedyDialogListener {
    public final int kind;
    public final ReviewAndConfirmFragment fragment;

    public ReviewAndConfirmButtonListener(ReviewAndConfirmFragment reviewAndConfirmFragment, int kind) {
        this.kind = kind;
        this.fragment = reviewAndConfirmFragment;
    }

    // Kind 0 handles the primary button, any other kind the secondary one.
    @Override
    public final void onAction(RemedyDialog remedyDialog) {
        // Case 0 is empty and leaves the switch, so the primary path is the code after it; every
        // other kind returns inside default.
        switch (this.kind) {
            default: {
                ReviewAndConfirmFragment reviewAndConfirmFragment = this.fragment;
                // With no secondary action configured, the press only dismisses the dialog and
                // posts nothing.
                if (reviewAndConfirmFragment.popUp.getSecondaryButton() == null) {
                    remedyDialog.dismiss();
                    return;
                }
                ActionViewModel actionViewModel = reviewAndConfirmFragment.viewModel;
                // The dialog is not dismissed on this path; only a Linkable wrapping the button's
                // type and link is posted.
                DeeplinkData deeplinkData = new DeeplinkData(reviewAndConfirmFragment.popUp.getSecondaryButton().getType(), reviewAndConfirmFragment.popUp.getSecondaryButton().getLink());
                actionViewModel.postResult(new Linkable(deeplinkData));
                return;
            }
            case 0: 
        }
        ReviewAndConfirmFragment reviewAndConfirmFragment = this.fragment;
        if (reviewAndConfirmFragment.popUp.getPrimaryButton() == null) {
            remedyDialog.dismiss();
            return;
        }
        ActionViewModel actionViewModel = reviewAndConfirmFragment.viewModel;
        DeeplinkData deeplinkData = new DeeplinkData(reviewAndConfirmFragment.popUp.getPrimaryButton().getType(), reviewAndConfirmFragment.popUp.getPrimaryButton().getLink());
        actionViewModel.postResult(new Linkable(deeplinkData));
    }
}
