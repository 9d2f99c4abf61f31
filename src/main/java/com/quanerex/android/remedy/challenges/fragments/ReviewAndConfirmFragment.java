/*
 * Builds a review-and-confirm screen from the ReviewAndConfirm data of the challenge held in the
 * main view model: a title, an optional amount, a description, a terms box and up to two buttons.
 * The terms text gets a click command carrying a Linkable built from the box, and its highlight is
 * colored when it appears in the title. The primary button dispatches the ReviewAndConfirm itself
 * through a CommandClickListener. The secondary button's PopUp is kept in a field, and a click on
 * that button shows a dialog built from it, whose two buttons are wired through static
 * RemedyDialog listeners.
 */
package com.quanerex.android.remedy.challenges.fragments;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.android.components.event.command.CommandClickListener;
import com.tortadex.driver.R;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.commons.site.TaggedDelegate;
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher;
import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.remedy.core.dialogs.RemedyDialog;
import com.quanerex.android.remedy.core.utils.DeeplinkData;
import com.quanerex.android.remedy.core.utils.Linkable;
import com.quanerex.android.remedy.dtos.PopUp;
import com.quanerex.android.remedy.dtos.ReviewAndConfirm;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel;

public class ReviewAndConfirmFragment extends ChallengeBaseFragment implements View.OnClickListener {

    /**
     * Activity-scoped, so other fragments of the same activity get the same instance; it is
     * assigned in onViewCreated.
     */
    public ActionViewModel viewModel;

    /**
     * Set in onViewCreated only when a secondary button exists, and read by onClick to build the
     * dialog.
     */
    public PopUp popUp;

    @Override
    public int getLayoutId() {
        return R.layout.remedy_fragment_review_and_confirm;
    }

    @Override
    public boolean hasNavbar() {
        return false;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LoginUtils.setStatusBarStyle(getActivity(), R.color.remedy_status_bar, true);

        // The current challenge value is read directly, so the challenge LiveData must already
        // hold a challenge with review-and-confirm data, including a box, when the view is
        // created.
        ReviewAndConfirm reviewAndConfirm = mainViewModel.challengeLiveData.getValue().challenge.getReviewAndConfirm();

        viewModel = new ViewModelProvider(getActivity()).get(ActionViewModel.class);

        view.findViewById(R.id.remedy_review_and_confirm_back).setOnClickListener(new ErrorSnackbarClickDispatcher(ReviewAndConfirmFragment.this, 18));

        TextView remedyReviewAndConfirmTitle = view.findViewById(R.id.remedy_review_and_confirm_title);
        remedyReviewAndConfirmTitle.setText(reviewAndConfirm.getTitle());

        TextView remedyReviewAndConfirmAmount = view.findViewById(R.id.remedy_review_and_confirm_amount);
        // With no amount the view is removed from the layout rather than left empty.
        if (reviewAndConfirm.getAmount() == null) {
            remedyReviewAndConfirmAmount.setVisibility(View.GONE);
        } else {
            remedyReviewAndConfirmAmount.setText(reviewAndConfirm.getAmount());
        }

        TextView remedyReviewAndConfirmDescription = view.findViewById(R.id.remedy_review_and_confirm_description);
        remedyReviewAndConfirmDescription.setText(reviewAndConfirm.getDescription());

        TextView remedyReviewAndConfirmTYC = view.findViewById(R.id.remedy_review_and_confirm_tyc);

        // The deeplink takes the box's type and link, uses the box title as its path, and is
        // marked secure.
        DeeplinkData deeplinkData = new DeeplinkData(reviewAndConfirm.getBox().getType(), reviewAndConfirm.getBox().getLink());
        deeplinkData.path = reviewAndConfirm.getBox().getTitle();
        deeplinkData.secure = true;

        Linkable linkable = new Linkable(deeplinkData);

        remedyReviewAndConfirmTYC.setOnClickListener(new CommandClickListener(ReviewAndConfirmFragment.this, linkable, 24));

        String linkText = reviewAndConfirm.getBox().getTitle();
        String highlight = reviewAndConfirm.getBox().getHighlight();

        // The highlight is colored only when it occurs in the title; otherwise the title is shown
        // plain. For example, title "Accept terms" with highlight "terms" colors
        // characters 7 to 12.
        int startIndex = highlight == null ? -1 : linkText.indexOf(highlight);

        SpannableString spannable = new SpannableString(linkText);
        // SPAN_EXCLUSIVE_INCLUSIVE gives the highlight's color to text inserted right after the
        // span, but not to text inserted before it.
        if (startIndex >= 0) {
            spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.remedy_tyc_link)), startIndex, startIndex + highlight.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        remedyReviewAndConfirmTYC.setText(spannable);

        // Each button is shown and labeled only when its action exists; otherwise its layout
        // visibility is left as inflated.
        if (reviewAndConfirm.getPrimaryButton() != null) {
            AndesButton remedyReviewAndConfirmPrimaryButton = view.findViewById(R.id.remedy_review_and_confirm_primaryButton);

            remedyReviewAndConfirmPrimaryButton.setVisibility(View.VISIBLE);
            remedyReviewAndConfirmPrimaryButton.setText(reviewAndConfirm.getPrimaryButton().getLabel());
            // The primary button's command receives the whole ReviewAndConfirm together with tag
            // 25.
            remedyReviewAndConfirmPrimaryButton.setOnClickListener(new CommandClickListener(ReviewAndConfirmFragment.this, reviewAndConfirm, 25));
        }

        if (reviewAndConfirm.getSecondaryButton() != null) {
            AndesButton remedyReviewAndConfirmSecondaryButton = view.findViewById(R.id.remedy_review_and_confirm_secondaryButton);

            remedyReviewAndConfirmSecondaryButton.setVisibility(View.VISIBLE);
            remedyReviewAndConfirmSecondaryButton.setText(reviewAndConfirm.getSecondaryButton().getLabel());

            // This fragment is registered as a click listener only here, so onClick runs only
            // after popUp has been assigned.
            popUp = reviewAndConfirm.getSecondaryButton().getPopUp();
            remedyReviewAndConfirmSecondaryButton.setOnClickListener(this);
        }

        // The display height is read in raw pixels, and getContext() must be an AppCompatActivity,
        // or the cast fails.
        DisplayMetrics metrics = new DisplayMetrics();
        ((AppCompatActivity) getContext()).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);

        // Smaller fonts on short screens
        if (metrics.heightPixels <= 800) {
            // For example, a 480 by 800 screen qualifies; the dimensions are applied as pixels, so
            // getDimension's already scaled values are not scaled a second time.
            remedyReviewAndConfirmTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ui_fontsize_large));
            remedyReviewAndConfirmDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ui_fontsize_xsmall));
            remedyReviewAndConfirmAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ui_fontsize_xlarge));
            remedyReviewAndConfirmTYC.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ui_fontsize_xxsmall));
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is built through a TaggedDelegate with tag 22 and filled from the stored
        // PopUp.
        TaggedDelegate taggedDelegate = new TaggedDelegate(22);

        taggedDelegate.withPopUp(popUp);

        // The listeners are static fields on RemedyDialog, so they must be set before show, and
        // each time they are set they replace the previous values; type 0 serves the primary
        // dialog button and type 1 the secondary one.
        RemedyDialog.primaryListener = new ReviewAndConfirmButtonListener(ReviewAndConfirmFragment.this, 0);
        RemedyDialog.secondaryListener = new ReviewAndConfirmButtonListener(ReviewAndConfirmFragment.this, 1);

        // The dialog is shown on this fragment's manager with an empty tag.
        taggedDelegate.build().show(getFragmentManager(), "");
    }

}
