/*
 * Routes login loading events by type: login_success calls presenter.d0 on the view, login_loading
 * dismisses the loader's snackbar and calls presenter.u with true, and login_error posts a kind-0
 * DispatchRunnable to the main looper 300 ms later. Other types are ignored.
 */
package com.quanerex.android.login.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.firebase.ml.modeldownloader.internal.MergedBase;

import com.google.mlkit.common.sdkinternal.MergedDiskCacheEditor;
import com.quanerex.android.login.event.LoginLoadingEvent;

import java.util.Objects;

public final class LoginEventHandler {
    public final MergedDiskCacheEditor loader;

    public final MergedBase presenter;

    /**
     * Picks transactional_ or login_ names for the cancel and finish events sent after an error.
     */
    public final boolean transactional;

    public final View view;

    public LoginEventHandler(View view, boolean transactional, MergedBase presenter, MergedDiskCacheEditor loader) {
        this.view = view;
        this.transactional = transactional;
        this.presenter = presenter;
        this.loader = loader;
    }

    public void onEvent(LoginLoadingEvent loginLoadingEvent) {
        Handler handler = new Handler(Looper.getMainLooper());
        String type = loginLoadingEvent.eventType;
        // Fails fast on a null type, which the string switch could not handle.
        Objects.requireNonNull(type);
        switch (type) {
            case "login_success":
                this.presenter.d0(this.view);
                break;
            case "login_error":
                handler.postDelayed(new DispatchRunnable(this, loginLoadingEvent, 0), 300);
                break;
            case "login_loading":
                this.loader.dismissSnackbar();
                this.presenter.u(this.view, true);
                break;
            default:
                break;
        }
    }
}
