package com.tortadex.driver.start;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * The phone's service host under Robolectric, which only records the services an app starts (a
 * device): a service of the app that is started runs as on a phone, on the main thread after the
 * call, created once and handed each start (onStartCommand), and destroyed when stopped (by the
 * app or by itself; the next start creates it again); the starts and stops are still recorded.
 * The start command uses it; a test of a job that runs in a started service takes it with
 * {@code @Config(shadows = StartedServices.class)}.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class StartedServices extends ShadowContextImpl {

    private static final Map<String, ServiceController<? extends Service>> RUNNING = new HashMap<>();
    private static int starts;

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName started = super.startService(intent);
        run(intent, true);
        return started;
    }

    @Implementation
    @Override
    protected ComponentName startForegroundService(Intent intent) {
        ComponentName started = super.startForegroundService(intent);
        run(intent, true);
        return started;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent intent) {
        boolean stopped = super.stopService(intent);
        run(intent, false);
        return stopped;
    }

    /** Starts (or stops) the app's service the intent names, on the main thread. */
    private static void run(Intent intent, boolean start) {
        Intent copy = new Intent(intent);
        new Handler(Looper.getMainLooper()).post(() -> {
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveService(copy, 0);
            if (target == null || !target.serviceInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return;
            }
            String name = target.serviceInfo.name;
            ServiceController<? extends Service> service = RUNNING.get(name);
            if (service != null && service.get().getApplication() != RuntimeEnvironment.getApplication()) {
                // A service of an earlier test's application.
                RUNNING.remove(name);
                service = null;
            }
            if (service != null && Shadows.shadowOf(service.get()).isStoppedBySelf()) {
                RUNNING.remove(name).destroy();
                service = null;
            }
            if (start) {
                if (service == null) {
                    try {
                        service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), copy).create();
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                    RUNNING.put(name, service);
                }
                service.withIntent(copy).startCommand(0, ++starts);
            } else if (service != null) {
                RUNNING.remove(name).destroy();
            }
        });
    }

    /**
     * The phone's job scheduler for work the app enqueues to a JobIntentService (the geofence
     * entries' work): the service is created, handed the work and destroyed, on the main thread
     * after the call. The start command uses it with StartedServices.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Jobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            int result = super.enqueue(job, work);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    Class<?> type = Class.forName(job.getService().getClassName());
                    if (JobIntentService.class.isAssignableFrom(type)) {
                        ServiceController<? extends Service> service = Robolectric.buildService(type.asSubclass(Service.class)).create();
                        java.lang.reflect.Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                        handle.setAccessible(true);
                        handle.invoke(service.get(), work.getIntent());
                        service.destroy();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            return result;
        }
    }
}
