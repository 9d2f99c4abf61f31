/*
 * Handles live data changes for KycLandingActivity by its type code, casting each value to the
 * type that code expects. The landing branch hides the action bar and the loading state. It then
 * either adds a BlankModalFragment built from the response's modal data or fills the native
 * landing views and binds the three buttons through the activity. The error branch skips the
 * landing. The activity's viewModel must be set before a type 1 value arrives.
 */
package com.quanerex.android.remedy.landing;

import com.tortadex.android.charlie_toolkit.extension.ViewExtensionKt;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ScreenHelpers;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher;
import com.quanerex.android.remedy.challenges.fragments.BlankModalFragment;
import com.quanerex.android.remedy.core.dtos.ErrorResponse;
import com.quanerex.android.remedy.core.utils.Linkable;
import com.quanerex.android.remedy.dtos.responses.Landing;
import com.quanerex.android.remedy.dtos.responses.LandingResponse;

/**
 * Observer for the landing screen: 0 opens a link, 1 renders the landing, any other type handles an error.
 */
public final class KycLandingObserver implements Observer {

    /**
     * Chooses the branch in onChanged; the activity creates 0 for action results, 1 for landing
     * responses and 2 for errors.
     */
    public final int type;
    public final KycLandingActivity activity;

    public KycLandingObserver(final KycLandingActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onChanged(final Object data) {
        switch (type) {
            case 0:
                // A value of another class throws ClassCastException, so type 0 may only observe
                // Linkable values.
                activity.openLink((Linkable) data);
                return;
            case 1: {

                final LandingResponse landingResponse = (LandingResponse) data;
                // The rendered response is read back from the view model's landingLiveData; while
                // that live data dispatches, getValue returns the value being delivered, so both
                // refer to the current response.
                final LandingResponse previousLandingResponse =
                        (LandingResponse) activity.viewModel.landingLiveData.getValue();


                final ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null && actionBar.isShowing()) {
                    actionBar.hide();
                }

                activity.hideLoading();

                if (previousLandingResponse.getBlankModal() != null ||
                        previousLandingResponse.getBlankModalCarousel() != null) {

                    activity.findViewById(R.id.remedy_kyc_landing_fragment_container)
                            .setVisibility(View.VISIBLE);

                    final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

                    final FragmentTransaction fragmentTransaction =
                            supportFragmentManager.beginTransaction();

                    final BlankModalFragment blankModalFragment = new BlankModalFragment();

                    final Bundle args = new Bundle();

                    // A single modal wins over the carousel when the response has both.
                    if (previousLandingResponse.getBlankModal() != null) {

                        args.putParcelable("BlankModalKey",
                                previousLandingResponse.getBlankModal());

                    } else if (previousLandingResponse.getBlankModalCarousel() != null) {
                        args.putParcelableArrayList("BlankModalCarouselKey",
                                previousLandingResponse.getBlankModalCarousel());
                    }

                    // Actions and the hide-close flag are optional; each key goes into the bundle
                    // only when the response has a value, so otherwise the fragment finds the key
                    // absent.
                    if (previousLandingResponse.getActions() != null) {
                        args.putParcelableArrayList("BlankModalActionsKey",
                                previousLandingResponse.getActions());
                    }

                    if (previousLandingResponse.getHideCloseAction() != null) {
                        args.putBoolean("BlankModalHideCloseActionKey",
                                previousLandingResponse.getHideCloseAction());
                    }

                    blankModalFragment.setArguments(args);

                    fragmentTransaction.add(R.id.remedy_kyc_landing_fragment_container,
                            blankModalFragment);
                    // commit schedules the transaction, so the fragment joins the container once
                    // the manager runs it, not immediately.
                    fragmentTransaction.commit();
                } else {

                    // The native path needs getLanding() to be non-null, since its fields are read
                    // directly.
                    final Landing landing = previousLandingResponse.getLanding();

                    activity.findViewById(R.id.remedy_kyc_landing_container).setVisibility(View.VISIBLE);

                    ScreenHelpers.loadIcon(
                            activity,
                            landing.icon,
                            (ImageView) activity.findViewById(R.id.remedy_landing_icon));

                    ((TextView) activity.findViewById(R.id.remedy_landing_title))
                            .setText(landing.title);

                    activity.findViewById(R.id.remedy_landing_close)
                            .setOnClickListener(new ErrorSnackbarClickDispatcher(activity, 22));

                    // The description view is shown only when there is text; otherwise it keeps
                    // its layout visibility.
                    if (landing.description != null) {
                        final TextView landingDescription = activity.findViewById(
                                R.id.remedy_landing_description);
                        landingDescription.setVisibility(View.VISIBLE);
                        ViewExtensionKt.setStyledText(landingDescription, landing.description);
                    }

                    final AndesButton primaryButton = activity.findViewById(
                            R.id.remedy_landing_primary_button);
                    final AndesButton secondaryButton = activity.findViewById(
                            R.id.remedy_landing_secondary_button);
                    final AndesButton tertiaryButton = activity.findViewById(
                            R.id.remedy_landing_tertiary_button);

                    // A null action leaves its button as laid out; see bindActionButton.
                    activity.bindActionButton(primaryButton, landing.primaryButton);
                    activity.bindActionButton(secondaryButton, landing.secondaryButton);
                    activity.bindActionButton(tertiaryButton, landing.tertiaryButton);
                }
                return;
            }
            default: {
                final ErrorResponse errorResponse = (ErrorResponse) data;
                final int defaultStep = KycLandingActivity.DEFAULT_STEP;
                // Whatever the error, the landing is skipped.
                activity.skipLanding();
            }
        }
    }
}
