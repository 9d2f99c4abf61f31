package com.tortadex.driver.start;

import com.tortadex.driver.step.OnRoute;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.tortadex.servers.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (README): starts the local servers of stubs/server and points the app at them
 * (the tortadex.servers setting), hosts the app under Robolectric from its manifest (the real
 * MainApplication) on a phone that is ready for work (SIM with a number whose SMS the phone receives
 * from the servers' outbox, a screen lock, location with a fix, Play services as
 * PlayServicesStandIn gives them, automatic time, Wi-Fi with internet, an Android id, the
 * permissions granted but those -Dstart.deny names, e.g. CAMERA,ACCESS_FINE_LOCATION), opens the
 * launcher activity, or the activity a deep link given as -Dstart.link resolves to, and follows the
 * activities the app starts as a phone's task runs them (Task: the screen below paused and
 * stopped, launch modes and flags kept, finished screens destroyed, results handed back) once
 * their calls to the servers and their delayed steps have run. -Dstart.clicks holds steps,
 * comma-separated: a view's id or shown text clicks it (not when it, or the parent that takes its
 * clicks, is disabled: the output says so; a view where nothing takes clicks, such as a drawing
 * pad, gets a finger's stroke across it), `view=text` types the text into it, `view#2` names
 * the second visible view of that id or text (`view#2=text` too), a deep link opens it from the
 * screen reached (a flow step once signed in), `launcher` opens the app again, `back` presses the
 * phone's back key, `allow` / `deny` answer the permission prompt shown, `notification` taps the
 * newest notification; each is followed the same way. Then it prints the visible views with their
 * ids and texts (and a dialog or pop-up open over it, whose views steps reach first, a prompt left
 * open, the notifications shown) and writes a PNG of the screen to -Dstart.png.
 * -Dstart.fix=lat,lng puts the phone's fix there (a geofence's entry); -Dstart.settings=name=value,...
 * sets the phone's settings (a restriction broken).
 * Not part of the test run: `./start [deep link] [steps] [-Dstart.deny=...]` runs it.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class, PlayServicesStandIn.InstanceId.class,
        PlayServicesStandIn.Review.class, PlayServicesStandIn.Sms.class, PlayServicesStandIn.Maps.class, StartedServices.class, StartedServices.Jobs.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location", "com.google.firebase.iid",
            "com.google.android.play.core.review", "com.google.android.gms.auth.api.phone", "com.google.android.gms.dynamic"})
public class AppStart {

    @Test
    public void start() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            this.servers = servers;
            run();
        }
    }

    /** Real time without a newly started activity after which the screen counts as settled. */
    private static final long QUIET_MILLIS = 4000;

    /** Real time after a step or a started activity after which a run ends whatever is still due. */
    private static final long LONGEST_MILLIS = 20000;

    /** The phone's number: the SMS the servers send to it (their outbox) reach the phone. */
    private static final String PHONE = "1155550101";

    private Servers servers;

    /** The SMS of the phone's number received so far. */
    private int smsReceived;

    /** The app's screens as the phone's task holds them. */
    private final Task task = new Task();

    /** The permission prompts answered (by a step, or by the system for permissions already granted). */
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();

    private void run() throws Exception {
        prepareDevice();
        String link = System.getProperty("start.link", "");
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (task.start(intent, -1) == null) {
            throw new IllegalArgumentException("no activity of the manifest takes " + intent);
        }
        Activity activity = follow();
        for (String step : System.getProperty("start.clicks", "").split(",")) {
            if (step.contains("://") || step.equals("launcher")) {
                activity.startActivity((step.equals("launcher")
                        ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(step))).setPackage(activity.getPackageName()));
            } else if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.equals("notification")) {
                // A tap on the newest notification in the phone's shade that opens something.
                Notification tapped = null;
                for (Notification shown : Shadows.shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
                    tapped = shown.contentIntent == null || tapped != null && tapped.when > shown.when ? tapped : shown;
                }
                if (tapped == null) {
                    throw new IllegalArgumentException("no notification to open");
                }
                tapped.contentIntent.send();
            } else if (step.equals("allow") || step.equals("deny")) {
                ShadowActivity.PermissionsRequest asked = prompt(activity);
                if (asked == null) {
                    throw new IllegalArgumentException("no permission prompt on " + activity.getClass().getName());
                }
                answer(activity, asked, step.equals("allow"));
            } else if (!step.isEmpty()) {
                int equals = step.indexOf('=');
                String name = equals < 0 ? step : step.substring(0, equals);
                int nth = 1;
                if (name.matches(".+#[0-9]+")) {
                    nth = Integer.parseInt(name.substring(name.lastIndexOf('#') + 1));
                    name = name.substring(0, name.lastIndexOf('#'));
                }
                View view = find(activity, name, nth);
                if (view == null) {
                    throw new IllegalArgumentException("no view #" + name + (nth > 1 ? " number " + nth : "") + " on " + activity.getClass().getName());
                }
                if (equals < 0) {
                    // The touch goes up to the first view that takes clicks; a disabled one takes it without a click.
                    View clicked = view;
                    while (!clicked.isClickable() && clicked.getParent() instanceof View) {
                        clicked = (View) clicked.getParent();
                    }
                    if (!clicked.isClickable()) {
                        // Nothing takes clicks there (a drawing pad): a finger's stroke across the view.
                        long t = SystemClock.uptimeMillis();
                        int w = view.getWidth();
                        int h = view.getHeight();
                        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 4f, h / 3f, 0));
                        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w / 2f, h / 2f, 0));
                        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 3 * w / 4f, h / 3f, 0));
                    } else if (clicked.isEnabled()) {
                        clicked.performClick();
                    } else {
                        System.out.println("not clicked: " + step + (clicked == view ? "" : ": its parent" + name(clicked)) + " is disabled");
                    }
                } else {
                    EditText field = OnRoute.find(view, EditText.class);
                    if (field == null) {
                        throw new IllegalArgumentException("#" + name + " takes no text");
                    }
                    // A finger taps the field before typing: it takes the focus first.
                    field.requestFocus();
                    field.setText(step.substring(equals + 1));
                }
            }
            activity = step.isEmpty() ? activity : follow();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println((activity.isFinishing() ? "every screen finished, the last one: " : "screen: ") + activity.getClass().getName());
        print(root, "  ");
        View over = over(activity);
        if (over != null) {
            System.out.println("over it:");
            print(over, "  ");
        }
        ShadowActivity.PermissionsRequest asked = prompt(activity);
        if (asked != null) {
            System.out.println("permission prompt (allow / deny): " + String.join(", ", asked.requestedPermissions));
        }
        for (Notification shown : Shadows.shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (over != null) {
            int[] at = new int[2];
            over.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            over.draw(canvas);
        }
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
    }

    /**
     * The phone the driver works with: a SIM and its number, a screen lock, location and GPS on,
     * automatic time, a Wi-Fi connection with internet, an Android id, and the permissions the app
     * asks for granted (but those -Dstart.deny names), so that the restriction gate and the
     * permission screens let the start go on as on such a phone.
     */
    private static void prepareDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's providers, which a phone creates at the start (WorkManager's start-up).
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // The certificate an installed app is signed with (the login hashes it for the SMS retriever).
        android.content.pm.PackageInfo installed = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("666c65782d6c6f63616c")};
        installed.signingInfo = org.robolectric.shadow.api.Shadow.newInstanceOf(android.content.pm.SigningInfo.class);
        Shadows.shadowOf(installed.signingInfo).setSignatures(installed.signatures);
        Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(PHONE);
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fix in the stand-in route's city, or where -Dstart.fix=lat,lng puts the phone (its Play services answer from it: PlayServicesStandIn).
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        String[] at = System.getProperty("start.fix", "-34.6010,-58.3900").split(",");
        fix.setLatitude(Double.parseDouble(at[0]));
        fix.setLongitude(Double.parseDouble(at[1]));
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // A screen lock (a PIN), which the phone's own challenges (the app's screen-lock challenge) ask for.
        Shadows.shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsDeviceSecure(true);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // The system WebView (the in-app browser's), and the process named after the package.
        android.content.pm.PackageInfo webView = new android.content.pm.PackageInfo();
        webView.packageName = "com.google.android.webview";
        org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(webView);
        app.getApplicationInfo().processName = app.getPackageName();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e0c2a9b7d4e63");
        List<String> denied = Arrays.asList(System.getProperty("start.deny", "").split(","));
        for (String permission : new String[] {"ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION",
                "ACCESS_BACKGROUND_LOCATION", "CAMERA", "POST_NOTIFICATIONS"}) {
            if (!denied.contains(permission)) {
                Shadows.shadowOf(app).grantPermissions("android.permission." + permission);
            }
        }
        // Settings the driver changed, -Dstart.settings=airplane_mode_on=1,...: read from any of the phone's
        // tables, as System and Secure forward reads of the settings moved to Global.
        for (String setting : System.getProperty("start.settings", "").split(",")) {
            String[] pair = setting.split("=", 2);
            if (pair.length == 2) {
                Settings.Global.putString(app.getContentResolver(), pair[0], pair[1]);
                Settings.Secure.putString(app.getContentResolver(), pair[0], pair[1]);
                Settings.System.putString(app.getContentResolver(), pair[0], pair[1]);
            }
        }
        // A bound service's connection gets its component name from the system: the real-time tracking service's.
        Intent tracking = new Intent(app, com.tortadex.android.rtt.service.LocationService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(tracking.getComponent(), org.robolectric.Robolectric
                .buildService(com.tortadex.android.rtt.service.LocationService.class, tracking).create().get().onBind(tracking));
    }

    /**
     * Runs the app's main looper (its clock going on with real time, so that delayed steps run),
     * starts each activity the app starts, from an activity or from the application, in the task
     * and lets the task settle, until no new one comes for QUIET_MILLIS and no step the app
     * delayed by one to three seconds is still due (LONGEST_MILLIS at most). A permission request
     * for permissions all granted is answered at once, as the system does. Returns the activity
     * on top.
     */
    private Activity follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long since = System.currentTimeMillis();
        long quietUntil = since + QUIET_MILLIS;
        long dueUptime = 0;
        while ((System.currentTimeMillis() < quietUntil || SystemClock.uptimeMillis() <= dueUptime)
                && System.currentTimeMillis() < since + LONGEST_MILLIS) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean any = false;
            for (ShadowActivity.IntentForResult next : Task.startedInOrder(app)) {
                if (task.start(next.intent, next.requestCode) == null
                        && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                    Intent chosen = next.intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    // The system's chooser shows the intent it offers, with its text.
                    System.out.println("started outside the app: " + next.intent + (chosen == null ? ""
                            : ", a chooser for " + chosen + (chosen.hasExtra(Intent.EXTRA_TEXT) ? " \"" + chosen.getStringExtra(Intent.EXTRA_TEXT) + "\"" : "")));
                }
                any = true;
            }
            task.settle();
            receiveSms();
            Activity top = task.topActivity();
            ShadowActivity.PermissionsRequest asked = prompt(top);
            if (asked != null && granted(asked.requestedPermissions)) {
                answer(top, asked, true);
            }
            long due = delayedStep();
            dueUptime = Math.max(dueUptime, due);
            if (any || due > 0) {
                quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
                since = any ? System.currentTimeMillis() : since;
            } else {
                Thread.sleep(50);
            }
        }
        return task.topActivity();
    }

    /** Hands each SMS new in the outbox of the phone's number to the SMS retriever, once an app listens. */
    private void receiveSms() throws IOException {
        if (PlayServicesStandIn.Sms.listening == null) {
            return;
        }
        try (java.io.InputStream in = new java.net.URL(servers.url("api.example") + "messages?to=" + PHONE).openStream()) {
            com.google.gson.JsonArray sms = com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonArray();
            for (; smsReceived < sms.size(); smsReceived++) {
                com.google.gson.JsonObject message = sms.get(smsReceived).getAsJsonObject();
                if ("sms".equals(message.get("channel").getAsString())) {
                    PlayServicesStandIn.Sms.receive(message.get("text").getAsString());
                }
            }
        }
    }

    /**
     * The uptime at which a step the app posted on the main looper with a delay of one to three
     * seconds is due (a coroutine's delay on the main thread, a delayed post), else 0. Shorter
     * delays (frames, a cursor's blink) and longer ones (tickers, time-outs) do not hold a run.
     */
    private static long delayedStep() {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        long now = SystemClock.uptimeMillis();
        long due = 0;
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.getWhen() - now > 1000 && m.getWhen() - now <= 3000) {
                    due = Math.max(due, m.getWhen());
                }
            }
        }
        return due;
    }

    /** The permission prompt the activity's last request shows, unless answered. */
    private ShadowActivity.PermissionsRequest prompt(Activity activity) {
        ShadowActivity.PermissionsRequest asked = activity == null ? null : Shadows.shadowOf(activity).getLastRequestedPermission();
        return asked == null || answered.contains(asked) ? null : asked;
    }

    private static boolean granted(String[] permissions) {
        for (String permission : permissions) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Answers a permission prompt as the system does: the permissions granted or denied (a denied
     * one then shows its rationale), the answer to the activity's onRequestPermissionsResult.
     */
    private void answer(Activity activity, ShadowActivity.PermissionsRequest asked, boolean allow) {
        answered.add(asked);
        Application app = RuntimeEnvironment.getApplication();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            Shadows.shadowOf(app).grantPermissions(asked.requestedPermissions);
        } else {
            Shadows.shadowOf(app).denyPermissions(asked.requestedPermissions);
            for (String permission : asked.requestedPermissions) {
                Shadows.shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            }
        }
        task.deliver(activity, () -> activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results));
    }

    /**
     * The nth (from 1) visible view of the id name in tree order, else of the shown text (the
     * server-built screens' components have no ids); null if there are fewer.
     */
    private static View find(Activity activity, String name, int nth) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        id = id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
        List<View> found = new ArrayList<>();
        for (View root : new View[] {over(activity), activity.getWindow().getDecorView()}) {
            if (root != null && found.size() < nth) {
                found.clear();
                collect(root, id, name, found);
                if (found.isEmpty()) {
                    collect(root, 0, name, found);
                }
            }
        }
        return found.size() < nth ? null : found.get(nth - 1);
    }

    /** The root of the dialog or pop-up the screen shows over itself (a phone's window on top), or null. */
    private static View over(Activity activity) {
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View over = popup != null && popup.isShowing() && owns(activity, popup.getContentView().getContext()) ? popup.getContentView().getRootView() : null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            over = dialog.isShowing() && owns(activity, dialog.getContext()) ? dialog.getWindow().getDecorView() : over;
        }
        return over;
    }

    private static boolean owns(Activity activity, android.content.Context owner) {
        while (owner instanceof android.content.ContextWrapper && owner != activity) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return owner == activity;
    }

    /** The visible views inside view of the id (else, id 0, showing the text), in tree order. */
    private static void collect(View view, int id, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (id != 0 ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, text, found);
        }
    }

    /** A view's class and id name as the output prints it. */
    private static String name(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id = "";
            }
        }
        return " " + view.getClass().getSimpleName() + id;
    }

    private static void print(View view, String indent) throws IOException {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A WebView here draws no page: the address it was given stands for it.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
            : view instanceof android.webkit.WebView ? " " + ((android.webkit.WebView) view).getUrl() : "";
        System.out.println(indent + name(view).substring(1) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
