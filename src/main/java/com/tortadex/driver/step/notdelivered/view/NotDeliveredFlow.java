/*
 * Flow controller for the not-delivered screen. When its view is created it adds a back arrow and
 * a background color to the toolbar. It records the tag of each list component added to the layout
 * so NotDeliveredPresenter can read that component's output as the failure reason.
 */
package com.tortadex.driver.step.notdelivered.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.driver.R;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.view.components.list.ListComponentLayout;

public final class NotDeliveredFlow extends FlowViewController {

    /**
     * Tag of the last ListComponentLayout added; null until one is added, and a later list
     * replaces an earlier one.
     */
    public String selectedTag;

    public NotDeliveredFlow(final AppCompatActivity activity) {
        super(activity);
    }

    @Override public final void onCreateView(final Bundle bundle) {
        super.onCreateView(bundle);
        // Setting back arrow to the toolbar
        ActionBar actionBar = this.activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(this.activity.getResources().getDrawable(R.drawable.melidriver_appbar_back_arrow));
        }
        // Customizing toolbar colors
        toolbarHelper.setToolbarColor(R.color.melidriver_background);
    }

    @Override public final void addViewToLayout(final ComponentDTO component, final View view) {
        super.addViewToLayout(component, view);

        if (view instanceof ListComponentLayout) {
            selectedTag = (String)view.getTag();
        }
    }
}
