package com.google.firebase.ml.modeldownloader.internal;

import com.google.firebase.FirebaseApp;

public final class v {

    /**
     * Only calls c() and e(); a null firebaseApp throws NullPointerException.
     */
    public v(FirebaseApp firebaseApp) {
        firebaseApp.c();
        firebaseApp.e();
    }
}
