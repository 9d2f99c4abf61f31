package android.support.v4.media;

import static com.quanerex.android.commons.utils.reflection.LibraryReflection.*;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.biometric.BiometricFragment;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitinstall.zzx;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.ml.modeldownloader.internal.MergedBase;
import com.google.mlkit.common.MlKitException;
import com.google.zxing.ResultMetadataType;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.tortadex.driver.model.FlowDTO;
import com.tortadex.driver.service.LocationResultListener;
import com.tortadex.driver.service.MeliDriverLocationProvider;
import com.tortadex.driver.step.loading.presenter.LoadingStepPresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;

// Runs one of several deferred actions, chosen by kind, on the payload and target objects.
public final class PairKindRunnable implements Runnable
{

    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * The first argument becomes target and the second becomes payload. The four-argument
     * constructor takes them in the opposite order, so callers must use the argument order of the
     * constructor they call.
     */
    public PairKindRunnable(Object target, Object payload, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // kind selects the branch. Any value outside 0 to 28, including 29 from the presenter
        // constructor, runs the default branch, which expects the presenter in a WeakReference.
        int taskType = this.kind;
        String imagePath = null;
        boolean valid = true;
        int index = 0;
        switch (taskType) {
            case 0:
                {
                    if (!MediaBrowserCompat.DEBUG) {
                        ((KindServiceConnection) this.target).fail();
                        throw null;
                    }
                    Objects.toString((ComponentName) this.payload);
                    Objects.toString(((KindServiceConnection) this.target).owner);
                    throw null;
                }
            case 1:
                // The fragment's view model and its client callback are package-private in the
                // biometric library: reached by reflection.
                ((androidx.biometric.BiometricPrompt.AuthenticationCallback) callDeclared(libraryClass("androidx.biometric.BiometricViewModel"),
                        declaredField(BiometricFragment.class, this.target, "mViewModel"), "getClientCallback", new Class<?>[0]))
                        .onAuthenticationSucceeded((androidx.biometric.BiometricPrompt.AuthenticationResult) this.payload);
                return;
            case 2:
                {
                    // A custom tab's callback event whose handler does nothing: target holds the
                    // session's CustomTabsCallback, which must be set.
                    Objects.requireNonNull(fieldOfType(this.target, androidx.browser.customtabs.CustomTabsCallback.class));
                    return;
                }
            case 3:
                ((MergedBase) this.target).M((Typeface) this.payload);
                return;
            case 4:
                {
                    // Room's multi-instance invalidation callback: target holds the client, whose
                    // tracker's observer map is internal to room.
                    androidx.room.InvalidationTracker tracker = ((androidx.room.MultiInstanceInvalidationClient) fieldOfType(this.target, androidx.room.MultiInstanceInvalidationClient.class)).getInvalidationTracker();
                    // The set is iterated while holding its own lock, so its entries cannot change
                    // during the walk.
                    synchronized (tracker.getObserverMap$room_runtime_release()) {
                        Iterator entryIterator = tracker.getObserverMap$room_runtime_release().iterator();
                        while (true) {
                            Iterator entries = entryIterator;
                            if (!entries.hasNext()) {
                                return;
                            }
                            Objects.requireNonNull((androidx.room.InvalidationTracker.Observer) ((java.util.Map.Entry) entries.next()).getKey());
                        }
                    }
                }
            case 5:
                // The finally block makes the target's a() run even when the payload throws; the
                // exception still propagates afterwards.
                try {
                    ((Runnable) this.payload).run();
                } finally {
                    ((androidx.room.TransactionExecutor) this.target).scheduleNext();
                }
                return;
            case 6:
                try {
                    kotlinx.coroutines.CancellableContinuation continuation = (kotlinx.coroutines.CancellableContinuation) this.payload;
                    // get() blocks until the future completes. Its value then resumes the
                    // continuation as a successful result.
                    continuation.resumeWith(((com.google.common.util.concurrent.ListenableFuture) this.target).get());
                } catch (Throwable e) {
                    // When the caught exception has a cause, as with an ExecutionException from
                    // get(), the continuation sees that cause instead of the wrapper.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        cause = e;
                    }
                    // A cancellation cancels the continuation rather than resuming it
                    // with a failure result.
                    if (e instanceof CancellationException) {
                        ((kotlinx.coroutines.CancellableContinuation) this.payload).cancel(cause);
                    } else {
                        kotlinx.coroutines.CancellableContinuation continuation = (kotlinx.coroutines.CancellableContinuation) this.payload;
                        continuation.resumeWith(kotlin.ResultKt.createFailure(cause));
                    }
                }
                return;
            case 7:
                {
                    androidx.work.Logger logger = androidx.work.Logger.get();
                    String tag = androidx.work.Logger.tagWithPrefix("DelayedWorkTracker");
                    logger.debug(tag, String.format("Scheduling work %s", ((androidx.work.impl.model.WorkSpec) this.payload).id));
                    // The tracker's greedy scheduler is package-private in the library.
                    ((androidx.work.impl.background.greedy.GreedyScheduler) declaredField(androidx.work.impl.background.greedy.DelayedWorkTracker.class, this.target, "mGreedyScheduler")).schedule((androidx.work.impl.model.WorkSpec) this.payload);
                    return;
                }
            case 8:
                // Each listener gets the tracker's current state.
                for (androidx.work.impl.constraints.ConstraintListener constraint : (List<androidx.work.impl.constraints.ConstraintListener>) this.payload) {
                    Object value = ((androidx.work.impl.constraints.trackers.ConstraintTracker) this.target).getState();
                    constraint.onConstraintChanged(value);
                }
                return;
            case 9:
                // As in case 5, the payload's a() runs whether or not the target throws.
                try {
                    ((Runnable) this.target).run();
                } finally {
                    callDeclared(androidx.work.impl.utils.SerialExecutorImpl.class, this.payload, "scheduleNext", new Class<?>[0]);
                }
                return;
            case 10:
                // The unmet-constraints flag is read and acted on under the worker's lock, so it
                // cannot change between the check and the action. The library keeps all three
                // private: they are reached by reflection.
                synchronized (declaredField(ConstraintTrackingWorker.class, this.target, "lock")) {
                    androidx.work.impl.utils.futures.SettableFuture future = (androidx.work.impl.utils.futures.SettableFuture) declaredField(ConstraintTrackingWorker.class, this.target, "future");
                    if ((Boolean) declaredField(ConstraintTrackingWorker.class, this.target, "areConstraintsUnmet")) {
                        future.set(androidx.work.ListenableWorker.Result.retry());
                    } else {
                        future.setFuture((com.google.common.util.concurrent.ListenableFuture) this.payload);
                    }
                    return;
                }
            case 11:
                ((com.facebook.datasource.DataSubscriber) this.payload).onProgressUpdate((com.facebook.datasource.DataSource) this.target);
                return;
            case 12:
                // A failure to set the priority is ignored. The payload still runs, at whatever
                // priority the thread already has.
                try {
                    android.os.Process.setThreadPriority((Integer) declaredField(com.facebook.imagepipeline.core.PriorityThreadFactory.class, this.target, "threadPriority"));
                } catch (Throwable e) {
                }
                ((Runnable) this.payload).run();
                return;
            case 13:
                {
                    JobService service = (JobInfoSchedulerService) this.payload;
                    JobParameters params = (JobParameters) this.target;
                    // Passing false tells JobScheduler the job is finished and should not be
                    // rescheduled.
                    service.jobFinished(params, false);
                    return;
                }
            case 14:
                // Cases 14, 16 and 17: an end icon's text watcher leaves the edit text. target holds
                // material's (package-private) end icon delegate, whose watcher is private.
                ((EditText) this.payload).removeTextChangedListener((android.text.TextWatcher) fieldOfType(fieldOfType(this.target, libraryClass("com.google.android.material.textfield.EndIconDelegate")), android.text.TextWatcher.class));
                return;
            case 15:
                {
                    boolean popupShowing = ((AutoCompleteTextView) this.payload).isPopupShowing();
                    // Material's dropdown end icon (DropdownMenuEndIconDelegate, package-private):
                    // target holds it; its checked state and popup flag are private.
                    Object dropdownDelegate = fieldOfType(this.target, libraryClass("com.google.android.material.textfield.DropdownMenuEndIconDelegate"));
                    callDeclared(dropdownDelegate.getClass(), dropdownDelegate, "setEndIconChecked", new Class<?>[]{boolean.class}, popupShowing);
                    setDeclaredField(dropdownDelegate.getClass(), dropdownDelegate, "dropdownPopupDirty", popupShowing);
                    return;
                }
            case 16:
                ((AutoCompleteTextView) this.payload).removeTextChangedListener((android.text.TextWatcher) fieldOfType(fieldOfType(this.target, libraryClass("com.google.android.material.textfield.EndIconDelegate")), android.text.TextWatcher.class));
                return;
            case 17:
                ((EditText) this.payload).removeTextChangedListener((android.text.TextWatcher) fieldOfType(fieldOfType(this.target, libraryClass("com.google.android.material.textfield.EndIconDelegate")), android.text.TextWatcher.class));
                return;
            case 18:
                // Any Exception from loading the splits is swallowed, so this runnable always
                // returns normally.
                try {
                    SplitCompat compat = (SplitCompat) this.target;
                    Set splitNames = (Set) this.payload;
                    // SplitCompat loads the splits in a private step (zzg in this release): reached
                    // by reflection.
                    callDeclared(SplitCompat.class, compat, "zzg", new Class<?>[]{Set.class}, splitNames);
                } catch (Exception e) {
                }
                return;
            case 19:
                {
                    // Play's deferred install: target holds the library's state broadcaster, payload
                    // is the install request; the languages go by their tags.
                    zzx callback = (zzx) fieldOfType(this.target, zzx.class);
                    com.google.android.play.core.splitinstall.SplitInstallRequest state = (com.google.android.play.core.splitinstall.SplitInstallRequest) this.payload;
                    List moduleNames = state.getModuleNames();
                    List list = new ArrayList();
                    for (java.util.Locale language : state.getLanguages()) {
                        list.add(language.toLanguageTag());
                    }
                    // This builds a fixed state bundle with session 0, status 5, error 0 and zero
                    // bytes. The module_names and languages keys are left out entirely when their
                    // lists are empty, not stored as empty lists.
                    Bundle bundle = new Bundle();
                    bundle.putInt("session_id", 0);
                    bundle.putInt("status", 5);
                    bundle.putInt("error_code", 0);
                    if (!moduleNames.isEmpty()) {
                        bundle.putStringArrayList("module_names", new ArrayList(moduleNames));
                    }
                    if (!((ArrayList) list).isEmpty()) {
                        bundle.putStringArrayList("languages", new ArrayList(list));
                    }
                    bundle.putLong("total_bytes_to_download", 0L);
                    bundle.putLong("bytes_downloaded", 0L);
                    callback.zzk(com.google.android.play.core.splitinstall.SplitInstallSessionState.zzd(bundle));
                    return;
                }
            case 20:
                {
                    FirebaseMessaging messaging = (FirebaseMessaging) this.payload;
                    FirebaseInstanceId instanceId = (FirebaseInstanceId) this.target;
                    // The instance id is synced only when messaging's auto-init is on; the sync
                    // start is private in the library.
                    if (messaging.isAutoInitEnabled()) {
                        callDeclared(FirebaseInstanceId.class, instanceId, "startSyncIfNecessary", new Class<?>[0]);
                    }
                    return;
                }
            case 21:
                {
                    com.google.firebase.perf.transport.TransportManager transport = (com.google.firebase.perf.transport.TransportManager) this.payload;
                    // A pending event of the library (PendingPerfEvent), logged now that the
                    // transport is initialized; the event and the log call are private to it.
                    Object event = this.target;
                    callDeclared(com.google.firebase.perf.transport.TransportManager.class, transport, "syncLog",
                            new Class<?>[]{com.google.firebase.perf.v1.PerfMetric.Builder.class, com.google.firebase.perf.v1.ApplicationProcessState.class},
                            declaredField(event.getClass(), event, "perfMetricBuilder"), declaredField(event.getClass(), event, "appState"));
                    return;
                }
            case 22:
                {
                    ReferenceQueue queue = (ReferenceQueue) this.payload;
                    Set refs = (Set) this.target;
                    // The loop runs until the set is empty. queue.remove() blocks until some
                    // reference is enqueued.
                    while (!refs.isEmpty()) {
                        try {
                            // ML Kit's cleaner reference keeps its set and cleanup action in
                            // obfuscated private fields: they are found by their types.
                            java.lang.ref.Reference reference = queue.remove();
                            // Cleanup runs only when this call actually removed the reference from
                            // its set. A reference already removed elsewhere is skipped, so its
                            // action does not run a second time.
                            if (!((Set) fieldOfType(reference, Set.class)).remove(reference)) {
                                continue;
                            }
                            reference.clear();
                            ((Runnable) fieldOfType(reference, Runnable.class)).run();
                        } catch (InterruptedException e) {
                        }
                    }
                    return;
                }
            case 23:
                {
                    Callable callable = (Callable) this.payload;
                    TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
                    Object result;
                    // An MlKitException is passed to the task unchanged, and any other Exception
                    // is wrapped with code 13. On each path exactly one of setException or
                    // setResult is called.
                    try {
                        result = callable.call();
                    } catch (MlKitException e) {
                        completionSource.setException(e);
                        return;
                    } catch (Exception e) {
                        completionSource.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", 13, e));
                        return;
                    }
                    completionSource.setResult(result);
                    return;
                }
            case 24:
                {
                    com.google.mlkit.common.sdkinternal.ModelResource menu = (com.google.mlkit.common.sdkinternal.ModelResource) this.payload;
                    TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
                    // The model's unpin step: the pin count drops (it throws below zero), the last
                    // unpin releases the model and clears its loaded flag, and the task completes.
                    // ML Kit keeps that step package-private (zzb in this release): reached by
                    // reflection.
                    callDeclared(com.google.mlkit.common.sdkinternal.ModelResource.class, menu, "zzb",
                            new Class<?>[]{TaskCompletionSource.class}, completionSource);
                    return;
                }
            case 25:
                {
                    com.google.mlkit.common.sdkinternal.MergedDiskCacheEditor editor = (com.google.mlkit.common.sdkinternal.MergedDiskCacheEditor) this.payload;
                    Runnable runnable = (Runnable) this.target;
                    // The queue's next task is started on both paths. A failure while starting it
                    // after an error is dropped, so the original error is the one rethrown.
                    Runnable next = editor::scheduleNext;
                    try {
                        runnable.run();
                    } catch (Throwable error) {
                        try {
                            next.run();
                        } catch (Throwable suppressed) {
                        }
                        throw error;
                    }
                    next.run();
                    return;
                }
            case 26:
                {
                    // A capture screen's scan result (payload), from the capture manager's decode
                    // callback (target): the manager saves the frame when asked to, sets the scan
                    // result intent on its activity and closes it. The manager and its result step
                    // are private to the scanner library: reached by reflection.
                    Object capture = declaredField(this.target.getClass(), this.target, "this$0");
                    callDeclared(com.journeyapps.barcodescanner.CaptureManager.class, capture, "returnResult",
                            new Class<?>[]{com.journeyapps.barcodescanner.BarcodeResult.class}, this.payload);
                    return;
                }
            case 27:
                {
                    CameraInstance camera = (CameraInstance) this.target;
                    // A preview frame request (payload the callback): the camera keeps its open
                    // flag and thread private; its public requestPreview runs this same step,
                    // queueing the request on the camera thread only while the camera is open.
                    camera.requestPreview((com.journeyapps.barcodescanner.camera.PreviewCallback) this.payload);
                    return;
                }
            case 28:
                {
                    LocationResultListener listener = (LocationResultListener) this.payload;
                    // The listener may be null. Location updates are stopped in every case.
                    if (listener != null) {
                        listener.onLocationError(new com.google.maps.android.clustering.algo.d((MeliDriverLocationProvider) this.target, "WAITING_TIME_OUT"));
                    }
                    ((MeliDriverLocationProvider) this.target).stopLocationUpdates();
                    return;
                }

            default:
                {
                    FlowDTO dto;
                    // The presenter may already have been collected, so the flow data is applied
                    // only while it is alive.
                    LoadingStepPresenter presenter = (LoadingStepPresenter) ((WeakReference) this.payload).get();
                    dto = (FlowDTO) this.target;
                    if (presenter != null && dto != null) {
                        presenter.applyFlowData(dto);
                    }
                    return;
                }
        }
    }

    /** The value of owner's own field of the given type (the library's names are obfuscated). */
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

    /**
     * Here the first argument is payload and the second is target. The marker only selects this
     * overload and is never stored.
     */
    public PairKindRunnable(Object payload, Object target, int kind, com.google.android.play.core.appupdate.internal.ConstructorMarker marker) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * The presenter is held weakly so that a pending run does not keep it alive; the flow data,
     * which nothing else holds, is kept until the run. Kind 29 selects the default branch.
     */
    public PairKindRunnable(LoadingStepPresenter presenter, FlowDTO dto) {
        kind = 29;
        payload = new WeakReference(presenter);
        target = dto;
    }
}
