package com.tortadex.android.golf.mvvm;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.tortadex.android.charlie_toolkit.model.ActionState;
import com.tortadex.android.charlie_toolkit.model.ErrorContext;
import com.tortadex.android.charlie_toolkit.model.ScreenItem;
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage;
import com.tortadex.android.components.ui.header.HeaderManager;
import com.tortadex.android.components.ui.header.HeaderView;
import com.tortadex.android.golf.core.GolfActivityHost;
import com.tortadex.android.golf.core.GolfEventSink;
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents;
import com.tortadex.delta_components.model.event.step.ActionEventsForStep;
import com.tortadex.delta_components.model.event.step.StepEvent;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One contract a screen implements, so view models can bind data, show progress, dialogs and
 * errors, and reach storage and network state.
 */
public interface ScreenView extends GolfActivityHost, GolfEventSink {
    void bindItem(ScreenItem item);

    void bindModel(ActionState actionState);

    @Override
    void close();

    /**
     * Both arguments are boxed Integers, so callers can pass null and implementations must handle
     * it.
     */
    ErrorContext getAction(Integer first, Integer second);

    HeaderManager getHeaderConfig();

    HeaderView getHeaderView();

    KeyValueStorage getLocalStorage();

    ConnectivityManager.NetworkCallback getNetworkCallback();

    Function0<Unit> getRetryAction();

    KeyValueStorage getSharedStorage();

    GolfViewModel getViewModel();

    void handleComponentAction(ActionEventsForComponents actionEvent);

    void hideProgress();

    boolean isNetworkAvailable();

    void onEvent(ActionEventsForStep event);

    void navigateToStep(StepEvent stepEvent, Map<String, Object> params);

    void showDialog(ScreenItem dialogItem, Function0<Unit> callback);

    void showError();

    void showProgress();

    void startActivityForIntent(Intent intent);
}
