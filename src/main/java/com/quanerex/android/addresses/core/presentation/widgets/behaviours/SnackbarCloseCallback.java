/*
 * Snackbar callback whose dismissal closes the screen in one of three ways chosen by
 * dismissAction; showing the snackbar does nothing.
 */
package com.quanerex.android.addresses.core.presentation.widgets.behaviours;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.andesui.snackbar.callback.SnackbarCallback;
import com.quanerex.android.liveness_detection.liveness.activities.AbstractActivity;
import com.quanerex.android.remedies.activities.CustomCameraActivity;
import com.quanerex.android.remedies.presenters.CustomCameraPresenter;
import com.quanerex.android.uicomponents.mvp.MvpAbstractActivity;

/**
 * A callback for the Snackbar that closes the activity.
 */
public final class SnackbarCloseCallback extends SnackbarCallback {
    /**
     * A value of 0 finishes the activity directly, 1 finishes it as an AbstractActivity, and any
     * other value asks a CustomCameraActivity's presenter to close.
     */
    public final int dismissAction;
    public final AppCompatActivity activity;

    public SnackbarCloseCallback(AppCompatActivity appCompatActivity, int i) {
        this.dismissAction = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onDismiss() {
        switch (this.dismissAction) {
            case 0:
                AppCompatActivity activity = this.activity;
                activity.finish();
                return;
            case 1:
                ((AbstractActivity) this.activity).finish();
                return;
            default:
                // Any value other than 0 or 1 lands here, e.g. 2; the activity must be a
                // CustomCameraActivity, and its delegate's presenter then handles close_action.
                MvpAbstractActivity customCameraActivity = (CustomCameraActivity) this.activity;
                CustomCameraPresenter customCameraPresenter = (CustomCameraPresenter) customCameraActivity.delegate.presenter;
                customCameraPresenter.handleAction("close_action", false, null);
                return;
        }
    }
}
