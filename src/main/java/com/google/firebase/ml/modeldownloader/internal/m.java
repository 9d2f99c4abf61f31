/*
 * The constructor checks that the app's options are non-null, creates a cached thread pool and
 * fetches the default app's LogTransport.
 */
package com.google.firebase.ml.modeldownloader.internal;

import com.google.firebase.FirebaseApp;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.Executors;

public final class m {

    static {
        Charset.forName("UTF-8");
    }

    public m(FirebaseApp firebaseApp) {
        Objects.requireNonNull(firebaseApp.getOptions());
        Executors.newCachedThreadPool();
        LogTransport.a();
    }
}
