package com.quanerex.android.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;

/**
 * Drives the login's screens as the phone does: opens a deep link's activity, and builds each
 * activity the app starts once the servers have answered (the main looper runs with real time,
 * since the calls answer on other threads).
 */
final class LoginScreens {

    private LoginScreens() {
    }

    /** An installed app is signed: the login sends its signature's hash. */
    static void signApp() {
        Application app = RuntimeEnvironment.getApplication();
        SigningInfo signing = Shadow.newInstanceOf(SigningInfo.class);
        Shadows.shadowOf(signing).setSignatures(new Signature[] {new Signature("0a1b2c3d4e5f")});
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
    }

    /** Opens the activity of the manifest that takes the deep link. */
    static Activity open(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** The next activity the app starts (built and shown), or null when none comes within 10 s. */
    static Activity next() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long until = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper for a while with real time (a call that answers on another thread). */
    static void settle(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Types into the field of the id (a design-system field holds its EditText inside). */
    static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        while (!(view instanceof EditText)) {
            view = ((ViewGroup) view).getChildAt(firstFieldIndex((ViewGroup) view));
        }
        ((EditText) view).setText(text);
    }

    private static int firstFieldIndex(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (hasField(group.getChildAt(i))) {
                return i;
            }
        }
        throw new IllegalArgumentException("no text field in " + group);
    }

    private static boolean hasField(View view) {
        if (view instanceof EditText) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasField(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Whether a visible view of the screen shows the text. */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
