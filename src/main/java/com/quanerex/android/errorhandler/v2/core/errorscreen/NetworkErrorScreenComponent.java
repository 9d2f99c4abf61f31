/*
 * The v2 network error screen data provider. The config comes from a lazy that is filled on the
 * first getValue call. The shared v2 ErrorScreenBuilder supplies the network picture and the retry
 * action, built from the stored context and that config.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen;

import android.content.Context;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class NetworkErrorScreenComponent implements com.quanerex.android.andesui.feedback.screen.error.FeedbackScreenErrorComponent {

    public final Context context;
    public final View.OnClickListener onClickListener;
    public final Lazy errorScreenConfig;

    public NetworkErrorScreenComponent(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        // The lambda receives this component and runs only on first access. Kotlin's default lazy
        // is synchronized, so the config is built once.
        this.errorScreenConfig = LazyKt.lazy(new NetworkAndesFeedbackScreenErrorConfigLambda(this));
    }

    @Override
    public final com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData getErrorData() {
        ErrorScreenConfig config = (ErrorScreenConfig) this.errorScreenConfig.getValue();
        return new com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData(
            config.getTitle(),
            config.getSubtitle(),
            ErrorScreenBuilder.INSTANCE.getNetworkErrorImage(this.context),
            ErrorScreenBuilder.INSTANCE.buildRetryAction(this.context, (ErrorScreenConfig) this.errorScreenConfig.getValue())
        );
    }

    @Override
    public String getErrorCode() {
        // Always null; no error code is reported for network errors.
        return null;
    }

    @Override
    public final Function0 onViewCreated() {
        // Returns one shared singleton callback rather than a new object per call.
        return NetworkAndesFeedbackScreenOnViewCreatedLambda.INSTANCE;
    }
}
