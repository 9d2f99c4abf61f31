package com.google.firebase.perf.metrics;

import android.animation.Animator;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.v4.media.PairKindRunnable;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

import androidx.constraintlayout.core.motion.utils.f;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.KindTaskListener;

import com.google.android.gms.appset.AppSet;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;
import com.tortadex.driver.R;
import com.tortadex.driver.step.congrats.presenter.CongratsPresenter;
import com.quanerex.android.drawer.behaviour.AbstractDrawerBehaviour;
import com.quanerex.android.login.component.progressbar.MeliCircleProgressBar;
import com.quanerex.android.maps.filter.screen.FiltersScreen;
import com.quanerex.android.maps.views.cards.selectable.MapItemSelectableCardView;
import com.quanerex.android.melidata.TrackDispatcher;
import com.quanerex.android.melidata.storage.AppSetManager;
import com.quanerex.android.on.demand.resources.internal.cache.ResourceCache;
import com.quanerex.android.pdfviewer.presenter.PDFViewerPresenter;
import com.quanerex.android.ui.widgets.MeliDialog;
import com.quanerex.android.ui.widgets.MeliSpinner;
import com.quanerex.android.ui.widgets.animationmanager.DialogEntry;
import com.quanerex.android.registration.core.view.custom.animation.ProgressAnimationListener;
import com.quanerex.android.registration.core.view.custom.animation.LoadingAnimationDelegate;
import com.otaliastudios.cameraview.gesture.Gesture;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


/**
 * Runnable that dispatches on kind. Each value selects one task, and b must be the type that case
 * casts to, or ClassCastException follows. Any value outside 0 to 23 runs the default case.
 */
public final class KindRunnable implements Runnable {
    public final int kind;
    public final Object b;
    // One executor, shared by every run of task 12, delivers app set id results.
    private static final ExecutorService APP_SET_EXECUTOR = Executors.newSingleThreadExecutor();

    public KindRunnable(Object obj, int i) {
        this.kind = i;
        this.b = obj;
    }

    // Runs the task selected by the id given at construction.
    @Override
    public final void run() {
        long currentTimeMillis;
        int i = this.kind;
        // Only case 23 uses dueJob; it stays null unless a due entry is found.
        Object dueJob = null;
        switch (i) {
            case 0:
                AppStartTrace appStartTrace = (AppStartTrace) this.b;
                // The trace's own check (its fields are private): without an onCreate time yet, the
                // app counts as started from the background.
                new AppStartTrace.StartFromBackgroundRunnable(appStartTrace).run();
                return;
            case 1:
                ((android.os.Handler) this.b).sendEmptyMessage(1);
                return;
            case 2:
                androidx.appcompat.view.menu.i previewHolder = (androidx.appcompat.view.menu.i) this.b;
                callDeclared(previewHolder.a_2, "rotationChanged");
                return;
            case 3:
                // The autofocus callback of the library's AutoFocusManager (its members are private).
                Object cameraTask = this.b;
                Object cameraHelper = declaredField(cameraTask, "this$0");
                setDeclaredField(cameraHelper, "focusing", false);
                callDeclared(cameraHelper, "autoFocusAgainLater");
                return;
            case 4:
                Object request = this.b;
                // The request holds the camera instance (whose manager is private) and the preview
                // callback. The callback is armed only when a camera is open and previewing;
                // otherwise the request is dropped and never fires. Being one-shot, it sees a
                // single frame.
                CameraManager cameraManager = (CameraManager) declaredField(fieldOfType(request, CameraInstance.class), "cameraManager");
                cameraManager.requestPreviewFrame((com.journeyapps.barcodescanner.camera.PreviewCallback) fieldOfType(request, com.journeyapps.barcodescanner.camera.PreviewCallback.class));
                return;
            case 5:
                ((com.lyft.kronos.internal.ntp.SntpService) this.b).sync();
                return;
            case 6:
                // continueFlow runs only while the view is attached; otherwise this does nothing.
                if (((CongratsPresenter) this.b).isViewAttached()) {
                    ((CongratsPresenter) this.b).continueFlow();
                    return;
                }
                return;
            case 7:
                ((AbstractDrawerBehaviour) this.b).drawer.renderComponents();
                return;
            case 8:
                MeliCircleProgressBar meliCircleProgressBar = (MeliCircleProgressBar) this.b;
                // setListener(null) clears any listener a previous animation left on this view's
                // shared animator.
                meliCircleProgressBar.textView.animate().alpha(1.0F).setDuration(meliCircleProgressBar.textFadeInDuration).setListener(null);
                return;
            case 9:
                FiltersScreen filtersScreen = (FiltersScreen) this.b;
                int i2 = filtersScreen.bottomSheetBehavior.getState();
                // When the state is 3 (expanded), bottom padding becomes the sheet height; when 5 (hidden), it is set to 0;
                // other values leave padding unchanged. Left, top and right padding are always
                // kept.
                if (i2 != 3) {
                    if (i2 == 5) {
                        View view = filtersScreen.recyclerView;
                        view.setPadding(view.getPaddingLeft(), ((FiltersScreen) this.b).recyclerView.getPaddingTop(), ((FiltersScreen) this.b).recyclerView.getPaddingRight(), 0);
                        return;
                    }
                    return;
                }
                View view2 = filtersScreen.recyclerView;
                view2.setPadding(view2.getPaddingLeft(), ((FiltersScreen) this.b).recyclerView.getPaddingTop(), ((FiltersScreen) this.b).recyclerView.getPaddingRight(), ((FiltersScreen) this.b).bottomSheet.getHeight());
                return;
            case 10:
                ((MapItemSelectableCardView) this.b).presenter.refresh();
                return;
            case 11:
                ((TrackDispatcher) this.b).dispatch();
                return;
            case 12:
                ExecutorService newSingleThreadExecutor = APP_SET_EXECUTOR;
                // Uses the shared single-thread executor to deliver the result to the
                // listener.
                AppSet.getClient(((AppSetManager) this.b).context.getApplicationContext()).getAppSetIdInfo().addOnCompleteListener(newSingleThreadExecutor, new KindTaskListener(this, 4));
                return;
            case 13:
                // okhttp's disk cache cleanup: DiskLruCache keeps these members private, so they are
                // reached by reflection. The cache lock is held throughout. Work runs only when
                // initialized and not closed; the non-short-circuit | reads both flags either way.
                synchronized ((okhttp3.internal.cache.DiskLruCache) this.b) {
                    Object obj = this.b;
                    if (!(!((Boolean) declaredField(obj, "initialized")) | ((Boolean) declaredField(obj, "closed")))) {
                        // A failed trim only sets mostRecentTrimFailed; the rebuild check still runs
                        // after it.
                        try {
                            ((okhttp3.internal.cache.DiskLruCache) obj).trimToSize();
                        } catch (IOException unused) {
                            setDeclaredField(obj, "mostRecentTrimFailed", true);
                        }
                        try {
                            // redundantOpCount resets only after a successful rebuild. If rebuild
                            // throws, mostRecentRebuildFailed is set and the journal writer is replaced.
                            if ((Boolean) callDeclared(obj, "journalRebuildRequired")) {
                                ((okhttp3.internal.cache.DiskLruCache) this.b).rebuildJournal$okhttp();
                                setDeclaredField(this.b, "redundantOpCount", 0);
                            }
                        } catch (IOException unused2) {
                            setDeclaredField(this.b, "mostRecentRebuildFailed", true);
                            setDeclaredField(this.b, "journalWriter", okio.Okio.buffer(okio.Okio.blackhole()));
                        }
                    }
                    return;
                }
            case 14:
                ((PDFViewerPresenter) this.b).startDownload();
                return;
            case 15:
                com.quanerex.android.registration.core.view.custom.MeliCircleProgressBar meliCircleProgressBar2 = (com.quanerex.android.registration.core.view.custom.MeliCircleProgressBar) this.b;
                meliCircleProgressBar2.textView.animate().alpha(1.0F).setDuration(meliCircleProgressBar2.textFadeInDuration).setListener(null);
                return;
            case 16:
                LoadingAnimationDelegate loadingAnimationDelegate = (LoadingAnimationDelegate) this.b;
                // The end radius is the parent's diagonal, so the circle covers the parent from
                // any origin: a 1080x1920 parent gives about 2203 px.
                float hypot = (float) Math.hypot(loadingAnimationDelegate.viewParent.getWidth(), loadingAnimationDelegate.viewParent.getHeight());
                int dimensionPixelOffset = loadingAnimationDelegate.context.getResources().getDimensionPixelOffset(R.dimen.registration_loading_button_height) / 2;
                int right = loadingAnimationDelegate.progressBar.getRight();
                int top = loadingAnimationDelegate.progressBar.getTop();
                // Centred on the progress bar's right edge, at its vertical middle shifted by
                // startY.
                Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(loadingAnimationDelegate.reveal, right, ((loadingAnimationDelegate.progressBar.getBottom() + top) / 2) + loadingAnimationDelegate.startY, dimensionPixelOffset, hypot);
                // One resource sets both duration and start delay, so the reveal ends two periods
                // after start(): 500 gives a start at 500 ms and an end at 1000 ms.
                createCircularReveal.setDuration(loadingAnimationDelegate.context.getResources().getInteger(R.integer.registration_progress_long_animation_time));
                createCircularReveal.setStartDelay(loadingAnimationDelegate.context.getResources().getInteger(R.integer.registration_progress_long_animation_time));
                createCircularReveal.setInterpolator(new AccelerateInterpolator());
                createCircularReveal.addListener(new ProgressAnimationListener(loadingAnimationDelegate, 3));
                createCircularReveal.start();
                return;
            case 17:
                // Dismisses only while still added, so a run arriving after removal does nothing.
                if (((MeliDialog) this.b).isAdded()) {
                    MeliDialog.dismissSuper((MeliDialog) this.b);
                    return;
                }
                return;
            case 18:
                ViewCompat.animate(((MeliSpinner) this.b).progressView).alpha(1.0F).setDuration(((MeliSpinner) this.b).fadeInDuration).start();
                return;
            case 19:
                // With no dialog there is nothing to style, so the task is skipped.
                if (((DialogEntry) this.b).fragment.getDialog() != null) {
                    ((DialogEntry) this.b).fragment.getDialog().getWindow().setWindowAnimations(R.style.FullscreenModalAnimation);
                    return;
                }
                return;
            case 20:
                // A focus gesture's end on cameraview's engine: the request holds the engine, the
                // gesture and the point; the engine's callback is private.
                Object gestureRequest = this.b;
                Object engine = fieldOfType(gestureRequest, com.otaliastudios.cameraview.engine.CameraEngine.class);
                Gesture gesture = (Gesture) fieldOfType(gestureRequest, Gesture.class);
                PointF pointF = (PointF) fieldOfType(gestureRequest, PointF.class);
                com.otaliastudios.cameraview.engine.CameraEngine.Callback cameraCallbacks = (com.otaliastudios.cameraview.engine.CameraEngine.Callback) declaredField(engine, "mCallback");
                cameraCallbacks.dispatchOnFocusEnd(gesture, false, pointF);
                return;
            case 21:
                // Camera1Engine's focus reset (its camera and default focus are private): b is the
                // engine.
                Camera focusCamera = (Camera) declaredField(this.b, "mCamera");
                focusCamera.cancelAutoFocus();
                Camera.Parameters parameters = focusCamera.getParameters();
                int maxNumFocusAreas = parameters.getMaxNumFocusAreas();
                int maxNumMeteringAreas = parameters.getMaxNumMeteringAreas();
                if (maxNumFocusAreas > 0) {
                    parameters.setFocusAreas(null);
                }
                if (maxNumMeteringAreas > 0) {
                    parameters.setMeteringAreas(null);
                }
                callDeclared(this.b, "applyDefaultFocus", parameters);
                focusCamera.setParameters(parameters);
                return;
            case 22:
                // Camera2Engine's metering reset once a focus ends (the engine keeps it private:
                // reached by reflection): b is the focus completion callback, whose gesture task
                // belongs to the engine.
                Object engineTask = declaredField(this.b, "this$1");
                callDeclared(declaredField(engineTask, "this$0"), "unlockAndResetMetering");
                return;
            case 23:
                // CameraOrchestrator's job sync (its members are protected or private: reached by
                // reflection). Under the jobs lock, and only while no job runs, picks the first job
                // in queue order whose start time is at or before now, then marks a job as running
                // so no concurrent run picks another. Jobs are not removed here.
                Object orchestrator = this.b;
                synchronized (declaredField(orchestrator, "mJobsLock")) {
                    if (!((Boolean) declaredField(orchestrator, "mJobRunning"))) {
                        currentTimeMillis = System.currentTimeMillis();
                        Iterator it = ((ArrayDeque<?>) declaredField(orchestrator, "mJobs")).iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Object candidate = it.next();
                            if ((Long) declaredField(candidate, "startTime") <= currentTimeMillis) {
                                dueJob = candidate;
                                break;
                            }
                        }
                        if (dueJob != null) {
                            setDeclaredField(orchestrator, "mJobRunning", true);
                        }
                    }
                }
                // The job is executed after the lock is released, so the lock is never held
                // during dispatch.
                if (dueJob != null) {
                    callDeclared(orchestrator, "execute", dueJob);
                    return;
                }
                return;
            default:
                // cameraview's GL preview release: b is the preview's renderer, whose preview keeps
                // the input texture and the output drawer private.
                Object glPreview = declaredField(this.b, "this$0");
                SurfaceTexture surfaceTexture = (SurfaceTexture) declaredField(glPreview, "mInputSurfaceTexture");
                // The frame listener is detached before the texture is released, and each field is
                // nulled so a repeated run skips what is already released.
                if (surfaceTexture != null) {
                    surfaceTexture.setOnFrameAvailableListener(null);
                    surfaceTexture.release();
                    setDeclaredField(glPreview, "mInputSurfaceTexture", null);
                }
                com.otaliastudios.cameraview.internal.GlTextureDrawer textureDrawer = (com.otaliastudios.cameraview.internal.GlTextureDrawer) declaredField(glPreview, "mOutputTextureDrawer");
                if (textureDrawer != null) {
                    textureDrawer.release();
                    setDeclaredField(glPreview, "mOutputTextureDrawer", null);
                    return;
                }
                return;
        }
    }

    /** The value of owner's field name, declared by its class or a superclass; the library keeps it private. */
    private static Object declaredField(Object owner, String name) {
        try {
            return accessibleField(owner.getClass(), name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of owner's own field of the given type. */
    private static Object fieldOfType(Object owner, Class<?> type) {
        try {
            for (java.lang.reflect.Field field : owner.getClass().getDeclaredFields()) {
                if (type.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    return field.get(owner);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No " + type.getName() + " in " + owner.getClass().getName());
    }

    private static void setDeclaredField(Object owner, String name, Object value) {
        try {
            accessibleField(owner.getClass(), name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.reflect.Field accessibleField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The result of owner's private method name with these arguments (their declared types). */
    private static Object callDeclared(Object owner, String name, Object... arguments) {
        try {
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Method method : c.getDeclaredMethods()) {
                    if (method.getName().equals(name) && method.getParameterTypes().length == arguments.length) {
                        method.setAccessible(true);
                        return method.invoke(owner, arguments);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No method " + name + " in " + owner.getClass().getName());
    }
}
