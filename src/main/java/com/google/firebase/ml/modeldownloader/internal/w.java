package com.google.firebase.ml.modeldownloader.internal;

import com.google.firebase.FirebaseApp;

public final class w {

    /**
     * A null firebaseApp throws NullPointerException at the getPersistenceKey() call.
     */
    public w(FirebaseApp firebaseApp) {
        firebaseApp.getPersistenceKey();
    }
}
