package com.quanerex.android.login;

import com.tortadex.driver.step.OnRoute;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

/**
 * Drives the login's screens as the phone does: opens a deep link's activity, and builds each
 * activity the app starts once the servers have answered (the main looper runs with real time,
 * since the calls answer on other threads).
 */
public final class LoginScreens {

    /** The activity last started, with its controller. */
    private static ActivityController<? extends Activity> top;

    private LoginScreens() {
    }

    /** An installed app is signed: the login sends its signature's hash. */
    public static void signApp() {
        Application app = RuntimeEnvironment.getApplication();
        SigningInfo signing = Shadow.newInstanceOf(SigningInfo.class);
        Shadows.shadowOf(signing).setSignatures(new Signature[] {new Signature("0a1b2c3d4e5f")});
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
    }

    /** Opens the activity of the manifest that takes the deep link. */
    public static Activity open(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        top = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        return top.get();
    }

    /** The next activity the app starts (built and shown), or null when none comes within 10 s. */
    public static Activity next() throws Exception {
        return next(10_000);
    }

    /**
     * The next activity the app starts within the time (built and shown), else null; a start of
     * a singleTop activity of the class on top goes to that one (onNewIntent), as on the phone.
     */
    static Activity next(long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long until = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started != null) {
                String name = started.getComponent().getClassName();
                int mode = app.getPackageManager().getActivityInfo(started.getComponent(), 0).launchMode;
                if (top != null && !top.get().isFinishing() && top.get().getClass().getName().equals(name)
                        && mode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                    top.newIntent(started);
                } else {
                    top = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), started).setup();
                }
                return top.get();
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Types into the field of the id (a design-system field holds its EditText inside). */
    public static void type(Activity activity, int id, String text) {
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

    /** Signs the user in through the login's screens from meli://login (the screen left on top is returned). */
    public static Activity signIn(String user, String password) throws Exception {
        open("meli://login");
        Activity identification = next();
        type(identification, com.tortadex.driver.R.id.loginIdentificationField, user);
        identification.findViewById(com.tortadex.driver.R.id.loginIdentificationContinueButton).performClick();
        Activity passwordScreen = next();
        type(passwordScreen, com.tortadex.driver.R.id.login_password_tf_field, password);
        passwordScreen.findViewById(com.tortadex.driver.R.id.login_password_btn_continue).performClick();
        next(3000);
        return passwordScreen;
    }

    /** The status a stand-in server answers a call with this token. */
    public static int status(com.tortadex.servers.Servers servers, String host, String method, String path, String token) throws Exception {
        java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(servers.url(host) + path))
                .method(method, java.net.http.HttpRequest.BodyPublishers.ofString("{\"data\":{}}"))
                .header("Content-Type", "application/json").header("Authorization", "Bearer " + token).build();
        return java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.discarding()).statusCode();
    }

    /** Whether a visible view of the screen shows the text. */
    public static boolean shows(Activity activity, String text) {
        return OnRoute.withText(activity, text) != null;
    }
}
