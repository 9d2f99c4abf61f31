/*
 * Shows the account recovery screen as one step of the registration flow. perform converts the
 * held Step through the Mapper into an AccountRecovery and fills in the user email from the
 * presenter's registration parameters. It appends a fixed entry to the presenter's navigation
 * list. It then reuses the fragment registered under the "AccountRecoveryFragmentScreen" tag, or
 * builds a new one with the data as its argument, and shows it through the back stack under that
 * same tag.
 */
package com.quanerex.android.registration.core.view.view_steps;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tortadex.driver.R;
import com.quanerex.android.registration.core.model.AccountRecovery;
import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.model.mapping.Mapper;
import com.quanerex.android.registration.core.view.RegistrationPresenter;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.quanerex.android.registration.core.view.account_recovery.AccountRecoveryFragmentScreen;
import com.quanerex.android.registration.core.view.account_recovery.AccountRecoveryPresenter;

public final class AccountRecoveryViewStep extends ViewStep {

    public final Mapper mapper;
    public final Step step;

    public AccountRecoveryViewStep(final Mapper mapper, final Step step) {
        super();
        this.mapper = mapper;
        this.step = step;
    }

    @Override
    public final void perform(final RegistrationPresenter view) {
        this.view = view;

        // The cast assumes the Mapper returns an AccountRecovery for this step; any other type
        // fails here with a ClassCastException.
        AccountRecovery accountRecovery = (AccountRecovery) mapper.map(step);
        // Unlike StepViewStep, this appends on every call, so performing the step twice leaves two
        // "accountRecovery" entries.
        view.navigation.add("accountRecovery");
        // The value is cast to String, so the parameter stored under this key must be a String or
        // null.
        accountRecovery.setUserEmail((String) view.registrationParams.get("user_registration-0.user.email"));

        RegistrationScreen screen = (RegistrationScreen) view.getView();
        FragmentManager fragmentManager = screen.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AccountRecoveryFragmentScreen fragment = (AccountRecoveryFragmentScreen) fragmentManager
                .findFragmentByTag("AccountRecoveryFragmentScreen");
        // A new fragment receives the data through its arguments bundle; an existing one has its
        // presenter's field replaced directly instead.
        if (fragment == null) {
            fragment = new AccountRecoveryFragmentScreen();
            Bundle bundle = new Bundle();
            bundle.putSerializable("account_recovery_info", accountRecovery);
            fragment.setArguments(bundle);
        } else {
            fragment.getPresenter().accountRecovery = accountRecovery;
        }

        // With flag 0 the pop keeps the named entry and removes only the entries above it. A
        // replace transaction is committed only when the pop reports that nothing was popped;
        // otherwise the transaction begun above is left uncommitted.
        if (!fragmentManager.popBackStackImmediate("AccountRecoveryFragmentScreen", 0)) {
            transaction.addToBackStack("AccountRecoveryFragmentScreen");
            // New content slides in from the right and the old slides out to the left; the last
            // two animations apply when this entry is later popped.
            transaction.setCustomAnimations(
                    R.anim.registration_slide_in_right, R.anim.registration_slide_out_left,
                    R.anim.registration_slide_in_left, R.anim.registration_slide_out_right);
            transaction.replace(R.id.registration_screen_steps_container, fragment, "AccountRecoveryFragmentScreen");
            transaction.commit();
        }
    }

    @Override
    public String toString() {
        return "Mapper " + mapper + "Step " + step;
    }

    @Override
    public final Step getStep() {
        return this.step;
    }
}
