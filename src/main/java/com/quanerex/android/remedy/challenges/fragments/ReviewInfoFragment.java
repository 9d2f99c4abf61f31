/*
 * Builds a review-info screen from the ReviewInfo of the current challenge: a back control, a
 * title, an icon looked up at run time, optional primary and secondary buttons, and text views
 * created one per header and one per description. Each button click goes to a
 * ReviewInfoClickListener built with the ReviewInfo and an index of 0 or 1. handleAction stores
 * the value of a post action in the main view model and sends any other action to the
 * activity-scoped ActionViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher;
import com.quanerex.android.login.LoginUtils;
import com.tortadex.driver.R;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.remedy.dtos.Action;
import com.quanerex.android.remedy.dtos.ReviewInfo;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel;
import com.quanerex.android.ui.font.Font;

public class ReviewInfoFragment extends ChallengeBaseFragment {

    /** The position the review list starts from; the buttons read it before handling their action. */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Activity-scoped and shared with other fragments of the activity; it stays null until
     * onActivityCreated runs.
     */
    public ActionViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.remedy_fragment_review_info;
    }

    @Override
    public boolean hasNavbar() {
        return false;
    }

    /**
     * Builds a wrap-content text view with the given text, its color resolved from a resource id
     * and its size given in raw pixels.
     */
    public TextView createTextView(String text, Font font, int textColor, float sizeInPixels) {
        TextView textView = new TextView(getContext());

        // textColor is a color resource id, resolved here through ContextCompat.
        textView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        // COMPLEX_UNIT_PX keeps a pixel size taken from getDimension from being scaled again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPixels);
        textView.setText(text);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return textView;
    }

    public void handleAction(Action action) {
        // The comparison ignores case, so post, POST and Post all store the value; any other type,
        // including null, goes to postAction and needs viewModel to be set.
        if ("post".equalsIgnoreCase(action.getType())) {
            mainViewModel.setSelectedValue(action.getValue());
        } else {
            viewModel.postAction(action);
        }
    }

    public void configureButton(AndesButton button, Action action) {
        button.setVisibility(View.VISIBLE);
        button.setText(action.getLabel());
        button.setHierarchy(
                com.facebook.imagepipeline.nativecode.c.F(action.getViewType()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // In the fragment lifecycle onActivityCreated follows onViewCreated, so viewModel is null
        // while the view is being built.
        viewModel = new ViewModelProvider(getActivity()).get(ActionViewModel.class);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LoginUtils.setStatusBarStyle(getActivity(), R.color.remedy_status_bar, true);

        // The challenge, its review info, icon and body must be present, because each is
        // dereferenced without a check.
        final ReviewInfo data = mainViewModel.challengeLiveData.getValue().challenge.getReviewInfo();
        getView().findViewById(R.id.remedy_fragment_review_info_back_button).setOnClickListener(new ErrorSnackbarClickDispatcher(ReviewInfoFragment.this, 19));
        ((TextView) getView().findViewById(R.id.remedy_fragment_review_info_title)).setText(data.getTitle());

        final ImageView icon = (ImageView) getView().findViewById(R.id.remedy_fragment_review_info_icon);
        // For an icon named info, the lookup is remedy_ic_info_dynamic; the lookup gives 0 when
        // the drawable is missing.
        final String iconString = "remedy_ic_" + data.getIcon().getName();

        icon.setImageResource(
                getContext().getResources().getIdentifier(iconString + "_dynamic",
                        "drawable",
                        getContext().getPackageName()));

        // Each button is configured and wired only when its action exists; its listener gets the
        // whole ReviewInfo and an index, 0 for primary and 1 for secondary.
        if (data.getPrimaryButton() != null) {
            AndesButton primaryButton = (AndesButton) getView().findViewById(R.id.remedy_fragment_review_info_primary_btn);
            configureButton(primaryButton, data.getPrimaryButton());

            primaryButton.setOnClickListener(new ReviewInfoClickListener(this, data, 0));
        }

        if (data.getSecondaryButton() != null) {
            AndesButton secondaryButton = (AndesButton) getView().findViewById(R.id.remedy_fragment_review_info_secondary_btn);
            configureButton(secondaryButton, data.getSecondaryButton());

            secondaryButton.setOnClickListener(new ReviewInfoClickListener(this, data, 1));
        }

        LinearLayout headersLayout = getView().findViewById(R.id.remedy_fragment_review_info_headers);
        // Adds one text view per header in list order; an empty list adds nothing, and a null list
        // throws.
        for (String header : data.getBody().getHeaders()) {
            headersLayout.addView(
                    createTextView(header, Font.REGULAR, R.color.remedy_black, getResources().getDimension(R.dimen.ui_fontsize_medium))
            );
        }

        LinearLayout descriptionsLayout = getView().findViewById(R.id.remedy_fragment_review_info_descriptions);
        // Descriptions use the light grey color at the small size, while headers above use black
        // at the medium size.
        for (String description : data.getBody().getDescriptions()) {
            descriptionsLayout.addView(
                    createTextView(description, Font.REGULAR, R.color.remedy_light_grey, getResources().getDimension(R.dimen.ui_fontsize_small))
            );
        }
    }

}
