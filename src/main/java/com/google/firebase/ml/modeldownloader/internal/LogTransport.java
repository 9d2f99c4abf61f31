/*
 * Builds a transport that sends each log event as the UTF-8 bytes of its JSON text and stores it,
 * wrapped, in field a. The constructor also reads the app's project ID, API key, package name and
 * version code. The static a() returns the LogTransport registered with the default FirebaseApp.
 */
package com.google.firebase.ml.modeldownloader.internal;

import android.content.pm.PackageManager;

import com.google.firebase.FirebaseApp;

public final class LogTransport {

    public final androidx.constraintlayout.core.motion.utils.f a;

    public LogTransport(FirebaseApp firebaseApp, com.google.android.datatransport.TransportFactory transportFactory) {
        com.google.android.datatransport.Encoding encoding = com.google.android.datatransport.Encoding.of("json");
        // This encoder is built once, in the static block of s, so every transport uses the same
        // JSON configuration.
        com.google.firebase.encoders.DataEncoder encoder = s.a_2;
        // Each log event is sent as its JSON text, encoded by the model downloader's encoder.
        com.google.android.datatransport.Transport<Object> transport =
                transportFactory.getTransport(
                        "FIREBASE_ML_LOG_SDK",
                        Object.class,
                        encoding,
                        event -> encoder.encode(event).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        this.a = new androidx.constraintlayout.core.motion.utils.f(transport, 12);
        if (firebaseApp != null) {
            String str = firebaseApp.getOptions().getProjectId();
        }
        if (firebaseApp != null) {
            String str2 = firebaseApp.getOptions().getApiKey();
        }
        firebaseApp.getApplicationContext().getPackageName();
        try {
            PackageManager packageManager = firebaseApp.getApplicationContext().getPackageManager();
            // A NameNotFoundException from the package lookup is caught, so construction still
            // finishes.
            String.valueOf(packageManager.getPackageInfo(firebaseApp.getApplicationContext().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.toString();
        }
    }

    /**
     * FirebaseApp.getInstance throws IllegalStateException when no default app has been
     * initialized.
     */
    public static LogTransport a() {
        return FirebaseApp.getInstance().get(LogTransport.class);
    }
}
