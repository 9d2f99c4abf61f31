package de.greenrobot.event;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.view.menu.i;

import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.mlwebkit.webkitcomponent.commands.ActionHandler;
import com.quanerex.android.mlwebkit.webkitcomponent.commands.RequestActionData;

import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.view.components.event.OnActionTappedEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Small classes of several modules, merged into one class (R8 horizontal merging); each
 * constructor form is one of them and a says which. The values a form keeps stay in b and c_2,
 * which owning modules read back.
 * <ul>
 * <li>{@code g(modal, ActionComponentDataDTO, 21, null)}: the confirm action of a components
 * modal, posted on the event bus as a tapped action for the flow presenters: the action's
 * connection, track, validation skip (isTrackable), submit data (tracking data), status changes
 * (extra data) and destination. b is the modal, c_2 the action.</li>
 * <li>{@code g(context)}: app monitoring's view of the app (a = 0): r the logged-in user's id and
 * q its site id, each "unknown" without a session. b is the application context.</li>
 * <li>{@code g(26)}: the login's reCAPTCHA holder: c_2 the client handle once its init has finished,
 * h logs a failed token request.</li>
 * <li>{@code g(ChallengeResponseResource)} (a = 27): a challenge answer being sent: b_3 the response,
 * c_2 the factory of its trackers.</li>
 * <li>static helpers: the pending posts of EventBus, which only this package can reach.</li>
 * <li>{@code g(28)}: the base of the authentication enrollment's repository
 * ({@code EnrollmentRepository}), which the enrollment's use cases are built with.</li>
 * <li>{@code g(ActionHandler)} (a = 29): the image download of a web view's download or share
 * command: {@link #i} fetches the request's image and hands it to the handler kept in b.</li>
 * <li>{@code g(RenderingFileCallback, File, 28, null)}: what an on-demand resource's renderer
 * reports about showing a downloaded file in its view: b is the rendering callback, c_2 the file,
 * which is dropped from the cache when it cannot be shown, so the next use downloads it again.</li>
 * </ul>
 */
public class g implements OnActionTappedEvent,
        com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback {

    public final int a;
    public Object b;
    public Object c_2;
    public Object b_3;

    /** A components modal's confirm action, handed on as a tapped action (a = 21). */
    public g(Object modal, ActionComponentDataDTO action, int a, Object unused) {
        this.a = a;
        this.b = modal;
        this.c_2 = action;
    }

    /** A renderer's report on showing the downloaded file of an on-demand resource (a = 28). */
    public g(com.quanerex.android.on.demand.resources.internal.listener.RenderingFileCallback callback,
             java.io.File file, int a, Object unused) {
        this.a = a;
        this.b = callback;
        this.c_2 = file;
    }

    /** The file is shown in its view: nothing else follows. */
    @Override
    public void onSuccess() {
    }

    /** The file cannot be shown (unreadable or not an image): it leaves the cache. */
    @Override
    public void onFailure(Throwable cause) {
        final java.io.File file = (java.io.File) c_2;
        if (file.exists() && !file.delete()) {
            Log.w("OnDemandResources", "Cannot drop the resource " + file, cause);
        }
    }

    /** The login's reCAPTCHA holder (a = 26). */
    public g(int a) {
        this.a = a;
    }

    /** A challenge answer being sent (a = 27). */
    public g(ChallengeResponseResource response) {
        this.a = 27;
        this.b_3 = response;
        this.c_2 = new i();
    }

    /** The image download of a web view command (a = 29) for the given handler. */
    public g(ActionHandler handler) {
        this.a = 29;
        this.b = handler;
    }

    /**
     * Downloads the image at the request's path, with its params as query parameters, and hands
     * the bitmap to the handler on the main thread; an invalid path, a failed call or a body that
     * is no image makes it tell the handler the download failed.
     */
    public void i(final Context context, final RequestActionData request) {
        final ActionHandler handler = (ActionHandler) b;
        final Handler mainThread = new Handler(Looper.getMainLooper());
        final HttpUrl path = request.getPath() == null ? null : HttpUrl.parse(request.getPath());
        if (path == null) {
            handler.imageDownloadFailed(context);
            return;
        }
        final HttpUrl.Builder url = path.newBuilder();
        if (request.getParams() != null) {
            for (final Map<String, String> params : request.getParams()) {
                for (final Map.Entry<String, String> param : params.entrySet()) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        new OkHttpClient().newCall(new Request.Builder().url(url.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainThread.post(() -> handler.imageDownloadFailed(context));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                Bitmap bitmap = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        bitmap = BitmapFactory.decodeStream(body.byteStream());
                    }
                }
                final Bitmap image = bitmap;
                mainThread.post(() -> {
                    if (image != null) {
                        handler.handleBitmap(image, context);
                    } else {
                        handler.imageDownloadFailed(context);
                    }
                });
            }
        });
    }

    /** A reCAPTCHA token request failed. */
    public void h(Exception e) {
        Log.w("Recaptcha", "token request failed", e);
    }

    /** App monitoring's view of the app (a = 0). */
    public g(Context context) {
        this.a = 0;
        this.b = context.getApplicationContext();
    }

    /** The logged-in user's id, or "unknown". */
    public String r() {
        final String userId = com.facebook.imagepipeline.nativecode.c.M();
        return userId == null ? "unknown" : userId;
    }

    /** The logged-in user's site id, or "unknown". */
    public String q() {
        final String siteId = com.facebook.imagepipeline.nativecode.c.L();
        return siteId == null ? "unknown" : siteId;
    }

    private ActionComponentDataDTO action() {
        if (a != 21) {
            throw new IllegalStateException("Not a modal action: " + a);
        }
        return (ActionComponentDataDTO) c_2;
    }

    @Override
    public String getConnection() {
        return action().getConnection();
    }

    @Override
    public TrackDTO getTrack() {
        return action().getTracks();
    }

    @Override
    public boolean isTrackable() {
        return action().getSkipValidation();
    }

    @Override
    public HashMap getTrackingData() {
        return action().getSubmitData();
    }

    @Override
    public HashMap getExtraData() {
        return action().getChangeStatus();
    }

    @Override
    public PositionDTO getPosition() {
        return action().getDestination();
    }

    /*
     * EventBus keeps its pending posts package-private; the project's queue of them (the
     * ComponentConverter queue role) and its async poster (DispatchRunnable kind 27) reach them
     * through these, from this package.
     */

    /** The post queued after the given pending post, or null. */
    public static Object nextPendingPost(Object pendingPost) {
        return ((PendingPost) pendingPost).next;
    }

    /** Queues {@code next} after the given pending post. */
    public static void linkPendingPost(Object pendingPost, Object next) {
        ((PendingPost) pendingPost).next = (PendingPost) next;
    }

    /** Delivers a pending post to its subscriber and releases it, as the bus's own posters do. */
    public static void invokeSubscriber(EventBus bus, Object pendingPost) {
        bus.invokeSubscriber((PendingPost) pendingPost);
    }
}
