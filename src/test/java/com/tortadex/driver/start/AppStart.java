package com.tortadex.driver.start;

import com.tortadex.driver.step.OnRoute;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/**
 * The start command (README): starts the local servers of stubs/server and points the app at them
 * (the tortadex.servers setting), hosts the app under Robolectric from its manifest (the real
 * MainApplication) on a phone that is ready for work (SIM, location with a fix, Play services as
 * PlayServicesStandIn gives them, automatic time, Wi-Fi, the permissions granted), opens the
 * launcher activity, or the activity a deep link given as -Dstart.link resolves to, and follows the
 * activities the app starts once their calls to the servers have answered. -Dstart.clicks holds
 * steps, comma-separated: a view's id or shown text clicks it, `view=text` types the text into it,
 * a deep link opens it from the screen reached (a flow step once signed in), `launcher` opens the
 * app again; each is followed the same way. Then it prints the visible views with their ids and
 * texts and writes a PNG of the screen to -Dstart.png.
 * Not part of the test run: `./start [deep link] [steps]` runs it.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class, PlayServicesStandIn.InstanceId.class,
        PlayServicesStandIn.Review.class, StartedServices.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location", "com.google.firebase.iid",
            "com.google.android.play.core.review"})
public class AppStart {

    @Test
    public void start() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            run();
        }
    }

    /** Real time without a newly started activity after which the screen counts as settled. */
    private static final long QUIET_MILLIS = 4000;

    /** The activities started so far, in order. */
    private final List<Activity> opened = new ArrayList<>();

    /** The activities opened for a result, with the screen that asked and its request. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();

    private void run() throws Exception {
        prepareDevice();
        String link = System.getProperty("start.link", "");
        Intent intent = link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            throw new IllegalArgumentException("no activity of the manifest takes " + intent);
        }
        opened.add(Robolectric.buildActivity(
                Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent).setup().get());
        Activity activity = follow();
        for (String step : System.getProperty("start.clicks", "").split(",")) {
            if (step.contains("://") || step.equals("launcher")) {
                activity.startActivity((step.equals("launcher")
                        ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(step))).setPackage(activity.getPackageName()));
                activity = follow();
            } else if (!step.isEmpty()) {
                int equals = step.indexOf('=');
                String id = equals < 0 ? step : step.substring(0, equals);
                View view = find(activity, id);
                if (view == null) {
                    throw new IllegalArgumentException("no view #" + id + " on " + activity.getClass().getName());
                }
                if (equals < 0) {
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                } else {
                    EditText field = OnRoute.find(view, EditText.class);
                    if (field == null) {
                        throw new IllegalArgumentException("#" + id + " takes no text");
                    }
                    field.setText(step.substring(equals + 1));
                }
                activity = follow();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        print(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
    }

    /**
     * The phone the driver works with: a SIM, location and GPS on, automatic time, a Wi-Fi
     * connection, and the permissions the app asks for granted, so that the restriction gate and
     * the permission screens let the start go on as on such a phone.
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
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A fix in the stand-in route's city (its Play services answer from it: PlayServicesStandIn).
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-34.6010);
        fix.setLongitude(-58.3900);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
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
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        // A bound service's connection gets its component name from the system: the real-time tracking service's.
        Intent tracking = new Intent(app, com.tortadex.android.rtt.service.LocationService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(tracking.getComponent(), org.robolectric.Robolectric
                .buildService(com.tortadex.android.rtt.service.LocationService.class, tracking).create().get().onBind(tracking));
    }

    /**
     * Runs the app's main looper (its clock going on with real time, so that delayed steps run)
     * and starts each activity the app starts, from an activity or from the application, until no
     * new one comes for QUIET_MILLIS; an activity opened for a result hands it, once finished, to
     * the screen that was on top when it was asked for. Returns the last one still open.
     */
    private Activity follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
        while (System.currentTimeMillis() < quietUntil) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Activity child : new ArrayList<>(callers.keySet())) {
                if (child.isFinishing()) {
                    Shadows.shadowOf(callers.remove(child)).receiveResult(requests.remove(child).intent,
                            Shadows.shadowOf(child).getResultCode(), Shadows.shadowOf(child).getResultIntent());
                }
            }
            ShadowActivity.IntentForResult started = Shadows.shadowOf(app).getNextStartedActivityForResult();
            if (started == null) {
                Thread.sleep(50);
                continue;
            }
            Intent next = started.intent;
            ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
            String name = next.getComponent() != null ? next.getComponent().getClassName()
                    : target == null ? null : target.activityInfo.name;
            Class<?> type = null;
            try {
                type = name == null ? null : Class.forName(name);
            } catch (ClassNotFoundException outside) {
                type = null;
            }
            if (type == null || !Activity.class.isAssignableFrom(type)) {
                System.out.println("started outside the app: " + next);
            } else {
                Activity caller = top();
                Activity child = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
                opened.add(child);
                if (started.requestCode >= 0 && caller != null) {
                    callers.put(child, caller);
                    requests.put(child, started);
                }
            }
            quietUntil = System.currentTimeMillis() + QUIET_MILLIS;
        }
        return top() != null ? top() : opened.get(0);
    }

    /** The last opened activity that is still open. */
    private Activity top() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) {
                return opened.get(i);
            }
        }
        return null;
    }

    /**
     * The view of the id name, else the visible view showing that text (the server-built screens'
     * components have no ids).
     */
    private static View find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        id = id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
        View view = id == 0 ? null : activity.findViewById(id);
        return view != null ? view : OnRoute.withText(activity, name);
    }

    private static void print(View view, String indent) throws IOException {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
