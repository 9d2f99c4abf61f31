/*
 * Retrofit callback that serves two kinds of call, chosen by the constructor and kept in mode: a
 * Flox request and an image download. For a Flox request it looks the Flox up again by id and
 * stops the loading indicator. It then either performs the event returned in the body or passes
 * the error to OnboardingDataSource, and finally calls the completion. For an image it decodes the
 * body into a bitmap for the ActionHandler, or reports the download as failed.
 */
package com.quanerex.android.flox.engine.performers.request;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.FloxManager;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.PerformerCallback;
import com.quanerex.android.mlwebkit.webkitcomponent.commands.ActionHandler;
import com.quanerex.android.commons.logging.Log2;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.f;

public final class RequestCallback implements Callback {

    // 0: flox request callback, 1: image download callback
    public final int mode;
    /**
     * The three untyped fields mean different things per mode: target is the Flox id or the
     * ActionHandler, extra is the FloxEvent or the Context, and completion is the
     * PerformerCallback or the f callback.
     */
    public final Object target;
    public final Object extra;
    public final Object completion;

    public RequestCallback(Flox flox, FloxEvent event, PerformerCallback completion) {
        this.mode = 0;
        this.target = flox.getId();
        this.extra = event;
        this.completion = completion;
    }

    public RequestCallback(f callback, ActionHandler handler, Context context) {
        this.mode = 1;
        this.completion = callback;
        this.target = handler;
        this.extra = context;
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        switch (mode) {
            case 0: {
                Flox flox = FloxManager.getFlox((String) target);
                // If the Flox is gone or has no current context, the reply is dropped and the
                // completion is never called.
                if (flox == null || flox.getCurrentContext() == null) {
                    return;
                }

                RequestEventData data = (RequestEventData) ((FloxEvent) extra).getData();
                // Loading is stopped here unless the loading mode is fullscreen_without_hide. An
                // error response stops it again in the else branch below regardless of mode, so
                // that mode keeps its loading only after a success.
                if (data == null || !"fullscreen_without_hide".equals(data.getLoadingMode())) {
                    OnboardingDataSource.stopLoading(flox, ((RequestEventData) ((FloxEvent) extra).getData()).getLoadingMode());
                }
                if (response.isSuccessful()) {
                    flox.finishActivityIfItsFirstLoad();
                    flox.performEvent((FloxEvent) response.body());
                } else {
                    OnboardingDataSource.stopLoading(flox, ((RequestEventData) ((FloxEvent) extra).getData()).getLoadingMode());
                    OnboardingDataSource.handleResult(flox, (FloxEvent) extra, response.errorBody());
                }

                if (completion != null) {
                    ((PerformerCallback) completion).onFinish();
                }
                return;
            }
            default: {
                f imageCallback = (f) completion;
                ActionHandler handler = (ActionHandler) target;
                Context context = (Context) extra;
                // A null f callback throws here before the handler is touched.
                Objects.requireNonNull(imageCallback);
                if (response.isSuccessful()) {
                    Object body = response.body();
                    if (body != null) {
                        try {
                            // The body stream is closed in finally even when decoding or the
                            // handler throws.
                            handler.handleBitmap(BitmapFactory.decodeStream(((ResponseBody) body).byteStream()), context);
                        } finally {
                            ((ResponseBody) body).close();
                        }
                        return;
                    }
                }
                // Reached on a non-success status or on a null body.
                handler.imageDownloadFailed(context);
                return;
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        switch (mode) {
            case 0: {
                Log2.e(this, t.getMessage(), t);

                Flox flox = FloxManager.getFlox((String) target);
                if (flox == null || flox.getCurrentContext() == null) {
                    return;
                }

                OnboardingDataSource.stopLoading(flox, ((RequestEventData) ((FloxEvent) extra).getData()).getLoadingMode());
                // Network failures pass null, where the error-response path passes the errorBody.
                OnboardingDataSource.handleResult(flox, (FloxEvent) extra, null);

                if (completion != null) {
                    ((PerformerCallback) completion).onFinish();
                }
                return;
            }
            default: {
                f imageCallback = (f) completion;
                ActionHandler handler = (ActionHandler) target;
                Context context = (Context) extra;
                Objects.requireNonNull(imageCallback);
                handler.imageDownloadFailed(context);
                return;
            }
        }
    }
}
