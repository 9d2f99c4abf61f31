/*
 * Base presenter that keeps weak references to its view and context and drives the error, loading
 * and content states of the attached screen. Error details are stored on the presenter before the
 * view is checked, so they are kept even while no view is attached. The view methods cast the
 * attached view to MeliDriverGenericActivity, so the attached view must be one.
 */
package com.tortadex.driver.presenterview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.util.error.ErrorMessage;
import com.tortadex.driver.util.error.ErrorState;
import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;

import java.lang.ref.WeakReference;

public abstract class BasePresenter {
    public ErrorState errorState;
    public String errorMessage;
    /**
     * Weak references let the activity be collected while the presenter lives on; viewRef is null
     * until set and again after detachView.
     */
    public WeakReference contextRef;
    public WeakReference viewRef;
    public ErrorSnackbar retryListener;
    public boolean hasRetry;

    /**
     * The base version ignores both arguments and only drops the view reference.
     */
    public void detachView(String requestKey, boolean viewRecreation) {
        WeakReference weakReference = viewRef;
        if (weakReference != null) {
            weakReference.clear();
            viewRef = null;
        }
    }

    public final MvpView getView() {
        WeakReference weakReference = this.viewRef;
        if (weakReference == null) {
            return null;
        }
        return (MvpView) weakReference.get();
    }

    /**
     * True only when a reference is set and its view has not been collected.
     */
    public final boolean isViewAttached() {
        WeakReference weakReference = this.viewRef;
        return (weakReference == null || weakReference.get() == null) ? false : true;
    }

    public abstract void attachView(MvpView mvpView, String str, Context context);

    public abstract String getScreenName();

    public abstract void onStartView(Bundle bundle);

    public abstract void onSaveState(Bundle bundle);

    public abstract void onCreateView(Bundle bundle);

    public final void hideError() {
        this.errorState = null;
        if (isViewAttached()) {
            ((MeliDriverGenericActivity) getView()).showContent();
        }
    }

    /**
     * The error, listener, message and retry flag are recorded first so they stay on the presenter
     * when no view is attached.
     */
    public final void showError(ErrorState errorState2, ErrorSnackbar errorSnackbar, String str, boolean z) {
        this.errorState = errorState2;
        this.retryListener = errorSnackbar;
        this.errorMessage = str;
        this.hasRetry = z;
        if (isViewAttached()) {
            ErrorState state = this.errorState;
            MeliDriverGenericActivity activity = (MeliDriverGenericActivity) getView();
            // Inline errors are shown as a snackbar over the content, otherwise the error view replaces it
            if (activity.shouldShowInlineError()) {
                activity.showContent();
                activity.hideLoading();
                // With no message given, the error is tracked as "connection" when the error type
                // is 1 and as "generic" otherwise, and the snackbar shows the state's own message
                // or, if that is empty, the fallback text for the error type, with duration
                // argument 0.
                if (TextUtils.isEmpty(str)) {
                    View contentView = activity.contentView;
                    String screenName = activity.getScreenName();
                    int errorType = state.getErrorType();
                    LoginUtils.trackError(1 == errorType ? "connection" : "generic", contentView.getContext(), screenName);
                    ErrorMessage message = state.getErrorMessage();
                    activity.pendingSnackbar = LoginUtils.showSnackbar(message != null && !TextUtils.isEmpty(message.getMessage()) ? message.getMessage()
                            : LoginUtils.errorMessagesFor(contentView.getContext(), errorType).expiryKey, contentView, errorSnackbar, 0);
                } else {
                    // A given message is shown as is, and the retry flag picks duration argument 1
                    // instead of 0.
                    activity.pendingSnackbar = LoginUtils.showSnackbar(str, activity.contentView, errorSnackbar, z ? 1 : 0);
                }
            } else {
                // Non-inline screens hide the content and fill the error container with a full
                // error view built from the error type.
                activity.contentView.setVisibility(View.GONE);
                activity.hideLoading();
                activity.errorContainer.setVisibility(View.VISIBLE);
                LoginUtils.showErrorView(state.getErrorType(), activity.errorContainer, errorSnackbar, activity.getScreenName());
            }
        }
    }

    /**
     * Starting a load clears any stored error state before the loading overlay is shown.
     */
    public final void showLoading() {
        this.errorState = null;
        if (isViewAttached()) {
            ((MeliDriverGenericActivity) getView()).showLoading();
        }
    }
}
