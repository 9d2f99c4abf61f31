/*
 * Flow controller for the receiver options screen that remembers the tags of the form view and the
 * radio table view as they are added. It also styles the toolbar with a back arrow.
 */
package com.tortadex.driver.step.receiveroption.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.driver.R;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.view.components.form.FormComponentLayout;
import com.tortadex.driver.view.components.selectors.RadioTableComponentLayout;

public final class ReceiverOptionsFlow extends FlowViewController {

    /**
     * Tag of the most recently added FormComponentLayout, which stays null if none is added.
     * ReceiverOptionsActivity reads the form output through it.
     */
    public String formTag;
    /**
     * Tag of the most recently added RadioTableComponentLayout, whose output the presenter prefers
     * for tracking.
     */
    public String radioTag;

    public ReceiverOptionsFlow(final AppCompatActivity activity) {
        super(activity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addViewToLayout(final ComponentDTO component, final View view) {
        super.addViewToLayout(component, view);
        if (view instanceof FormComponentLayout) {
            formTag = (String) view.getTag();
            ((FormComponentLayout) view).setHintAnimationEnabled(false);
            // Replaces all padding: left, right and bottom become zero, and top takes the
            // dimension resource truncated to an int.
            view.setPadding(0, (int) activity.getResources().getDimension(R.dimen.melidriver_not_delivered_input_margin_top), 0, 0);
        } else if (view instanceof RadioTableComponentLayout) {
            radioTag = (String) view.getTag();
        }
    }

    @Override
    public void onCreateView(final Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Set the activity toolbar.
        final ActionBar actionBar = activity.getSupportActionBar();
        // The up arrow is set only when the activity has an action bar, while the toolbar colour
        // below is applied in either case.
        if (actionBar != null) {
            // Set the up navigation.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(activity.getResources().getDrawable(R.drawable.melidriver_appbar_back_arrow));
        }

        toolbarHelper.setToolbarColor(R.color.melidriver_background);
    }
}
