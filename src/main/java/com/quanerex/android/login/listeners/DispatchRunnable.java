package com.quanerex.android.login.listeners;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.tortadex.driver.R;
import com.quanerex.android.commons.data.dispatcher.EventDispatcher;
import com.quanerex.android.login.event.LoginLoadingEvent;
import com.quanerex.android.maps.views.MapView;
import com.quanerex.android.on.demand.resources.internal.listener.notifier.CallbackNotifier;
import com.quanerex.android.on.demand.resources.internal.streamer.OnDemandStreamer;
import com.quanerex.android.on.demand.resources.internal.streamer.RequestListeners;
import com.quanerex.android.registration.core.view.custom.toolbar.ScrollDecorator;
import com.quanerex.android.registration.core.view.custom.toolbar.ToolbarScrollView;
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentConverter;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.e;
import com.otaliastudios.cameraview.engine.p;
import com.otaliastudios.cameraview.engine.x;
import com.otaliastudios.cameraview.j;
import com.otaliastudios.cameraview.k;
import com.otaliastudios.cameraview.picture.m;
import com.otaliastudios.cameraview.preview.h;

import io.reactivex.internal.schedulers.q;
import io.reactivex.internal.schedulers.r;

import java.io.File;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.b0;
import kotlinx.coroutines.l;

/**
 * Runnable whose work is selected by {@code kind}; {@code receiver} and {@code argument}
 * are cast to the types that each case expects.
 */
public final class DispatchRunnable implements Runnable {

    public final Object receiver;
    public final Object argument;
    /**
     * Picks the branch in run(); 19 and any value not listed go to the coroutine branch.
     */
    public final int kind;

    public DispatchRunnable(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    // Same as above, with argument and receiver given in the opposite order.
    public DispatchRunnable(Object argument, Object receiver, int kind, com.google.android.play.core.appupdate.internal.c marker) {
        // The marker parameter only selects this overload and is never read; it lets callers pass
        // argument before receiver.
        this.kind = kind;
        this.argument = argument;
        this.receiver = receiver;
    }

    /**
     * Kind 3 delivers an error. The request leaves pendingRequests when this object is built,
     * before run() notifies listeners. A null requestListeners skips the removal and makes run()
     * do nothing.
     */
    public DispatchRunnable(RequestListeners requestListeners, Throwable error) {
        this.kind = 3;
        this.argument = error;
        this.receiver = requestListeners;
        if (requestListeners != null) {
            OnDemandStreamer.pendingRequests.remove(requestListeners);
        }
    }

    /**
     * Kind 4 delivers a file. The removal happens here even if file is null, though run() then
     * notifies no one.
     */
    public DispatchRunnable(RequestListeners requestListeners, File file) {
        this.kind = 4;
        this.argument = file;
        this.receiver = requestListeners;
        if (requestListeners != null) {
            OnDemandStreamer.pendingRequests.remove(requestListeners);
        }
    }

    /**
     * Kind 27 pairs the bus with a fresh ComponentConverter. run() throws if poll() yields
     * nothing, so a post must be queued on that converter before this executes.
     */
    public DispatchRunnable(de.greenrobot.event.EventBus bus) {
        this.kind = 27;
        this.receiver = bus;
        this.argument = new ComponentConverter();
    }

    @Override
    public final void run() {
        // Each case casts receiver and argument to its own types, so a kind paired with the wrong
        // objects fails with ClassCastException.
        switch (this.kind) {
            case 0:
                // This runs 300 ms after login_error. It calls presenter.d0, then hands the event's
                // error to the loader, then reports the cancellation.
                LoginEventHandler loginEventHandler = (LoginEventHandler) this.receiver;
                loginEventHandler.presenter.d0(loginEventHandler.view);
                LoginEventHandler loginEventHandler2 = (LoginEventHandler) this.receiver;
                loginEventHandler2.loader.l(loginEventHandler2.view, ((LoginLoadingEvent) this.argument).error);
                // event_type is transactional_cancelled or login_cancelled, following the
                // handler's transactional flag. Posting makes the kind 1 dispatch run only after
                // this runnable returns.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable((LoginEventHandler) this.receiver, ((LoginEventHandler) this.receiver).transactional ? "transactional_cancelled" : "login_cancelled", 1));
                return;
            case 1:
                // The finish event is transactional_finish or login_finish, carrying the string
                // argument as event_type.
                Bundle bundle = new Bundle();
                bundle.putCharSequence("event_type", (String) this.argument);
                EventDispatcher.dispatch(((LoginEventHandler) this.receiver).transactional ? "transactional_finish" : "login_finish", bundle);
                return;
            case 2:
                ((MapView) this.receiver).updateMapTopMargin(((View) this.argument).getBottom());
                ((MapView) this.receiver).updateSearchInThisAreaTopView(R.id.maps_search_bar_with_filters);
                return;
            // Every non-null listener gets the throwable. The list is then cleared so each
            // listener is told once.
            case 3:
                RequestListeners requestListeners = (RequestListeners) this.receiver;
                if (requestListeners != null) {
                    Iterator it = requestListeners.listeners.iterator();
                    while (it.hasNext()) {
                        CallbackNotifier callbackNotifier = (CallbackNotifier) it.next();
                        if (callbackNotifier != null) {
                            callbackNotifier.notifyError((Throwable) this.argument);
                        }
                    }
                    ((RequestListeners) this.receiver).listeners.clear();
                    return;
                }
                return;
            // Both receiver and file must be non-null. Otherwise listeners are neither notified
            // nor cleared.
            case 4:
                RequestListeners requestListeners2 = (RequestListeners) this.receiver;
                if (requestListeners2 != null && ((File) this.argument) != null) {
                    Iterator it2 = requestListeners2.listeners.iterator();
                    while (it2.hasNext()) {
                        CallbackNotifier callbackNotifier2 = (CallbackNotifier) it2.next();
                        if (callbackNotifier2 != null) {
                            callbackNotifier2.notifySuccess((File) this.argument);
                        }
                    }
                    ((RequestListeners) this.receiver).listeners.clear();
                    return;
                }
                return;
            // The decorator gets the scroll view's current and maximum scroll offsets.
            case 5:
                ((ScrollDecorator) this.argument).updateForScroll(((ToolbarScrollView) this.receiver).getScrollY(), ((ToolbarScrollView) this.receiver).getMaxScrollOffset());
                return;
            case 6:
                ((e) this.receiver).g.a((Bitmap) this.argument);
                return;
            // frame.a() is called before frame.d is read for the log, and frame.b() after all
            // processors ran. A processor that throws is logged, and the loop continues with the
            // next one.
            case 7:
                com.otaliastudios.cameraview.c logger = ((j) this.receiver).a;
                Object[] message = new Object[3];
                message[0] = "dispatchFrame: executing. Passing";
                com.otaliastudios.cameraview.frame.c frame = (com.otaliastudios.cameraview.frame.c) this.argument;
                frame.a();
                message[1] = frame.d;
                message[2] = "to processors.";
                logger.d(message);
                Iterator it3 = ((j) this.receiver).b.t.iterator();
                while (it3.hasNext()) {
                    com.otaliastudios.cameraview.frame.e processor = (com.otaliastudios.cameraview.frame.e) it3.next();
                    try {
                        processor.a((com.otaliastudios.cameraview.frame.c) this.argument);
                    } catch (Exception e2) {
                        ((j) this.receiver).a.e("Frame processor crashed:", e2);
                    }
                }
                ((com.otaliastudios.cameraview.frame.c) this.argument).b();
                return;
            // Every listener in b.s receives the same CameraException.
            case 8:
                Iterator it4 = ((j) this.receiver).b.s.iterator();
                while (it4.hasNext()) {
                    ((com.otaliastudios.cameraview.a) it4.next()).d((CameraException) this.argument);
                }
                return;
            case 9:
                Iterator it5 = ((j) this.receiver).b.s.iterator();
                while (it5.hasNext()) {
                    Objects.requireNonNull((com.otaliastudios.cameraview.a) it5.next());
                }
                return;
            case 10:
                // Listeners receive a new k built from the argument, not the argument itself. All
                // of them share that one instance.
                k copy = new k((k) this.argument);
                Iterator it6 = ((j) this.receiver).b.s.iterator();
                while (it6.hasNext()) {
                    ((com.otaliastudios.cameraview.a) it6.next()).e(copy);
                }
                return;
            case 11:
                android.support.v4.media.c.A(this.argument);
                throw null;
            case 12:
                // Cases 12, 14 and 15 read the parameters, apply the change, and write them back
                // only when Z, e0 or a0 returns true. Case 13 always writes back.
                Camera.Parameters parameters = ((com.otaliastudios.cameraview.engine.d) this.receiver).V.getParameters();
                if (((com.otaliastudios.cameraview.engine.d) this.receiver).Z(parameters, (Flash) this.argument)) {
                    ((com.otaliastudios.cameraview.engine.d) this.receiver).V.setParameters(parameters);
                    return;
                }
                return;
            case 13:
                Camera.Parameters parameters2 = ((com.otaliastudios.cameraview.engine.d) this.receiver).V.getParameters();
                ((com.otaliastudios.cameraview.engine.d) this.receiver).b0(parameters2);
                ((com.otaliastudios.cameraview.engine.d) this.receiver).V.setParameters(parameters2);
                return;
            case 14:
                Camera.Parameters parameters3 = ((com.otaliastudios.cameraview.engine.d) this.receiver).V.getParameters();
                if (((com.otaliastudios.cameraview.engine.d) this.receiver).e0(parameters3, (WhiteBalance) this.argument)) {
                    ((com.otaliastudios.cameraview.engine.d) this.receiver).V.setParameters(parameters3);
                    return;
                }
                return;
            case 15:
                Camera.Parameters parameters4 = ((com.otaliastudios.cameraview.engine.d) this.receiver).V.getParameters();
                if (((com.otaliastudios.cameraview.engine.d) this.receiver).a0(parameters4, (Hdr) this.argument)) {
                    ((com.otaliastudios.cameraview.engine.d) this.receiver).V.setParameters(parameters4);
                    return;
                }
                return;
            case 16:
                // The GPS location is set only when one is known; a null location leaves the
                // builder's previous value. f0() runs either way.
                p engine = (p) this.receiver;
                CaptureRequest.Builder builder = engine.Z;
                Location location = engine.t;
                if (location != null) {
                    builder.set(CaptureRequest.JPEG_GPS_LOCATION, location);
                }
                ((p) this.receiver).f0();
                return;
            case 17:
                // As in the Camera1 cases, f0() runs only when h0 (or d0 in case 18) returns true.
                p engine2 = (p) this.receiver;
                if (engine2.h0(engine2.Z, (WhiteBalance) this.argument)) {
                    ((p) this.receiver).f0();
                    return;
                }
                return;
            case 18:
                p engine3 = (p) this.receiver;
                if (engine3.d0(engine3.Z, (Hdr) this.argument)) {
                    ((p) this.receiver).f0();
                    return;
                }
                return;
            case 19:
            // Calls B on the continuation, passing the dispatcher held in argument.
            default:
                kotlinx.coroutines.k continuation = (kotlinx.coroutines.k) this.receiver;
                b0 dispatcher = (b0) this.argument;
                ((l) continuation).B(dispatcher);
                return;
            case 20:
                // A CameraException goes to the callback, after d(false, 0) if it is
                // unrecoverable. Any other error runs d(true, 0) and is rethrown, wrapped in a
                // RuntimeException when it is checked.
                Throwable error = (Throwable) this.argument;
                if (error instanceof CameraException) {
                    CameraException cameraException = (CameraException) error;
                    if (cameraException.isUnrecoverable()) {
                        x.e_2.a("EXCEPTION:", "Got CameraException. Since it is unrecoverable, executing destroy(false).");
                        ((x) this.receiver).d(false, 0);
                    }
                    x.e_2.a("EXCEPTION:", "Got CameraException. Dispatching to callback.");
                    ((j) ((x) this.receiver).c_2).a(cameraException);
                    return;
                }
                com.otaliastudios.cameraview.c engineLogger = x.e_2;
                engineLogger.a("EXCEPTION:", "Unexpected error! Executing destroy(true).");
                ((x) this.receiver).d(true, 0);
                engineLogger.a("EXCEPTION:", "Unexpected error! Throwing.");
                Throwable failure = (Throwable) this.argument;
                if (failure instanceof RuntimeException) {
                    throw ((RuntimeException) failure);
                }
                throw new RuntimeException((Throwable) this.argument);
            case 21:
                ((OnCompleteListener) this.argument).onComplete((Task) this.receiver);
                return;
            case 22:
                ((CountDownLatch) this.argument).countDown();
                return;
            case 23:
                // The preview view is detached from its parent, if it has one, before the task
                // completes with null. Waiters therefore resume only after removal.
                View previewView = ((com.otaliastudios.cameraview.preview.c) this.receiver).g();
                ViewParent parent = previewView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(previewView);
                }
                ((TaskCompletionSource) this.argument).setResult(null);
                return;
            case 24:
                ((h) this.receiver).m.add((m) this.argument);
                com.otaliastudios.cameraview.internal.d drawer = ((h) this.receiver).l;
                if (drawer != null) {
                    ((m) this.argument).b(drawer.a.a);
                }
                ((m) this.argument).a(((h) this.receiver).q);
                return;
            case 25:
                // The filter goes to l only when l exists, but always to every entry in m.
                h glPreview = (h) this.receiver;
                com.otaliastudios.cameraview.internal.d drawer2 = glPreview.l;
                if (drawer2 != null) {
                    drawer2.d = (com.otaliastudios.cameraview.filter.a) this.argument;
                }
                Iterator it7 = glPreview.m.iterator();
                while (it7.hasNext()) {
                    ((m) it7.next()).a((com.otaliastudios.cameraview.filter.a) this.argument);
                }
                return;
            case 26:
                // The TextureView is scaled so the ratio of (d, e) fills (f, g). All four values
                // must be non-zero, otherwise no scale is set. Example: ratios of 1.78 and 1.33
                // give scaleY = 1.78 / 1.33 ≈ 1.34 and scaleX = 1.
                com.otaliastudios.cameraview.preview.c texturePreview = (com.otaliastudios.cameraview.preview.k) this.receiver;
                if (!(texturePreview.g == 0 || texturePreview.f == 0)) {
                    int i = texturePreview.e;
                    if (!(i == 0 || texturePreview.d == 0)) {
                        com.otaliastudios.cameraview.size.a firstRatio = com.otaliastudios.cameraview.size.a.a(texturePreview.d, i);
                        com.otaliastudios.cameraview.preview.c texturePreview2 = (com.otaliastudios.cameraview.preview.k) this.receiver;
                        com.otaliastudios.cameraview.size.a secondRatio = com.otaliastudios.cameraview.size.a.a(texturePreview2.f, texturePreview2.g);
                        float scaleX = 1.0f;
                        float scaleY = firstRatio.d() >= secondRatio.d() ? firstRatio.d() / secondRatio.d() : 1.0f;
                        if (firstRatio.d() < secondRatio.d()) {
                            scaleX = secondRatio.d() / firstRatio.d();
                        }
                        ((TextureView) ((com.otaliastudios.cameraview.preview.k) this.receiver).b).setScaleX(scaleX);
                        ((TextureView) ((com.otaliastudios.cameraview.preview.k) this.receiver).b).setScaleY(scaleY);
                        ((com.otaliastudios.cameraview.preview.k) this.receiver).c = scaleY > 1.02f || scaleX > 1.02f;
                        com.otaliastudios.cameraview.c previewLogger = com.otaliastudios.cameraview.preview.c.i;
                        previewLogger.b("crop:", "applied scaleX=", Float.valueOf(scaleX));
                        previewLogger.b("crop:", "applied scaleY=", Float.valueOf(scaleY));
                        // The callback in argument runs on both paths, including when sizes are
                        // zero, whenever it is non-null.
                        if (((com.otaliastudios.cameraview.preview.a) this.argument) != null) {
                            ((com.otaliastudios.cameraview.preview.a) this.argument).a();
                        }
                        return;
                    }
                }
                if (((com.otaliastudios.cameraview.preview.a) this.argument) != null) {
                    ((com.otaliastudios.cameraview.preview.a) this.argument).a();
                }
                return;
            case 27:
                // Delivers exactly one pending post; an empty converter is an error.
                Object pendingPost = ((ComponentConverter) this.argument).poll();
                if (pendingPost != null) {
                    de.greenrobot.event.g.invokeSubscriber((de.greenrobot.event.EventBus) this.receiver, pendingPost);
                    return;
                }
                throw new IllegalStateException("No pending post available");
            case 28:
                ((q) this.argument).d = true;
                ((r) this.receiver).a.remove((q) this.argument);
                return;
        }
    }
}
