/*
 * Flow controller that keeps the base FlowViewController behaviour and then adds colour: a
 * background colour for the toolbar when the view is created, and a coloured back arrow each time
 * the toolbar is updated for a step.
 */
package com.tortadex.driver.base.step.registration.view;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.driver.R;
import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.util.ViewUtils;

public final class RegistrationFlow2 extends FlowViewController {
    public RegistrationFlow2(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public final void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Applied after the base onCreateView has finished its own setup.
        toolbarHelper.setToolbarColor(R.color.melidriver_background);
    }

    @Override
    public final void updateToolbar(StepDTO step) {
        super.updateToolbar(step);

        ActionBar supportActionBar = activity.getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar, so the arrow is
        // added only when one exists.
        if (supportActionBar != null)
            ViewUtils.addArrowWithColor(R.color.melidriver_arrow_expanded, activity, supportActionBar);
    }
}
