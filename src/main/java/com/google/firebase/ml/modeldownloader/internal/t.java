package com.google.firebase.ml.modeldownloader.internal;

import android.content.pm.PackageManager;

import com.google.firebase.FirebaseApp;
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;

public final class t {

    public final androidx.constraintlayout.core.motion.utils.f a;

    /**
     * Builds a transport named FIREBASE_ML_LOG_SDK that uses json encoding.
     */
    public t(FirebaseApp firebaseApp, com.google.android.datatransport.f transportFactory) {
        com.google.android.datatransport.b encoding = new com.google.android.datatransport.b("json");
        ErrorSnackbar errorSnackbar = s.a_2;
        com.google.android.datatransport.e transport =
                transportFactory.a(
                        "FIREBASE_ML_LOG_SDK",
                        encoding,
                        io.reactivex.internal.operators.observable.b.c_2);
        this.a = new androidx.constraintlayout.core.motion.utils.f(transport, 12);
        if (firebaseApp != null) {
            firebaseApp.a();
            String str = firebaseApp.c.g;
        }
        if (firebaseApp != null) {
            firebaseApp.a();
            String str2 = firebaseApp.c.a;
        }
        // From here firebaseApp is used unchecked, so a null app throws NullPointerException.
        firebaseApp.a();
        firebaseApp.a.getPackageName();
        // A missing package is caught and only stringified, so construction still completes.
        try {
            firebaseApp.a();
            PackageManager packageManager = firebaseApp.a.getPackageManager();
            firebaseApp.a();
            String.valueOf(packageManager.getPackageInfo(firebaseApp.a.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.toString();
        }
    }

    public static t a() {
        return (t)
                FirebaseApp.d().b(t.class);
    }
}
