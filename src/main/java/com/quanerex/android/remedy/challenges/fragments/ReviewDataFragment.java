/*
 * Fills a review-data screen from the ReviewData of the challenge held in the main view model: a
 * title, an info hint, an info title and description, an icon and one primary button. The icon
 * drawable is looked up by name at run time. The button's label, hierarchy and click command all
 * come from the data's primary action.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortadex.android.components.event.command.CommandClickListener;
import com.tortadex.driver.R;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.remedy.dtos.Action;
import com.quanerex.android.remedy.dtos.ReviewData;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;

public class ReviewDataFragment extends ChallengeBaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.remedy_fragment_review_data;
    }

    @Override
    public boolean hasNavbar() {
        return true;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The challenge must already be loaded with review data, info, an icon and a primary
        // button, because each is dereferenced without a check.
        final ReviewData data = mainViewModel.challengeLiveData.getValue().challenge.getReviewData();
        ((TextView) getView().findViewById(R.id.remedy_fragment_review_data_title)).setText(data.getTitle());
        ((TextView) getView().findViewById(R.id.remedy_fragment_review_data_info_hint)).setText(data.getInfo().getHint());
        ((TextView) getView().findViewById(R.id.remedy_fragment_review_data_info_title)).setText(data.getInfo().getTitle());
        ((TextView) getView().findViewById(R.id.remedy_fragment_review_data_info_description)).setText(data.getInfo().getDescription());

        final ImageView icon = (ImageView) getView().findViewById(R.id.remedy_fragment_review_data_icon);
        // The resource name is remedy_ic_ plus the icon name plus _dynamic, so an icon named check
        // looks up remedy_ic_check_dynamic among this package's drawables; getIdentifier returns 0
        // when no such drawable exists.
        final String iconString = "remedy_ic_" + data.getIcon().getName();
        icon.setImageResource(
                getContext().getResources().getIdentifier(iconString + "_dynamic",
                        "drawable",
                        getContext().getPackageName()));

        // The primary action is required here: its label, view type and the click command all read
        // from it.
        final Action primaryButton = data.getPrimaryButton();
        final AndesButton button = (AndesButton) getView().findViewById(R.id.remedy_fragment_review_data_primary_btn);
        button.setText(primaryButton.getLabel());
        button.setHierarchy(
                com.facebook.imagepipeline.nativecode.c.F(primaryButton.getViewType()));
        button.setOnClickListener(new CommandClickListener(this, primaryButton, 26));
    }
}
