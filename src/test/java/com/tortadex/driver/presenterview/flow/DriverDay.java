package com.tortadex.driver.presenterview.flow;

import com.tortadex.driver.step.OnRoute;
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
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanerex.android.authentication.Session;
import com.tortadex.android.rtt.service.LocationService;
import com.tortadex.servers.Servers;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: the stand-in's test driver signed in to the app (the session the login stores), a
 * ready phone (permissions, a location fix, automatic time), calls to the driver flow backend as
 * the stand-in's user, and the app's screens as the app starts them.
 */
public final class DriverDay {

    private static final HttpClient HTTP = HttpClient.newHttpClient();
    public final Servers servers;
    public final String token;
    /** The flow session of the route load() started. */
    public String sessionId;

    /** Signs the test user in through the sign-in stand-in and stores the session as the login does. */
    public DriverDay(final Servers servers) throws Exception {
        this.servers = servers;
        final String login = "login-mobile.shop.example";
        final String tx = call(login, "POST", "login/transactions", "{\"navigation\":{\"site_id\":\"MLA\"}}").get("tx").getAsString();
        call(login, "PUT", "login/transactions/" + tx, "{\"responses\":[{\"code\":\"nickname\",\"answer\":{\"user\":\"driver.test\"}}]}");
        final JsonObject grant = call(login, "PUT", "login/transactions/" + tx,
            "{\"responses\":[{\"code\":\"enter_password\",\"answer\":{\"password\":\"flex-local-1\"}}]}")
            .getAsJsonObject("_embedded").getAsJsonObject("next");
        token = grant.getAsJsonArray("challenges").get(0).getAsJsonObject().getAsJsonObject("data")
            .getAsJsonArray("access_tokens").get(0).getAsJsonObject().get("token").getAsString();
        com.facebook.imagepipeline.nativecode.c.g0(new Session("1001", "driver.test", "MLA", "device-1", token,
            "Test", "Driver", "driver.test@local.test", null, null, null, null));
        // The first screen after a sign-in has run the blocked-user check: nothing blocks here.
        com.quanerex.android.user_blocker.utils.UserBlockerStatus.getInstance().setReady(false);
        readyPhone();
    }

    /** A phone ready for work: the manifest's providers, location with a fix, automatic time, the permissions granted. */
    public static void readyPhone() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The manifest's providers, which a phone creates at the start (WorkManager's start-up).
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            if (!provider.name.startsWith("com.google.mlkit.") || com.tortadex.driver.step.OnRoute.STARTED_PROVIDERS.add(provider.name)) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        }
        // A bound service of the app connects with its binder, as on a phone (real-time tracking's).
        final Intent tracking = new Intent(app, LocationService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(tracking.getComponent(),
            Robolectric.buildService(LocationService.class, tracking).create().get().onBind(tracking));
        Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-34.6010);
        fix.setLongitude(-58.3900);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
    }


    /** A JSON call to one of the stand-in hosts, as the signed-in user once signed in. */
    public JsonObject call(final String host, final String method, final String path, final String body) throws Exception {
        final HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(servers.url(host) + path))
            .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
            .header("Content-Type", "application/json");
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        final HttpResponse<String> r = HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString());
        if (r.statusCode() / 100 != 2) {
            throw new IllegalStateException(method + " " + path + ": " + r.statusCode() + " " + r.body());
        }
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    /** Scans the labels into the vehicle and starts the route on the driver backend (the scanner's job). */
    public void load(final String... labels) throws Exception {
        sessionId = call("api.example", "POST", "flex/driver/mobile", "{\"data\":{}}").get("session_id").getAsString();
        sync("delivery_list", "{\"scanned_packages\":[\"" + String.join("\",\"", labels) + "\"]}");
    }

    /** Syncs the route on the driver backend as the app would (next step and data). */
    public JsonObject sync(final String nextStep, final String data) throws Exception {
        return call("api.example", "PUT", "flex/driver/mobile", "{\"session_id\":\"" + sessionId + "\",\"next_step\":\"" + nextStep
            + "\",\"data\":" + data + "}");
    }

    /** Clicks the view that shows the text (or the clickable view around it). */
    public static void click(final Activity activity, final String text) throws Exception {
        settle(300);
        View view = OnRoute.withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + texts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The screen on top, which the next one started sends to the background. */
    private static ActivityController<? extends Activity> shown;

    /** Opens the activity a deep link of the app resolves to, as the phone does. */
    public static Activity open(final String link) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        final String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        shown = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        return shown.get();
    }

    /**
     * Runs the main looper with real time going on until the app starts an activity of the type
     * (starting the ones it starts before it), and returns it set up; fails after the time.
     */
    public static <T extends Activity> T next(final Class<T> type, final long millis) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final long end = System.currentTimeMillis() + millis;
        final List<String> seen = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            final Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(20);
                continue;
            }
            seen.add(String.valueOf(started.getComponent()));
            if (started.getComponent() != null && started.getComponent().getClassName().equals(type.getName())) {
                // The screen below goes to the background, as on a phone.
                if (shown != null && !shown.get().isFinishing()) {
                    shown.pause().stop();
                }
                final ActivityController<T> next = Robolectric.buildActivity(type, started).setup();
                shown = next;
                return next.get();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started; started: " + seen);
    }

    /** Runs the main looper for the time, real time going on (for answers of the servers). */
    public static void settle(final long millis) throws Exception {
        final long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The texts the screen shows, in view order. */
    public static List<String> texts(final Activity activity) {
        final List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(final View view, final List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
