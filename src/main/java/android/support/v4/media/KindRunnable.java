package android.support.v4.media;

import static com.quanerex.android.commons.utils.reflection.LibraryReflection.*;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.KindTaskListener;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.recaptcha.RecaptchaHandle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitcompat.zze;
import com.google.android.play.core.splitinstall.internal.zzbr;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.quanerex.android.login.AutoDetectRunnable;
import com.quanerex.android.login.ScanResultHandler;
import com.quanerex.android.login.listeners.DispatchRunnable;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.engine.orchestrator.CameraState;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.markers.AutoFocusTrigger;
import com.otaliastudios.cameraview.markers.MarkerLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

/**
 * Runnable that performs one of several small tasks, chosen by {@link #kind}.
 */
public final class KindRunnable implements Runnable {

    /** Selects which task {@link #run()} performs. */
    public final int kind;

    /**
     * Each case casts these three fields to its own types, so a mismatched kind and argument
     * combination fails with ClassCastException inside run.
     */
    public Object occuppied;
    public Object argument;
    public Object extra;

    public KindRunnable(Object occuppied, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.occuppied = occuppied;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * The camera engine's flash change (argument the old flash, extra the new one). Camera2Engine
     * keeps that step and the state it reads private; its public setFlash schedules the same step
     * for the new flash.
     */
    private void updateFlash() {
        ((com.otaliastudios.cameraview.engine.CameraEngine) occuppied).setFlash((Flash) extra);
    }

    /**
     * A camera orchestrator job (argument) run on its worker (extra). The orchestrator keeps the
     * job type and its execution private: reached by reflection.
     */
    private void executeTask() {
        callDeclared(com.otaliastudios.cameraview.engine.orchestrator.CameraOrchestrator.class, occuppied, "execute",
                new Class<?>[]{libraryClass("com.otaliastudios.cameraview.engine.orchestrator.CameraOrchestrator$Job")}, argument);
    }

    @Override
    public final void run() {
        // Any kind outside 0 to 22 runs executeTask.
        switch (kind) {
            case 0: {
                if (MediaBrowserCompat.DEBUG) {
                    Objects.toString((ComponentName) argument);
                    Objects.toString((IBinder) extra);
                    Objects.toString(((KindServiceConnection) occuppied).owner);
                }
                // The media browser's (owner) connected step: the browser keeps its connection and
                // the state that step sets package-private in the media library, so the binder goes
                // to its own connection, reached by reflection. A browser that has disconnected
                // since holds none and the binder is dropped.
                android.content.ServiceConnection connection = (android.content.ServiceConnection) declaredField(
                        libraryClass("android.support.v4.media.MediaBrowserCompat$MediaBrowserImplBase"), ((KindServiceConnection) occuppied).owner, "mServiceConnection");
                if (connection != null) {
                    connection.onServiceConnected((ComponentName) argument, (IBinder) extra);
                }
                return;
            }
            case 1: {
                androidx.core.graphics.TypefaceCompat.ResourcesCallbackAdapter request =
                        (androidx.core.graphics.TypefaceCompat.ResourcesCallbackAdapter) argument;
                Typeface typeface = (Typeface) extra;
                // The adapter hands the typeface to its font callback; with no callback, the
                // typeface is dropped.
                request.onTypefaceRetrieved(typeface);
                return;
            }
            case 2:
                ((androidx.core.util.Consumer) argument).accept(extra);
                return;
            case 3: {
                Object obj = null;
                try {
                    obj = ((Callable<Object>) argument).call();
                } catch (Exception e) {
                }
                androidx.core.util.Consumer consumer = (androidx.core.util.Consumer) extra;
                ((Handler) occuppied).post(new KindRunnable(this, consumer, obj, 2));
                return;
            }
            case 4:
                // DispatchQueue's posted enqueue step; enqueue is private to the lifecycle library.
                callDeclared(androidx.lifecycle.DispatchQueue.class, argument, "enqueue", new Class<?>[]{Runnable.class}, occuppied);
                return;
            case 5: {
                // If the future is interrupted or fails, this reports needsReschedule as true.
                boolean needsReschedule = true;
                try {
                    needsReschedule = (Boolean) ((com.google.common.util.concurrent.ListenableFuture) occuppied).get();
                } catch (InterruptedException | ExecutionException e) {
                }
                ((androidx.work.impl.ExecutionListener) argument).onExecuted(new androidx.work.impl.model.WorkGenerationalId((String) extra, 0), needsReschedule);
                return;
            }
            // Any Throwable from waiting on argument or from startWork is recorded on extra
            // through k. On success, extra follows the future r.
            case 6: {
                // The worker wrapper's spec and worker are package-private in WorkManager: they
                // are reached by reflection.
                try {
                    ((com.google.common.util.concurrent.ListenableFuture) argument).get();
                    androidx.work.Logger logger = androidx.work.Logger.get();
                    String tag = androidx.work.Logger.tagWithPrefix("WorkerWrapper");
                    logger.debug(tag, String.format("Starting work for %s", ((androidx.work.impl.model.WorkSpec) declaredField(androidx.work.impl.WorkerWrapper.class, occuppied, "mWorkSpec")).workerClassName));
                    com.google.common.util.concurrent.ListenableFuture inner = ((androidx.work.ListenableWorker) declaredField(androidx.work.impl.WorkerWrapper.class, occuppied, "mWorker")).startWork();
                    ((androidx.work.impl.utils.futures.SettableFuture) extra).setFuture(inner);
                } catch (Throwable th) {
                    ((androidx.work.impl.utils.futures.SettableFuture) extra).setException(th);
                }
                return;
            }
            case 7: {
                // The worker wrapper's result and its finishing step are package-private in
                // WorkManager: they are reached by reflection.
                androidx.work.Logger logger = androidx.work.Logger.get();
                String tag = androidx.work.Logger.tagWithPrefix("WorkerWrapper");
                String workerClassName = ((androidx.work.impl.model.WorkSpec) declaredField(androidx.work.impl.WorkerWrapper.class, occuppied, "mWorkSpec")).workerClassName;
                try {
                    androidx.work.ListenableWorker.Result result = (androidx.work.ListenableWorker.Result) ((androidx.work.impl.utils.futures.SettableFuture) argument).get();
                    if (result == null) {
                        logger.error(tag, String.format("%s returned a null result. Treating it as a failure.", workerClassName));
                        // Returning here still runs the finally block, so the work is finished for
                        // null, cancelled and failed results alike. Only a non-null result is
                        // stored.
                        return;
                    }
                    logger.debug(tag, String.format("%s returned a %s result.", workerClassName, result));
                    setDeclaredField(androidx.work.impl.WorkerWrapper.class, occuppied, "mResult", result);
                } catch (CancellationException e) {
                    logger.info(tag, String.format("%s was cancelled", (String) extra), e);
                } catch (InterruptedException | ExecutionException e) {
                    logger.error(tag, String.format("%s failed because it threw an exception/error", (String) extra), e);
                } finally {
                    callDeclared(androidx.work.impl.WorkerWrapper.class, occuppied, "onWorkFinished", new Class<?>[0]);
                }
                return;
            }
            case 8: {
                androidx.work.impl.model.WorkSpec spec = ((WorkDatabase) argument).workSpecDao().getWorkSpec((String) extra);
                if (spec != null && spec.hasConstraints()) {
                    // The spec map, the tracked set and the constraints tracker are updated
                    // together under the dispatcher's lock, all package-private in WorkManager.
                    // Only specs with constraints are tracked.
                    synchronized (declaredField(SystemForegroundDispatcher.class, occuppied, "mLock")) {
                        ((java.util.Map) declaredField(SystemForegroundDispatcher.class, occuppied, "mWorkSpecById")).put(androidx.work.impl.model.WorkSpecKt.generationalId(spec), spec);
                        ((java.util.Set) declaredField(SystemForegroundDispatcher.class, occuppied, "mTrackedWorkSpecs")).add(spec);
                        ((androidx.work.impl.constraints.WorkConstraintsTracker) declaredField(SystemForegroundDispatcher.class, occuppied, "mConstraintsTracker")).replace((java.util.Set) declaredField(SystemForegroundDispatcher.class, occuppied, "mTrackedWorkSpecs"));
                    }
                }
                return;
            }
            case 9:
                Objects.toString(argument);
                try {
                    ((com.google.mlkit.common.sdkinternal.KindWrapper) extra).J(((Callable) occuppied).call());
                } catch (CancellationException e) {
                    ((com.google.mlkit.common.sdkinternal.KindWrapper) extra).H();
                } catch (Exception e) {
                    ((com.google.mlkit.common.sdkinternal.KindWrapper) extra).I(e);
                }
                return;
            case 10:
                // The app bar header behavior's fling: Material keeps the behavior class, its
                // scroller and both steps package-private, so they are reached by reflection.
                if (this.extra != null && declaredField(HEADER_BEHAVIOR, occuppied, "scroller") != null) {
                    // While the scroller is still moving, this runnable reposts itself for the
                    // next animation frame. onFlingFinished is called once, when scrolling ends. A
                    // null extra or null scroller does nothing.
                    android.widget.OverScroller scroller = (android.widget.OverScroller) declaredField(HEADER_BEHAVIOR, occuppied, "scroller");
                    if (scroller.computeScrollOffset()) {
                        callDeclared(HEADER_BEHAVIOR, occuppied, "setHeaderTopBottomOffset", new Class<?>[]{CoordinatorLayout.class, View.class, int.class}, argument, extra, scroller.getCurrY());
                        ViewCompat.postOnAnimation((View) extra, this);
                    } else {
                        callDeclared(HEADER_BEHAVIOR, occuppied, "onFlingFinished", new Class<?>[]{CoordinatorLayout.class, View.class}, argument, extra);
                    }
                }
                return;
            case 11:
                ((BadgeDrawable) occuppied).updateBadgeCoordinates((View) argument, (FrameLayout) extra);
                return;
            case 12: {
                com.google.android.play.core.splitinstall.internal.zzak installer =
                        (com.google.android.play.core.splitinstall.internal.zzak) occuppied;
                List<Intent> intents = (List<Intent>) argument;
                com.google.android.play.core.splitinstall.zzf listener = (com.google.android.play.core.splitinstall.zzf) extra;
                // The split installer keeps its context, its split file store and its verifier
                // private: reached by reflection.
                android.content.Context context = (android.content.Context)
                        declaredField(com.google.android.play.core.splitinstall.internal.zzak.class, installer, "zza");
                zze store = (zze) declaredField(com.google.android.play.core.splitinstall.internal.zzak.class, installer, "zzb");
                com.google.android.play.core.splitinstall.internal.zzam verifier = (com.google.android.play.core.splitinstall.internal.zzam)
                        declaredField(com.google.android.play.core.splitinstall.internal.zzak.class, installer, "zzc");
                // Any intent whose "split_id" file is missing stops the check and leads to the
                // copy path. An empty list stays verified and goes straight to SplitCompat.
                boolean allVerified = true;
                try {
                    zze verifiedStore = (zze) declaredField(com.google.android.play.core.splitinstall.internal.zzam.class, verifier, "zza");
                    for (Intent intent : intents) {
                        if (!verifiedStore.zzg(intent.getStringExtra("split_id")).exists()) {
                            allVerified = false;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // If the existence check throws, the result is -11. Failure to load
                    // already-present splits reports -12.
                    listener.zzb(-11);
                    return;
                }
                if (allVerified) {
                    boolean installed;
                    try {
                        installed = SplitCompat.zzd(zzbr.zza(context));
                    } catch (Exception e) {
                        listener.zzb(-12);
                        return;
                    }
                    if (installed) {
                        listener.zza();
                    } else {
                        listener.zzb(-12);
                    }
                    return;
                }
                // Copy the split APKs while holding the lock file, then verify them and move them into place.
                Integer result = null;
                // This opens the store's lock file. If the lock cannot be obtained,
                // result stays null and the listener is never called.
                try (FileChannel channel = new RandomAccessFile(store.zzd(), "rw").getChannel()) {
                    FileLock lock = null;
                    try {
                        // tryLock returns null when another process holds the lock. It throws
                        // OverlappingFileLockException when this process already holds it. Both
                        // cases leave lock null.
                        lock = channel.tryLock();
                    } catch (OverlappingFileLockException e) {
                    }
                    if (lock != null) {
                        int code = 0;
                        try {
                            for (Intent intent : intents) {
                                String splitId = intent.getStringExtra("split_id");
                                AssetFileDescriptor descriptor = context.getContentResolver()
                                        .openAssetFileDescriptor(intent.getData(), "r");
                                File file = store.zze(splitId);
                                // This condition reduces to "file exists and its length equals the
                                // descriptor's length". For example, an existing 4096-byte file
                                // with a 4096-byte descriptor is skipped, while an existing
                                // 2000-byte file is overwritten. A split is also skipped when
                                // store.zzg(splitId) (its verified copy) already exists.
                                if (((!file.exists() || file.length() == descriptor.getLength()) && file.exists())
                                        || store.zzg(splitId).exists()) {
                                    descriptor.close();
                                    continue;
                                }
                                try (InputStream stream = new BufferedInputStream(descriptor.createInputStream());
                                     OutputStream output = new FileOutputStream(file)) {
                                    byte[] buffer = new byte[4096];
                                    int read;
                                    // The copy uses 4096-byte chunks and stops when read returns
                                    // -1 at end of stream, or 0.
                                    while ((read = stream.read(buffer)) > 0) {
                                        output.write(buffer, 0, read);
                                    }
                                }
                            }
                            File[] files = store.zzb().listFiles();
                            boolean verified;
                            try {
                                verified = verifier.zzc(files) && verifier.zza(files);
                            } catch (Exception e) {
                                verified = false;
                            }
                            if (verified) {
                                // The directory is listed again after verification, then sorted
                                // ascending and walked from the last entry, so files move in
                                // descending name order.
                                File[] sorted = store.zzb().listFiles();
                                Arrays.sort(sorted);
                                for (int index = sorted.length - 1; index >= 0; index--) {
                                    File file = sorted[index];
                                    // Each file is made read-only, first for the owner and then
                                    // for everyone, before it is renamed into the verified splits.
                                    file.setWritable(false, true);
                                    file.setWritable(false, false);
                                    file.renameTo(store.zzf(file));
                                }
                            } else {
                                code = -11;
                            }
                        } catch (Exception e) {
                            code = -13;
                        }
                        result = code;
                        // If release throws, the outer catch replaces the result with -13. The
                        // channel itself is closed by try-with-resources.
                        lock.release();
                    }
                } catch (Exception e) {
                    result = -13;
                }
                // The listener codes are: 0 goes to zzc. -11 means verification failed. -13 means
                // copying or opening the lock failed.
                if (result != null) {
                    if (result == 0) {
                        listener.zzc();
                    } else {
                        listener.zzb(result);
                    }
                }
                return;
            }
            case 13: {
                // Play's FakeSplitInstallManager installing local split files; feature-delivery
                // keeps its members private under obfuscated names: reached by reflection.
                final Object fakeManager = argument;
                List<File> splitFiles = (List<File>) extra;
                List modules = (List) occuppied;
                ArrayList<Intent> intents = new ArrayList<>();
                ArrayList moduleNames = new ArrayList();
                for (File file : splitFiles) {
                    String splitId = splitIdOf(file);
                    Uri fromFile = Uri.fromFile(file);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(fromFile, ((android.content.Context) declaredField(com.google.android.play.core.splitinstall.testing.FakeSplitInstallManager.class, fakeManager, "zzd")).getContentResolver().getType(fromFile));
                    // The receiver may read the file URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("module_name", (String) callDeclared(com.google.android.play.core.splitinstall.testing.FakeSplitInstallManager.class, null, "zzo", new Class<?>[]{String.class}, splitId));
                    intent.putExtra("split_id", splitId);
                    intents.add(intent);
                    moduleNames.add(callDeclared(com.google.android.play.core.splitinstall.testing.FakeSplitInstallManager.class, null, "zzo", new Class<?>[]{String.class}, splitIdOf(file)));
                }
                final com.google.android.play.core.splitinstall.SplitInstallSessionState state = (com.google.android.play.core.splitinstall.SplitInstallSessionState) callDeclared(com.google.android.play.core.splitinstall.testing.FakeSplitInstallManager.class, fakeManager, "zzm", new Class<?>[0]);
                // When d() returns null, the intents are built but nothing is executed.
                if (state != null) {
                    ((java.util.concurrent.Executor) declaredField(com.google.android.play.core.splitinstall.testing.FakeSplitInstallManager.class, fakeManager, "zzj")).execute(() -> callDeclared(com.google.android.play.core.splitinstall.testing.FakeSplitInstallManager.class, fakeManager, "zzf",
                            new Class<?>[]{long.class, List.class, List.class, List.class}, state.totalBytesToDownload(), intents, moduleNames, modules));
                }
                return;
            }
            case 14:
                // The service's intent step is package-private in Firebase Messaging: reached by
                // reflection.
                callDeclared(EnhancedIntentService.class, argument, "lambda$processIntent$0$EnhancedIntentService",
                        new Class<?>[]{Intent.class, TaskCompletionSource.class}, extra, occuppied);
                return;
            case 15: {
                com.google.firebase.perf.transport.TransportManager transport = (com.google.firebase.perf.transport.TransportManager) argument;
                com.google.firebase.perf.v1.TraceMetric i0Metric = (com.google.firebase.perf.v1.TraceMetric) extra;
                ApplicationProcessState applicationProcessState = (ApplicationProcessState) occuppied;
                // Cases 15 to 17 differ only in which setter receives the metric. The
                // transport's log step is private to the library: reached by reflection.
                com.google.firebase.perf.v1.PerfMetric.Builder builder = com.google.firebase.perf.v1.PerfMetric.newBuilder();
                builder.setTraceMetric(i0Metric);
                callDeclared(com.google.firebase.perf.transport.TransportManager.class, transport, "syncLog",
                        new Class<?>[]{com.google.firebase.perf.v1.PerfMetric.Builder.class, ApplicationProcessState.class}, builder, applicationProcessState);
                return;
            }
            case 16: {
                com.google.firebase.perf.transport.TransportManager transport = (com.google.firebase.perf.transport.TransportManager) argument;
                com.google.firebase.perf.v1.NetworkRequestMetric wMetric = (com.google.firebase.perf.v1.NetworkRequestMetric) extra;
                ApplicationProcessState applicationProcessState = (ApplicationProcessState) occuppied;
                com.google.firebase.perf.v1.PerfMetric.Builder builder = com.google.firebase.perf.v1.PerfMetric.newBuilder();
                builder.setNetworkRequestMetric(wMetric);
                callDeclared(com.google.firebase.perf.transport.TransportManager.class, transport, "syncLog",
                        new Class<?>[]{com.google.firebase.perf.v1.PerfMetric.Builder.class, ApplicationProcessState.class}, builder, applicationProcessState);
                return;
            }
            case 17: {
                com.google.firebase.perf.transport.TransportManager transport = (com.google.firebase.perf.transport.TransportManager) argument;
                com.google.firebase.perf.v1.GaugeMetric sMetric = (com.google.firebase.perf.v1.GaugeMetric) extra;
                ApplicationProcessState applicationProcessState = (ApplicationProcessState) occuppied;
                com.google.firebase.perf.v1.PerfMetric.Builder builder = com.google.firebase.perf.v1.PerfMetric.newBuilder();
                builder.setGaugeMetric(sMetric);
                callDeclared(com.google.firebase.perf.transport.TransportManager.class, transport, "syncLog",
                        new Class<?>[]{com.google.firebase.perf.v1.PerfMetric.Builder.class, ApplicationProcessState.class}, builder, applicationProcessState);
                return;
            }
            case 18: {
                BiConsumer biConsumer = (BiConsumer) argument;
                String str = (String) extra;
                com.google.firebase.remoteconfig.internal.ConfigContainer container = (com.google.firebase.remoteconfig.internal.ConfigContainer) occuppied;
                biConsumer.accept(str, container);
                return;
            }
            case 19: {
                // This makes at most 3 waits of 1666 ms, about 5 s in total. Interrupts do not end
                // the loop early. The UI runnable is posted whether or not the task succeeded.
                for (int attempt = 0; attempt < 3; attempt++) {
                    try {
                        Thread.sleep(1666);
                    } catch (InterruptedException e) {
                    }
                    if (((Task) argument).isComplete() && ((Task) argument).isSuccessful()) {
                        ((de.greenrobot.event.g) occuppied).c_2 = (RecaptchaHandle) ((Task) argument).getResult();
                        break;
                    }
                }
                ScanResultHandler scanResultHandler = (ScanResultHandler) extra;
                scanResultHandler.activity.runOnUiThread(new AutoDetectRunnable(scanResultHandler, 0));
                return;
            }
            case 20: {
                // The camera view's focus start, as its engine callbacks hand it on: the marker
                // layout moves its autofocus marker to the point, the marker animates unless the
                // focus was asked for by a method (no gesture), and the listeners hear it. The view's
                // marker layout, marker and listeners are private to the library: they are reached
                // by reflection.
                com.otaliastudios.cameraview.CameraView cameraView = (com.otaliastudios.cameraview.CameraView) declaredField(occuppied.getClass(), occuppied, "this$0");
                PointF point = (PointF) argument;
                MarkerLayout markerLayout = (MarkerLayout) declaredField(com.otaliastudios.cameraview.CameraView.class, cameraView, "mMarkerLayout");
                markerLayout.onEvent(MarkerLayout.TYPE_AUTOFOCUS, new PointF[]{point});
                com.otaliastudios.cameraview.markers.AutoFocusMarker marker = (com.otaliastudios.cameraview.markers.AutoFocusMarker) declaredField(com.otaliastudios.cameraview.CameraView.class, cameraView, "mAutoFocusMarker");
                if (marker != null) {
                    AutoFocusTrigger trigger = ((Gesture) extra) != null ? AutoFocusTrigger.GESTURE : AutoFocusTrigger.METHOD;
                    marker.onAutoFocusStart(trigger, point);
                }
                for (com.otaliastudios.cameraview.CameraListener callback : (List<com.otaliastudios.cameraview.CameraListener>)
                        declaredField(com.otaliastudios.cameraview.CameraView.class, cameraView, "mListeners")) {
                    callback.onAutoFocusStart(point);
                }
                return;
            }
            case 21:
                updateFlash();
                return;
            case 22:
                // The engine's facing change keeps its camera lookup and restart private; its
                // public setFacing schedules the same step for the new facing (argument).
                ((com.otaliastudios.cameraview.engine.CameraEngine) occuppied).setFacing((Facing) argument);
                return;
            default:
                executeTask();
        }
    }

    /**
     * This overload rotates its inputs: the first parameter becomes argument, the second becomes
     * extra and the third becomes occuppied. The marker parameter only selects this overload, and
     * its value is never read.
     */
    public KindRunnable(Object occuppied, Object argument, Object extra, int kind, com.google.android.play.core.appupdate.internal.ConstructorMarker overloadMarker) {
        this.kind = kind;
        this.argument = occuppied;
        this.extra = argument;
        this.occuppied = extra;
    }

    /** Material's app bar header behavior, a package-private class. */
    private static final Class<?> HEADER_BEHAVIOR = libraryClass("com.google.android.material.appbar.HeaderBehavior");

    /** A split APK's id: its file name without the .apk extension. */
    private static String splitIdOf(File file) {
        String name = file.getName();
        return name.endsWith(".apk") ? name.substring(0, name.length() - 4) : name;
    }
}
