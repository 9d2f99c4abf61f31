package com.tortadex.driver.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's screens as a phone's task holds them (the start command and the flow tests' OnRoute
 * run them so). A new screen pauses and stops the one below. A start keeps the manifest's launch
 * mode (singleTop: the screen on top takes the intent by onNewIntent; singleTask, singleInstance:
 * the open one does, the screens above it finished), noHistory (the manifest's or the intent's: a
 * screen covered finishes) and
 * the app's flags (CLEAR_TOP, SINGLE_TOP, NEW_TASK with CLEAR_TASK, FORWARD_RESULT). A finished
 * screen is destroyed and hands its result to the screen that asked for it, which comes back
 * (restarted, resumed) once it is on top.
 */
public final class Task {

    /** A screen of the task, its state and what it gets when it is next on top. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        boolean paused;
        boolean stopped;
        boolean destroyed;
        /** The screen that asked for this one's result, and its request (the intent as started). */
        Screen caller;
        Intent request;
        final List<Runnable> due = new ArrayList<>();

        Screen(ActivityController<? extends Activity> controller) {
            this.controller = controller;
        }

        boolean open() {
            return !controller.get().isFinishing();
        }
    }

    private final List<Screen> screens = new ArrayList<>();

    /** The app's activity class an intent names or the manifest routes it to; null outside the app. */
    public static Class<? extends Activity> activityOf(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : target == null ? null : target.activityInfo.name;
        try {
            Class<?> type = name == null ? null : Class.forName(name);
            return type != null && Activity.class.isAssignableFrom(type) ? type.asSubclass(Activity.class) : null;
        } catch (ClassNotFoundException outside) {
            return null;
        }
    }

    /**
     * Starts the intent over the screen on top as the phone does, for a result when requestCode
     * is 0 or more; the activity that takes it, or null when no activity of the app does.
     */
    public Activity start(Intent intent, int requestCode) throws PackageManager.NameNotFoundException {
        Class<? extends Activity> type = activityOf(intent);
        if (type == null) {
            return null;
        }
        Application app = RuntimeEnvironment.getApplication();
        int mode = app.getPackageManager().getActivityInfo(new ComponentName(app, type), 0).launchMode;
        int flags = intent.getFlags();
        boolean singleTask = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = singleTask || mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // The screen that started it: the last one not yet destroyed (a trampoline finishes as it starts).
        Screen starter = null;
        for (Screen s : screens) {
            starter = s.destroyed ? starter : s;
        }
        Screen caller = requestCode >= 0 ? starter : null;
        Intent request = intent;
        if ((flags & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && starter != null) {
            caller = starter.caller;
            request = starter.request;
            starter.caller = null;
        }
        Screen running = null;
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        for (Screen s : screens) {
            if (s.open() && (flags & clearTask) == clearTask) {
                s.controller.get().finish();
            } else if (s.open() && s.controller.get().getClass() == type
                    && (singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || (singleTop && s == top()))) {
                running = s;
            }
        }
        if (running != null) {
            for (int i = screens.indexOf(running) + 1; i < screens.size(); i++) {
                screens.get(i).controller.get().finish();
            }
            if (singleTop) {
                ActivityController<? extends Activity> taker = running.controller;
                deliver(taker.get(), () -> taker.newIntent(intent));
                return taker.get();
            }
            running.controller.get().finish();
        }
        for (Screen s : screens) {
            if (!s.destroyed && !s.paused) {
                s.controller.pause();
                s.paused = true;
            }
        }
        Screen started = new Screen(Robolectric.buildActivity(type, new Intent(intent)).setup());
        started.caller = caller;
        started.request = request;
        for (Screen s : screens) {
            if (!s.destroyed && !s.stopped) {
                s.controller.stop();
                s.stopped = true;
                // noHistory (the manifest's or the intent's): a screen that is no longer seen finishes.
                if ((app.getPackageManager().getActivityInfo(s.controller.get().getComponentName(), 0).flags
                        & ActivityInfo.FLAG_NO_HISTORY) != 0
                        || (s.controller.get().getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) {
                    s.controller.get().finish();
                }
            }
        }
        screens.add(started);
        return started.controller.get();
    }

    /**
     * Destroys the screens that finished, as the phone does: each is paused, hands its result to
     * the screen that asked, then the screen on top comes back with what it is due (results, a new
     * intent), at once again when that one finishes too (a screen that only relays a result), and
     * the finished ones stop and are destroyed.
     */
    public void settle() {
        for (Screen top = top(); top != null; top = top()) {
            for (Screen s : screens) {
                if (!s.open() && !s.destroyed) {
                    if (!s.paused) {
                        s.controller.pause();
                        s.paused = true;
                    }
                    if (s.caller != null) {
                        Activity caller = s.caller.controller.get();
                        Intent request = s.request;
                        int code = Shadows.shadowOf(s.controller.get()).getResultCode();
                        Intent data = Shadows.shadowOf(s.controller.get()).getResultIntent();
                        s.caller.due.add(() -> Shadows.shadowOf(caller).receiveResult(request, code, data));
                        s.caller = null;
                    }
                }
            }
            if (!top.paused && top.due.isEmpty()) {
                break;
            }
            if (!top.paused) {
                top.controller.pause();
            }
            if (top.stopped) {
                top.controller.restart();
            }
            for (Runnable r : new ArrayList<>(top.due)) {
                r.run();
            }
            top.due.clear();
            top.controller.resume().topActivityResumed(true);
            top.paused = false;
            top.stopped = false;
            if (top.open()) {
                break;
            }
        }
        for (Screen s : screens) {
            if (!s.open() && !s.destroyed) {
                if (!s.paused) {
                    s.controller.pause();
                }
                if (!s.stopped) {
                    s.controller.stop();
                }
                s.controller.destroy();
                s.destroyed = true;
            }
        }
    }

    /** Hands the activity something the system delivers while it is paused (an answer, a new intent), as settle does. */
    public void deliver(Activity activity, Runnable delivery) {
        for (Screen s : screens) {
            if (s.controller.get() == activity) {
                s.due.add(delivery);
            }
        }
        settle();
    }

    /** The screen on top: the last one still open, else null. */
    private Screen top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).open()) {
                return screens.get(i);
            }
        }
        return null;
    }

    /** The activity on top: the last one still open, else the last one started. */
    public Activity topActivity() {
        Screen top = top();
        return top != null ? top.controller.get() : screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    /** The last screen of this class the app opened, or null. */
    public <T extends Activity> T opened(Class<T> type) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).controller.get().getClass() == type) {
                return type.cast(screens.get(i).controller.get());
            }
        }
        return null;
    }

    /**
     * The activities the app started since the last call, in the order it started them (Robolectric
     * hands the newest first), as the phone opens them.
     */
    public static Deque<ShadowActivity.IntentForResult> startedInOrder(Application app) {
        Deque<ShadowActivity.IntentForResult> started = new ArrayDeque<>();
        for (ShadowActivity.IntentForResult next = Shadows.shadowOf(app).getNextStartedActivityForResult(); next != null;
                next = Shadows.shadowOf(app).getNextStartedActivityForResult()) {
            started.push(next);
        }
        return started;
    }
}
