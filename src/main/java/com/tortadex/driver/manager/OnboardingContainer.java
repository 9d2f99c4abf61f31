/*
 * Holder that pairs an activity with the ViewGroup an onboarding is shown in, and keeps mutable
 * slots for the onboarding data, its overlay runnable and a shown flag.
 */
package com.tortadex.driver.manager;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.OnboardingOverlayRunnable;

import com.tortadex.driver.model.step.OnboardingDTO;

public final class OnboardingContainer {
    public final AppCompatActivity activity;
    public final ViewGroup container;
    /**
     * Null until assigned, because the constructor sets only the activity and the container.
     */
    public OnboardingDTO onboarding;
    public OnboardingOverlayRunnable viewModel;
    /**
     * Starts false by Java default.
     */
    public boolean shown;

    public OnboardingContainer(AppCompatActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }
}
