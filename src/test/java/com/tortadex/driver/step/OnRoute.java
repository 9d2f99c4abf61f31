package com.tortadex.driver.step;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanerex.android.authentication.Session;
import com.tortadex.servers.Servers;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test helper: the driver signed in (through the sign-in stand-in, the session stored as the login
 * stores it) on a phone with location, and the step screens opened as the app opens them: the
 * flow-step deep link (flex://driver?current_step=), which starts the first step that loads the
 * flow from the servers and shows the step; each activity the app starts is started in turn.
 */
public final class OnRoute implements AutoCloseable {

    public final Servers servers = new Servers().start().install();
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    /** The screens as the phone's task holds them. */
    private final com.tortadex.driver.start.Task task = new com.tortadex.driver.start.Task();
    public String token;
    /** ML Kit's providers started in this sandbox: its start-up refuses a second start in one process. */
    public static final java.util.Set<String> STARTED_PROVIDERS = new java.util.HashSet<>();

    public OnRoute() throws Exception {
        this("driver.test");
    }

    /** The same, signed in as this user of the stand-ins (their password is the test user's). */
    public OnRoute(String user) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            if (!provider.name.startsWith("com.google.mlkit.") || STARTED_PROVIDERS.add(provider.name)) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        }
        LocationManager locations = app.getSystemService(LocationManager.class);
        Shadows.shadowOf(locations).setLocationEnabled(true);
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-34.6010);
        fix.setLongitude(-58.3900);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf(locations).simulateLocation(fix);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        signIn(user);
    }

    /**
     * Background location granted and real-time tracking's bound service connecting with its
     * binder, as on a phone (the scanner steps start tracking).
     */
    public void backgroundTracking() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Intent tracking = new Intent(app, com.tortadex.android.rtt.service.LocationService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(tracking.getComponent(),
                Robolectric.buildService(com.tortadex.android.rtt.service.LocationService.class, tracking).create().get().onBind(tracking));
    }

    /** Signs the user in and stores the session as LoginManager2 does. */
    private void signIn(String nickname) {
        String tx = call("login-mobile.shop.example", "POST", "login/transactions", "{\"navigation\":{\"site_id\":\"MLA\"}}")
                .get("tx").getAsString();
        JsonObject user = call("login-mobile.shop.example", "PUT", "login/transactions/" + tx,
                "{\"responses\":[{\"code\":\"nickname\",\"answer\":{\"user\":\"" + nickname + "\"}}]}")
                .getAsJsonObject("_embedded").getAsJsonObject("next").getAsJsonObject("_embedded").getAsJsonObject("login").getAsJsonObject("_embedded").getAsJsonObject("user");
        JsonObject grant = call("login-mobile.shop.example", "PUT", "login/transactions/" + tx,
                "{\"responses\":[{\"code\":\"enter_password\",\"answer\":{\"password\":\"flex-local-1\"}}]}")
                .getAsJsonObject("_embedded").getAsJsonObject("next").getAsJsonArray("challenges").get(0).getAsJsonObject().getAsJsonObject("data");
        token = grant.getAsJsonArray("access_tokens").get(0).getAsJsonObject().get("token").getAsString();
        Session session = new Session(user.get("id").getAsString(), user.get("nickname").getAsString(),
                "MLA", grant.getAsJsonObject("device_profile").get("id").getAsString(), token, null, null, null,
                new java.util.HashSet<>(new com.google.gson.Gson().fromJson(grant.get("scopes"), java.util.List.class)), null, null, null);
        com.facebook.imagepipeline.nativecode.c.g0(session);
        // The session library's local store reads back no session under the test (left to the
        // sign-in job), so the signed-in session is also kept in memory as saveSession means to.
        com.quanerex.android.authentication.AuthenticationManager.Companion.getInstance().session = session;
        // The first screen after a sign-in has run the blocked-user check: nothing blocks here.
        com.quanerex.android.user_blocker.utils.UserBlockerStatus.getInstance().setReady(false);
    }

    /** A call to a stand-in server as the signed-in driver; the JSON answer (fails on an error status). */
    public JsonObject call(String host, String method, String path, String body) {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(servers.url(host) + path))
                .method(method, HttpRequest.BodyPublishers.ofString(body)).header("Content-Type", "application/json");
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        try {
            HttpResponse<String> r = HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString());
            if (r.statusCode() >= 300) {
                throw new AssertionError(method + " " + path + ": " + r.statusCode() + " " + r.body());
            }
            return JsonParser.parseString(r.body()).getAsJsonObject();
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Loads the packages of these labels in the driver's route and starts it (as the scanner's sync does). */
    public JsonObject startRoute(String... labels) {
        String session = call("api.example", "POST", "flex/driver/mobile?scope=prod", "{\"data\":{}}").get("session_id").getAsString();
        return call("api.example", "PUT", "flex/driver/mobile?scope=prod", "{\"session_id\":\"" + session
                + "\",\"next_step\":\"delivery_list\",\"data\":{\"scanned_packages\":" + new com.google.gson.Gson().toJson(labels) + "}}");
    }

    /** The driver's flow as the server now answers it (a POST resumes the open route). */
    public JsonObject flow() {
        return call("api.example", "POST", "flex/driver/mobile?scope=prod", "{\"data\":{}}");
    }

    /** Opens a flow step by the app's deep link and follows what the app starts; the screen on top. */
    public Activity open(String stepId) throws Exception {
        return openLink("flex://driver?current_step=" + stepId);
    }

    /** Opens one of the app's deep links and follows what the app starts; the screen on top. */
    public Activity openLink(String url) throws Exception {
        task.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(RuntimeEnvironment.getApplication().getPackageName()), -1);
        return follow();
    }

    /**
     * Runs the main looper with real time and starts the activities the app starts in the task
     * (Task), until 3 s pass with none.
     */
    public Activity follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long quietUntil = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < quietUntil) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (ShadowActivity.IntentForResult started : com.tortadex.driver.start.Task.startedInOrder(app)) {
                System.out.println("started: " + started.intent + " " + started.intent.getExtras());
                task.start(started.intent, started.requestCode);
                quietUntil = System.currentTimeMillis() + 3000;
            }
            task.settle();
            Thread.sleep(30);
        }
        return top();
    }

    /** Goes back as the back key does: the screen on top finishes and the task brings back the one below; follows. */
    public Activity back() throws Exception {
        top().finish();
        return follow();
    }

    /** Whether the app opened a screen of this class so far. */
    public boolean wasOpened(Class<? extends Activity> type) {
        return task.opened(type) != null;
    }

    /** The last screen of this class the app opened, or null. */
    public <T extends Activity> T opened(Class<T> type) {
        return task.opened(type);
    }

    /** The visible views of a screen with their texts, one a line (for failure messages). */
    public static String describe(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder b = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            b.append(" \"").append(((TextView) view).getText()).append('"');
        }
        b.append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(describe(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** The last opened activity still open. */
    public Activity top() {
        return task.topActivity();
    }

    /** The visible view showing this text on the activity, or null. */
    public static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The visible view showing this text inside the view (a dialog's or a pop-up's too), or null. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = withText(((ViewGroup) view).getChildAt(i), text);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * The view showing this text on the activity as a person sees it: shown, of some size and
     * inside the window (after the layout pass that is due).
     */
    public static View assertShown(Activity activity, String text) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        View view = withText(decor, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getName() + ":\n" + describe(decor));
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || at[0] < 0 || at[1] < 0
                || at[0] + view.getWidth() > decor.getWidth() || at[1] + view.getHeight() > decor.getHeight()) {
            throw new AssertionError("\"" + text + "\" is not inside the screen: " + view.getWidth() + "x" + view.getHeight()
                    + " at " + at[0] + "," + at[1] + " of " + decor.getWidth() + "x" + decor.getHeight());
        }
        return view;
    }

    /** The first view of the type in the view's tree (the view itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T inner = find(((ViewGroup) view).getChildAt(i), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Clicks the view showing this text (or its nearest clickable parent) and follows. */
    public Activity click(Activity activity, String text) throws Exception {
        View view = withText(activity, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getName());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return follow();
    }

    /** Stops the servers and forgets the session kept in memory, as a logout does. */
    @Override
    public void close() {
        servers.close();
        com.quanerex.android.authentication.AuthenticationManager.Companion.getInstance().session = null;
    }
}
