package com.quanerex.android.errorhandler.v2;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.tortadex.android.components.ui.modal.ViewClickHandler;
import com.tortadex.driver.R;
import com.tortadex.driver.step.scanner.util.QRTracker;
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlowParams;
import com.quanerex.android.errorhandler.ErrorTrackingAction;
import com.quanerex.android.errorhandler.v2.core.errorscreen.ErrorScreenBuilder;

import kotlin.jvm.functions.Function0;

/**
 * Builds the v2 error screen from the given text and error type, with a button only when a flow is
 * given.
 */
public final class ErrorHandlerV2ScreenComponent implements com.quanerex.android.andesui.feedback.screen.error.FeedbackScreenErrorComponent {

    public final QRTracker screenText;
    public final ViewGroup parentView;
    public final UIErrorHandler.ErrorType errorType;
    /**
     * Not final, so clearing it after construction removes the button from later screens built by
     * a().
     */
    public AddressesFloxFlowParams flow;

    public ErrorHandlerV2ScreenComponent(UIErrorHandler.ErrorType errorType,
        ViewGroup parentView,
        QRTracker screenText,
        AddressesFloxFlowParams flow) {
        this.errorType = errorType;
        this.parentView = parentView;
        this.screenText = screenText;
        this.flow = flow;
    }

    @Override
    public com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData getErrorData() {
        String dataKey = screenText.title;
        String expiryKey = screenText.subtitle;

        Drawable image = null;
        // CUSTOM leaves the image null, so no image is shown. A null errorType throws
        // NullPointerException here.
        switch (errorType) {
        case SERVER:
            image = ErrorScreenBuilder.INSTANCE.getServerErrorImage(parentView.getContext());
            break;
        case NETWORKING:
            image = ErrorScreenBuilder.INSTANCE.getNetworkErrorImage(parentView.getContext());
            break;
        }

        // The action button is only shown when a flow is set.
        com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenButton buttonAction = null;
        if (flow != null) {
            buttonAction = new com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenButton(
                parentView.getContext().getString(R.string.error_handler_core_button_label),
                new ViewClickHandler(this, 29)
            );
        }
        return new com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData(dataKey, expiryKey, image, buttonAction);
    }

    @Override
    public final Function0 onViewCreated() {
        return new ErrorTrackingAction(this, 1);
    }

    @Override
    public String getErrorCode() {
        // This screen never reports an error code.
        return null;
    }
}
