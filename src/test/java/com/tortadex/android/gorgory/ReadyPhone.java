package com.tortadex.android.gorgory;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.quanerex.android.melidata.MelidataCore;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The phone a driver works with, as the start command prepares it (a SIM, location on, automatic
 * time, Wi-Fi, the permissions granted, a system WebView), so that only the restriction a test breaks is broken;
 * and the tracks the local tracking server stored (GET tracks?path=).
 */
public final class ReadyPhone {

    private ReadyPhone() {
    }

    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.POST_NOTIFICATIONS);
        // The system WebView the phone has installed.
        android.content.pm.PackageInfo webView = new android.content.pm.PackageInfo();
        webView.packageName = "com.google.android.webview";
        org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(webView);
        // A phone names the app's process after its package when the manifest names none.
        app.getApplicationInfo().processName = app.getPackageName();
        // Robolectric keeps the app's singletons from one test to the next in a JVM, where a phone
        // starts a new process: melidata starts again for this test's application.
        MelidataCore melidata = MelidataCore.INSTANCE;
        if (melidata.context != app && melidata.config != null) {
            com.google.maps.android.clustering.algo.d config = melidata.config;
            melidata.config = null;
            melidata.init(app, config);
        }
        return app;
    }

    /** The JSON list of the tracks under path the tracking server stored, waiting up to wait for one. */
    public static String tracks(String trackingServer, String path, Duration wait) throws IOException, InterruptedException {
        long until = System.currentTimeMillis() + wait.toMillis();
        String found;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            HttpURLConnection c = (HttpURLConnection) new URL(trackingServer + "tracks?path=" + path).openConnection();
            try (InputStream in = c.getInputStream()) {
                found = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Thread.sleep(100);
        } while (found.equals("[]") && System.currentTimeMillis() < until);
        return found;
    }
}
