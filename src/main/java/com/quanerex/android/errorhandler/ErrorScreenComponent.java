/*
 * Supplies the data for a feedback error screen. The first two text values come from the dataKey
 * and expiryKey fields of screenText, and the picture is picked by error type through the shared
 * ErrorScreenBuilder. A button is added only while a listener is present. onViewCreated returns an
 * ErrorTrackingAction bound to this component, and getErrorCode reports no code.
 */
package com.quanerex.android.errorhandler;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.tortadex.android.components.ui.modal.ViewClickHandler;
import com.tortadex.driver.R;
import com.tortadex.driver.step.scanner.util.QRTracker;
import com.quanerex.android.errorhandler.core.errorscreen.ErrorScreenBuilder;

import kotlin.jvm.functions.Function0;

public final class ErrorScreenComponent implements com.quanerex.android.andesui.feedback.screen.error.FeedbackScreenErrorComponent {

    /**
     * Must be non-null, because getErrorData reads both of its key fields directly.
     */
    public final QRTracker screenText;
    public final ViewGroup parentView;
    public final UIErrorHandler.ErrorType errorType;
    /**
     * Not final, so it can be replaced or cleared after construction; getErrorData reads it on
     * each call, so the button follows its current value.
     */
    public ErrorScreenListener listener;

    public ErrorScreenComponent(UIErrorHandler.ErrorType errorType,
        ViewGroup parentView,
        QRTracker screenText,
        ErrorScreenListener listener) {
        this.errorType = errorType;
        this.parentView = parentView;
        this.screenText = screenText;
        this.listener = listener;
    }

    @Override
    public com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData getErrorData() {
        String dataKey = screenText.dataKey;
        String expiryKey = screenText.expiryKey;

        Drawable image = null;
        // errorType must be non-null, since switching on a null enum throws NullPointerException.
        // Only SERVER and NETWORKING pick a picture; any other type, such as CUSTOM, leaves the
        // image null.
        switch (errorType) {
        case SERVER:
            image = ErrorScreenBuilder.INSTANCE.getServerErrorImage(parentView.getContext());
            break;
        case NETWORKING:
            image = ErrorScreenBuilder.INSTANCE.getNetworkErrorImage(parentView.getContext());
            break;
        }

        // The action button is only shown when a listener is set.
        com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenButton buttonAction = null;
        if (listener != null) {
            // The label comes from a string resource. The click handler is given this component
            // and the selector value 27.
            buttonAction = new com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenButton(
                parentView.getContext().getString(R.string.ui_components_errorhandler_button_label),
                new ViewClickHandler(this, 27)
            );
        }
        return new com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData(dataKey, expiryKey, image, buttonAction);
    }

    @Override
    public final Function0 onViewCreated() {
        // Creates a new action on every call, bound to this component with selector 0; the v2
        // component passes the same class 1 instead.
        return new ErrorTrackingAction(this, 0);
    }

    @Override
    public String getErrorCode() {
        // Always null; this screen never reports an error code.
        return null;
    }
}
