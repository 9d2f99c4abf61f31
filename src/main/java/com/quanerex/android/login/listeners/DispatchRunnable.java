package com.quanerex.android.login.listeners;

import static com.quanerex.android.commons.utils.reflection.LibraryReflection.*;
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
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.engine.Camera2Engine;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.preview.RendererFrameCallback;
import com.otaliastudios.cameraview.preview.GlCameraPreview;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.preview.CameraPreview;

import java.io.File;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;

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
    public DispatchRunnable(Object argument, Object receiver, int kind, com.google.android.play.core.appupdate.internal.ConstructorMarker marker) {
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
                loginEventHandler2.loader.showErrorSnackbar(loginEventHandler2.view, ((LoginLoadingEvent) this.argument).error);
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
                ((BitmapCallback) declaredField(this.receiver.getClass(), this.receiver, "val$callback")).onBitmapReady((Bitmap) this.argument);
                return;
            // frame.getTime() checks the frame still holds content before it is logged, release() after all
            // processors ran. A processor that throws is logged, and the loop continues with the
            // next one.
            case 7:
                CameraLogger logger = (CameraLogger) declaredField(this.receiver.getClass(), this.receiver, "LOG");
                Object[] message = new Object[3];
                message[0] = "dispatchFrame: executing. Passing";
                com.otaliastudios.cameraview.frame.Frame frame = (com.otaliastudios.cameraview.frame.Frame) this.argument;
                long frameTime = frame.getTime();
                message[1] = frameTime;
                message[2] = "to processors.";
                logger.v(message);
                Iterator it3 = cameraViewList("mFrameProcessors").iterator();
                while (it3.hasNext()) {
                    com.otaliastudios.cameraview.frame.FrameProcessor processor = (com.otaliastudios.cameraview.frame.FrameProcessor) it3.next();
                    try {
                        processor.process((com.otaliastudios.cameraview.frame.Frame) this.argument);
                    } catch (Exception e2) {
                        logger.w("Frame processor crashed:", e2);
                    }
                }
                ((com.otaliastudios.cameraview.frame.Frame) this.argument).release();
                return;
            // Every camera listener of the view receives the same CameraException.
            case 8:
                Iterator it4 = cameraViewList("mListeners").iterator();
                while (it4.hasNext()) {
                    ((CameraListener) it4.next()).onCameraError((CameraException) this.argument);
                }
                return;
            case 9:
                // A listener callback that no listener of the app overrides (its body is empty), so
                // only the check that each listener is non-null is left.
                Iterator it5 = cameraViewList("mListeners").iterator();
                while (it5.hasNext()) {
                    Objects.requireNonNull((CameraListener) it5.next());
                }
                return;
            case 10:
                // Listeners receive a new PictureResult built from the argument (its stub). All
                // of them share that one instance.
                PictureResult copy = pictureResultOf(this.argument);
                Iterator it6 = cameraViewList("mListeners").iterator();
                while (it6.hasNext()) {
                    ((CameraListener) it6.next()).onPictureTaken(copy);
                }
                return;
            case 11:
                Objects.requireNonNull(this.argument);
                throw null;
            case 12:
                // Cases 12, 14 and 15 read the parameters, apply the change, and write them back
                // only when applyFlash, applyWhiteBalance or applyHdr returns true. Case 13 (location) always writes back.
                Camera.Parameters parameters = camera1().getParameters();
                if (applyCamera1("applyFlash", parameters, Flash.class)) {
                    camera1().setParameters(parameters);
                    return;
                }
                return;
            case 13:
                Camera.Parameters parameters2 = camera1().getParameters();
                applyCamera1("applyLocation", parameters2, Location.class);
                camera1().setParameters(parameters2);
                return;
            case 14:
                Camera.Parameters parameters3 = camera1().getParameters();
                if (applyCamera1("applyWhiteBalance", parameters3, WhiteBalance.class)) {
                    camera1().setParameters(parameters3);
                    return;
                }
                return;
            case 15:
                Camera.Parameters parameters4 = camera1().getParameters();
                if (applyCamera1("applyHdr", parameters4, Hdr.class)) {
                    camera1().setParameters(parameters4);
                    return;
                }
                return;
            case 16:
                // The GPS location is set only when one is known; a null location leaves the
                // builder's previous value. The repeating request is applied either way.
                Camera2Engine engine = (Camera2Engine) this.receiver;
                CaptureRequest.Builder builder = (CaptureRequest.Builder) declaredField(Camera2Engine.class, engine, "mRepeatingRequestBuilder");
                Location location = engine.getLocation();
                if (location != null) {
                    builder.set(CaptureRequest.JPEG_GPS_LOCATION, location);
                }
                applyRepeatingRequest();
                return;
            case 17:
                // As in the Camera1 cases, the request is applied only when applyWhiteBalance (applyHdr in case 18) returns true.
                Camera2Engine engine2 = (Camera2Engine) this.receiver;
                if (applyCamera2("applyWhiteBalance", WhiteBalance.class)) {
                    applyRepeatingRequest();
                    return;
                }
                return;
            case 18:
                Camera2Engine engine3 = (Camera2Engine) this.receiver;
                if (applyCamera2("applyHdr", Hdr.class)) {
                    applyRepeatingRequest();
                    return;
                }
                return;
            case 19:
            // Resumes the continuation with Unit, undispatched, in the dispatcher held in argument.
            default:
                CancellableContinuation continuation = (CancellableContinuation) this.receiver;
                CoroutineDispatcher dispatcher = (CoroutineDispatcher) this.argument;
                continuation.resumeUndispatched(dispatcher, kotlin.Unit.INSTANCE);
                return;
            case 20:
                // A CameraException goes to the callback, after destroy(false) if it is
                // unrecoverable. Any other error runs destroy(true) and is rethrown, wrapped in a
                // RuntimeException when it is checked.
                Throwable error = (Throwable) this.argument;
                if (error instanceof CameraException) {
                    CameraException cameraException = (CameraException) error;
                    if (cameraException.isUnrecoverable()) {
                        engineLog().e("EXCEPTION:", "Got CameraException. Since it is unrecoverable, executing destroy(false).");
                        ((CameraEngine) this.receiver).destroy(false);
                    }
                    engineLog().e("EXCEPTION:", "Got CameraException. Dispatching to callback.");
                    ((CameraEngine.Callback) declaredField(CameraEngine.class, this.receiver, "mCallback")).dispatchError(cameraException);
                    return;
                }
                CameraLogger engineLogger = engineLog();
                engineLogger.e("EXCEPTION:", "Unexpected error! Executing destroy(true).");
                ((CameraEngine) this.receiver).destroy(true);
                engineLogger.e("EXCEPTION:", "Unexpected error! Throwing.");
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
                View previewView = ((CameraPreview) this.receiver).getRootView();
                ViewParent parent = previewView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(previewView);
                }
                ((TaskCompletionSource) this.argument).setResult(null);
                return;
            case 24:
                rendererFrameCallbacks().add((RendererFrameCallback) this.argument);
                com.otaliastudios.cameraview.internal.GlTextureDrawer drawer = outputTextureDrawer();
                if (drawer != null) {
                    ((RendererFrameCallback) this.argument).onRendererTextureCreated(drawer.getTexture().getId());
                }
                ((RendererFrameCallback) this.argument).onRendererFilterChanged(((GlCameraPreview) this.receiver).getCurrentFilter());
                return;
            case 25:
                // The filter goes to the output drawer only when it exists, but always to every frame callback.
                GlCameraPreview glPreview = (GlCameraPreview) this.receiver;
                com.otaliastudios.cameraview.internal.GlTextureDrawer drawer2 = outputTextureDrawer();
                if (drawer2 != null) {
                    drawer2.setFilter((com.otaliastudios.cameraview.filter.Filter) this.argument);
                }
                Iterator it7 = rendererFrameCallbacks().iterator();
                while (it7.hasNext()) {
                    ((RendererFrameCallback) it7.next()).onRendererFilterChanged((com.otaliastudios.cameraview.filter.Filter) this.argument);
                }
                return;
            case 26:
                // The TextureView is scaled so the output surface ratio fills the input stream one. All four sizes
                // must be non-zero, otherwise no scale is set. Example: ratios of 1.78 and 1.33
                // give scaleY = 1.78 / 1.33 ≈ 1.34 and scaleX = 1.
                CameraPreview texturePreview = (com.otaliastudios.cameraview.preview.TextureCameraPreview) this.receiver;
                if (!(previewSize("mInputStreamHeight") == 0 || previewSize("mInputStreamWidth") == 0)) {
                    int i = previewSize("mOutputSurfaceHeight");
                    if (!(i == 0 || previewSize("mOutputSurfaceWidth") == 0)) {
                        com.otaliastudios.cameraview.size.AspectRatio firstRatio = com.otaliastudios.cameraview.size.AspectRatio.of(previewSize("mOutputSurfaceWidth"), i);
                        CameraPreview texturePreview2 = (com.otaliastudios.cameraview.preview.TextureCameraPreview) this.receiver;
                        com.otaliastudios.cameraview.size.AspectRatio secondRatio = com.otaliastudios.cameraview.size.AspectRatio.of(previewSize("mInputStreamWidth"), previewSize("mInputStreamHeight"));
                        float scaleX = 1.0f;
                        float scaleY = firstRatio.toFloat() >= secondRatio.toFloat() ? firstRatio.toFloat() / secondRatio.toFloat() : 1.0f;
                        if (firstRatio.toFloat() < secondRatio.toFloat()) {
                            scaleX = secondRatio.toFloat() / firstRatio.toFloat();
                        }
                        ((TextureView) texturePreview.getView()).setScaleX(scaleX);
                        ((TextureView) texturePreview.getView()).setScaleY(scaleY);
                        setDeclaredField(CameraPreview.class, this.receiver, "mCropping", scaleY > 1.02f || scaleX > 1.02f);
                        CameraLogger previewLogger = (CameraLogger) declaredField(CameraPreview.class, null, "LOG");
                        previewLogger.i("crop:", "applied scaleX=", Float.valueOf(scaleX));
                        previewLogger.i("crop:", "applied scaleY=", Float.valueOf(scaleY));
                        // The callback in argument runs on both paths, including when sizes are
                        // zero, whenever it is non-null.
                        if (this.argument != null) {
                            callDeclared(libraryClass("com.otaliastudios.cameraview.preview.CameraPreview$CropCallback"), this.argument, "onCrop", new Class<?>[0]);
                        }
                        return;
                    }
                }
                if (this.argument != null) {
                    callDeclared(libraryClass("com.otaliastudios.cameraview.preview.CameraPreview$CropCallback"), this.argument, "onCrop", new Class<?>[0]);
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
                setDeclaredField(libraryClass("io.reactivex.internal.schedulers.TrampolineScheduler$TimedRunnable"), this.argument, "disposed", true);
                ((java.util.Collection) declaredField(libraryClass("io.reactivex.internal.schedulers.TrampolineScheduler$TrampolineWorker"), this.receiver, "queue")).remove(this.argument);
                return;
        }
    }

    // Cases 6 to 26 (but 19, 21 and 22) and 28 are steps that cameraview (CameraUtils' bitmap
    // decoding, the view's engine callbacks, Camera1Engine, Camera2Engine, CameraEngine and its
    // previews) and RxJava's trampoline scheduler run; receiver is that library object. The state
    // they work on is private to the library, so the helpers below reach it by reflection.

    /** The list name (mListeners, mFrameProcessors) of the camera view whose callbacks are receiver. */
    private java.util.List<?> cameraViewList(String name) {
        Object cameraView = declaredField(this.receiver.getClass(), this.receiver, "this$0");
        return (java.util.List<?>) declaredField(com.otaliastudios.cameraview.CameraView.class, cameraView, name);
    }

    /** The picture the listeners get, built from the engine's stub (argument). */
    private static PictureResult pictureResultOf(Object stub) {
        try {
            java.lang.reflect.Constructor<PictureResult> constructor = PictureResult.class.getDeclaredConstructor(PictureResult.Stub.class);
            constructor.setAccessible(true);
            return constructor.newInstance(stub);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The camera of the Camera1Engine in receiver. */
    private Camera camera1() {
        return (Camera) declaredField(com.otaliastudios.cameraview.engine.Camera1Engine.class, this.receiver, "mCamera");
    }

    /** Camera1Engine's step name(parameters, argument): true when it changed the parameters. */
    private boolean applyCamera1(String name, Camera.Parameters parameters, Class<?> valueType) {
        return (Boolean) callDeclared(com.otaliastudios.cameraview.engine.Camera1Engine.class, this.receiver, name,
                new Class<?>[]{Camera.Parameters.class, valueType}, parameters, this.argument);
    }

    /** Camera2Engine's step name(repeating request builder, argument): true when it changed the builder. */
    private boolean applyCamera2(String name, Class<?> valueType) {
        Object builder = declaredField(Camera2Engine.class, this.receiver, "mRepeatingRequestBuilder");
        return (Boolean) callDeclared(Camera2Engine.class, this.receiver, name,
                new Class<?>[]{CaptureRequest.Builder.class, valueType}, builder, this.argument);
    }

    /** Sends Camera2Engine's repeating request builder to its capture session again. */
    private void applyRepeatingRequest() {
        callDeclared(Camera2Engine.class, this.receiver, "applyRepeatingRequestBuilder", new Class<?>[0]);
    }

    /** The camera engines' logger. */
    private static CameraLogger engineLog() {
        return (CameraLogger) declaredField(CameraEngine.class, null, "LOG");
    }

    /** The frame callbacks of the GL preview in receiver. */
    @SuppressWarnings("unchecked")
    private java.util.Set<RendererFrameCallback> rendererFrameCallbacks() {
        return (java.util.Set<RendererFrameCallback>) declaredField(GlCameraPreview.class, this.receiver, "mRendererFrameCallbacks");
    }

    /** The drawer of the GL preview in receiver; null until its surface exists. */
    private com.otaliastudios.cameraview.internal.GlTextureDrawer outputTextureDrawer() {
        return (com.otaliastudios.cameraview.internal.GlTextureDrawer) declaredField(GlCameraPreview.class, this.receiver, "mOutputTextureDrawer");
    }

    /** A size field (mInputStreamWidth ...) of the preview in receiver. */
    private int previewSize(String name) {
        return (Integer) declaredField(CameraPreview.class, this.receiver, name);
    }

}
