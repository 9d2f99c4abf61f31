package com.quanerex.android.hub.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: the app's screens as a phone's task runs them, from a first screen: each activity
 * the app starts (by its component or the deep link the manifest routes) is created and shown;
 * a finished screen started for a result hands it to the screen that asked, or, when the screen
 * that started it passed FLAG_ACTIVITY_FORWARD_RESULT, to the screen that asked that one; a
 * singleTask screen already open gets the new intent (onNewIntent) once the screens above it close.
 */
final class Screens {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, Integer> requests = new HashMap<>();
    private final Set<Activity> closed = new HashSet<>();

    Screens(final ActivityController<? extends Activity> first) {
        opened.add(first);
    }

    /** Runs the screens, real time going on, until the app opens a screen of the type; fails after the time. */
    <T extends Activity> T until(final Class<T> type, final long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            if (type.isInstance(top())) {
                return type.cast(top());
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on top; shown: " + top() + " " + com.tortadex.driver.presenterview.flow.DriverDay.texts(top()));
    }

    /** Runs the screens for the time. */
    void settle(final long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** The last screen still open. */
    Activity top() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isFinishing()) {
                return opened.get(i).get();
            }
        }
        return null;
    }

    private void step() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The screen that starts the next one is the last that was open before the looper ran.
        final Activity starter = top();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (final ActivityController<? extends Activity> c : opened) {
            final Activity a = c.get();
            if (a.isFinishing() && closed.add(a) && callers.containsKey(a)) {
                ReflectionHelpers.callInstanceMethod(Activity.class, callers.get(a), "onActivityResult",
                    ReflectionHelpers.ClassParameter.from(int.class, requests.get(a)),
                    ReflectionHelpers.ClassParameter.from(int.class, Shadows.shadowOf(a).getResultCode()),
                    ReflectionHelpers.ClassParameter.from(Intent.class, Shadows.shadowOf(a).getResultIntent()));
            }
        }
        final ShadowActivity.IntentForResult started = Shadows.shadowOf(app).getNextStartedActivityForResult();
        if (started == null) {
            Thread.sleep(20);
            return;
        }
        final Intent intent = started.intent;
        final ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        final String name = intent.getComponent() != null ? intent.getComponent().getClassName() : target == null ? null : target.activityInfo.name;
        if (name == null) {
            return;
        }
        final ActivityInfo info = app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, name), 0);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < opened.size(); i++) {
                if (opened.get(i).get().getClass().getName().equals(name) && !opened.get(i).get().isFinishing()) {
                    for (int j = i + 1; j < opened.size(); j++) {
                        closed.add(opened.get(j).get());
                        opened.get(j).get().finish();
                    }
                    opened.get(i).newIntent(intent);
                    return;
                }
            }
        }
        final ActivityController<? extends Activity> next = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        opened.add(next);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && starter != null && callers.containsKey(starter)) {
            callers.put(next.get(), callers.remove(starter));
            requests.put(next.get(), requests.remove(starter));
        } else if (started.requestCode >= 0 && starter != null) {
            callers.put(next.get(), starter);
            requests.put(next.get(), started.requestCode);
        }
    }

    /** The text fields of the screen, in view order. */
    static List<EditText> fields(final Activity activity) {
        final List<EditText> fields = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), fields);
        return fields;
    }

    private static void collect(final View view, final List<EditText> fields) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            fields.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }
}
