/*
 * Static entry point for crash reporting: the reporting methods log the error message locally,
 * then wrap the call in a CrashTask and pass it to enqueue. enqueue runs the task at once when
 * ready is true and otherwise holds it in the pending queue, so calls made before crash reporting
 * starts are deferred rather than dropped. The many trackException, logException and report
 * overloads are aliases that all funnel into three paths: plain notify, notify with one key/value
 * pair, or notify with a metadata map.
 */
package com.quanerex.android.commons.crashtracking;

import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils;
import com.quanerex.android.commons.logging.Log2;
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Clase para reportar una Excepción a Crash Reporting.
 * <p>
 * Este servicio es utilizado para monitorear Crashes y ANR de las aplicación.
 */
public abstract class CrashReporter {

    public static RemediesViewUtils tracker;
    public static CrashConfig config;

    static {
        // The default config uses identifier "default" and two lowercase package prefixes, which
        // BugsnagTask compares against lowercased breadcrumb names.
        CrashConfig crashConfig =
                new CrashConfig("default", Arrays.asList(new String[]{"com.mercadopago", "com.quanerex"}));
        config = new CrashConfig(crashConfig);
    }

    public static final String TAG = CrashReporter.class.getSimpleName();
    public static final ErrorSnackbar pendingQueue = new ErrorSnackbar(16);
    public static String context = "";

    // Indicates whether the crash reporting library (and queue) is ready to start collecting data
    public static boolean ready = false;

    /**
     * If crash reporting is ready, the task is executed immediately; otherwise it is added to the pending queue.
     */
    public static synchronized void enqueue(CrashTask task) {
        // Checked under the class lock, so the decision and the queue add happen together; a task
        // run here also executes while holding that lock.
        if (ready) {
            task.execute();
        } else {
            ((List) pendingQueue.delegate).add(task);
        }
    }

    public static void reportException(TrackableException exception) {
        logError(exception);
        // Kind 4 falls to the default branch of BugsnagTask, which calls Bugsnag.notify.
        enqueue(new BugsnagTask(exception, 4));
    }

    public static void reportWithContext(String key, String value, TrackableException exception) {
        logError(exception);
        // Example: key "screen" and value "Home" become a MetadataTask whose notify carries
        // metadata screen=Home under the EXTRA section.
        enqueue(new MetadataTask(key, value, exception, 0));
    }

    public static void reportWithMetadata(Map metadata, TrackableException exception) {
        logError(exception);
        enqueue(new NotifyTask(metadata, exception));
    }

    public static void setContext(String data) {
        // The context is stored immediately so logError can show it even while the Bugsnag update
        // is still queued.
        context = data;
        enqueue(new BugsnagTask(data, 1));
    }

    public static void leaveBreadcrumb(String viewName) {
        enqueue(new BugsnagTask(viewName, 3));
    }

    public static void logError(Exception exception) {
        Log2.d(
                TAG,
                "An error will be logged to %s. Context: %s; Message: %s",
                "Bugsnag",
                context,
                exception.getMessage());
    }

    /** Runs the task now, or once crash reporting is ready. */
    public static void execute(CrashTask task) {
        enqueue(task);
    }

    public static void trackException(TrackableException exception) {
        // Only this overload skips a null exception; the others pass it on.
        if (exception != null) {
            reportException(exception);
        }
    }

    public static void trackException(String key, String value, TrackableException exception) {
        reportWithContext(key, value, exception);
    }

    public static void trackException(Map metadata, TrackableException exception) {
        reportWithMetadata(metadata, exception);
    }

    public static void trackExceptionWithContext(String key, String value, TrackableException exception) {
        reportWithContext(key, value, exception);
    }

    public static void logException(TrackableException exception) {
        reportException(exception);
    }

    public static void logException(Map metadata, TrackableException exception) {
        reportWithMetadata(metadata, exception);
    }

    public static void report(TrackableException exception) {
        reportException(exception);
    }

    public static void reportNonCriticalError(TrackableException exception) {
        reportException(exception);
    }

    public static void reportCrash(String key, String value, TrackableException exception) {
        reportWithContext(key, value, exception);
    }

    public static void reportExceptionWithExtra(String key, String value, TrackableException exception) {
        reportWithContext(key, value, exception);
    }

    public static void reportWithExtras(Map metadata, TrackableException exception) {
        reportWithMetadata(metadata, exception);
    }
}
