/*
 * Supplies data for an error screen driven entirely by a caller-given config. The constructor
 * binds the error code context to the config through ErrorScreenBuilder before any data is read.
 * getErrorData takes the title and subtitle from the config, shows no picture, and builds a retry
 * action. getErrorCode reads the config's errorCode field.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen;

import android.content.Context;

import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext;

import kotlin.jvm.functions.Function0;

public final class CustomErrorScreenComponent implements com.quanerex.android.andesui.feedback.screen.error.FeedbackScreenErrorComponent {

    public final Context context;
    public final ErrorScreenConfig config;
    public final ErrorCodeContext errorTracker;

    public CustomErrorScreenComponent(Context context, ErrorScreenConfig config, ErrorCodeContext errorTracker) {
        this.context = context;
        this.config = config;
        this.errorTracker = errorTracker;
        // Runs once per construction, so the binding is in place before getErrorData or
        // getErrorCode can be called.
        ErrorScreenBuilder.INSTANCE.bindErrorCode(config, errorTracker);
    }

    @Override
    public final com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData getErrorData() {
        ErrorScreenConfig errorScreenConfig = this.config;
        return new com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData(
            errorScreenConfig.getTitle(), errorScreenConfig.getSubtitle(), null, ErrorScreenBuilder.INSTANCE.buildRetryAction(this.context, errorScreenConfig));
    }

    @Override
    public String getErrorCode() {
        // Read at call time, so it reflects whatever the config holds at that moment.
        return this.config.errorCode;
    }

    @Override
    public final Function0 onViewCreated() {
        // Creates a new callback bound to this component on every call.
        return new CustomAndesFeedbackScreenOnViewCreatedLambda(this);
    }
}
