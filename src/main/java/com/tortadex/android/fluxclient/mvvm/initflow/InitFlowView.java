/*
 * Defines the view behind the initial flow. It is a lifecycle owner that supplies its container,
 * configuration and retry action. It accepts rendered steps and screen events, and can show the
 * empty state and hide progress.
 */
package com.tortadex.android.fluxclient.mvvm.initflow;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.tortadex.android.charlie_toolkit.model.ScreenItem;
import com.tortadex.android.fluxclient.configuration.FluxClientManager;
import com.tortadex.android.fluxclient.entities.ui.ActionShowStep;

import kotlin.jvm.functions.Function0;

public interface InitFlowView extends LifecycleOwner {
    ViewGroup getContainer();

    void render(ActionShowStep actionShowStep);

    void handleEvent(ScreenItem screenItem);

    void showEmptyState();

    void hideProgress();

    FluxClientManager getConfiguration();

    Function0 getRetryAction();
}
