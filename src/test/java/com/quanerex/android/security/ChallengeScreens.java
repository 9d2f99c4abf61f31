package com.quanerex.android.security;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortadex.servers.Servers;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Test helper of the login challenges: calls to the stand-in servers (as the sign-in, or the phone
 * reading its messages, would), a challenge screen opened by its deep link or intent, and the main
 * looper run with real time while the servers answer on other threads.
 */
public final class ChallengeScreens {

    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private final Servers servers;
    /** The signed-in user's token sent with each call, when set. */
    public String token;

    public ChallengeScreens(Servers servers) {
        this.servers = servers;
    }

    public JsonObject call(String host, String method, String path, String body) {
        return send(host, method, path, body).getAsJsonObject();
    }

    public com.google.gson.JsonArray callArray(String host, String method, String path) {
        return send(host, method, path, "").getAsJsonArray();
    }

    private JsonElement send(String host, String method, String path, String body) {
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
            return JsonParser.parseString(r.body());
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An installed app is signed: the phone validation sends its signature's hash. */
    public static void signApp() {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.SigningInfo signing = org.robolectric.shadow.api.Shadow.newInstanceOf(android.content.pm.SigningInfo.class);
        Shadows.shadowOf(signing).setSignatures(new android.content.pm.Signature[] {new android.content.pm.Signature("0a1b2c3d4e5f")});
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
    }

    /** Opens the activity of the manifest that takes the deep link (built and shown). */
    public Activity open(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        return open(intent);
    }

    /** Opens the activity the intent resolves to (built and shown); null when no activity of the app takes it. */
    public Activity open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return null;
            }
            name = info.activityInfo.name;
        }
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** The next activity the app starts within the time, else null. */
    public Intent nextStarted(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long until = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = Shadows.shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < until);
        return null;
    }

    /** The visible view of the screen that shows the text, or null. */
    public android.view.View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private android.view.View find(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (true) or 10 s pass (false). */
    public boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
