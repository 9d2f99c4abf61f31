/*
 * Shows a web view step inside the registration container. perform records the step id in the
 * presenter's navigation list unless it is already last. It then finds the fragment registered
 * with the step id as tag, or creates one with the Step as argument. A fragment that is already
 * added only reloads its web view through its presenter; otherwise the step's back stack entry is
 * restored, or a replace transaction adds the fragment under the step id.
 */
package com.quanerex.android.registration.core.view.view_steps;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tortadex.driver.R;
import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.model.mapping.Mapper;
import com.quanerex.android.registration.core.view.RegistrationPresenter;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.quanerex.android.registration.core.view.webview.WebViewFragmentScreen;
import com.quanerex.android.registration.core.view.webview.WebViewPresenter;

public final class WebViewStep extends ViewStep {

    public final Mapper mapper;
    public final Step step;

    public WebViewStep(final Mapper mapper, final Step step) {
        super();
        this.mapper = mapper;
        this.step = step;
    }

    @Override
    public final void perform(final RegistrationPresenter view) {
        this.view = view;

        // Record the step in the navigation unless it is already the last one
        final String stepId = step.getId();
        final String lastStepId;
        if (view.navigation.isEmpty()) {
            lastStepId = "";
        } else {
            lastStepId = view.navigation.get(view.navigation.size() - 1);
        }
        // e.g. navigation ["a","b"] with step "b" stays unchanged, while step "c" appends; the
        // step id must be non-null because equals is called on it.
        if (!stepId.equals(lastStepId)) {
            view.navigation.add(step.getId());
        }

        final RegistrationScreen screen = (RegistrationScreen) view.getView();
        final FragmentManager fragmentManager = screen.getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The tag is the step id, so each web step has its own fragment and its own back stack
        // entry.
        WebViewFragmentScreen webViewFragment = (WebViewFragmentScreen) fragmentManager.findFragmentByTag(step.getId());
        final Bundle bundle = new Bundle();
        if (webViewFragment == null) {
            webViewFragment = new WebViewFragmentScreen();
            bundle.putSerializable("step_argument", step);
            webViewFragment.setArguments(bundle);
        } else {
            // An existing fragment keeps its arguments and receives the new Step through its
            // presenter.
            webViewFragment.getArguments().putAll(bundle);
            webViewFragment.getPresenter().step = step;
        }
        // A fragment already attached is reused in place, so no transaction is committed and the
        // back stack is untouched.
        if (webViewFragment.isAdded()) {
            webViewFragment.getPresenter().loadWebView();
        } else if (!fragmentManager.popBackStackImmediate(step.getId(), 0)) {
            // Reached when the pop with flag 0, which keeps the named entry and removes those
            // above it, reports nothing popped. Animations are set only when some fragment is
            // already present, so the first screen appears without a slide.
            if (!fragmentManager.getFragments().isEmpty()) {
                transaction.setCustomAnimations(
                        R.anim.registration_slide_in_right, R.anim.registration_slide_out_left,
                        R.anim.registration_slide_in_left, R.anim.registration_slide_out_right);
            }
            // Named with the step id so a later perform of the same step can pop back to this
            // entry.
            transaction.addToBackStack(step.getId());
            transaction.replace(R.id.registration_screen_steps_container, webViewFragment, step.getId());
            transaction.commit();
        }
    }

    @Override
    public String toString() {
        return "WebViewStep{" +
                "mapper=" + mapper +
                ", step=" + step +
                '}';
    }

    @Override
    public final Step getStep() {
        return step;
    }
}
