package com.google.firebase.ml.modeldownloader.internal;

import com.google.firebase.FirebaseApp;

public final class v {

    /**
     * Only reads the app's context and persistence key; a null firebaseApp throws
     * NullPointerException.
     */
    public v(FirebaseApp firebaseApp) {
        firebaseApp.getApplicationContext();
        firebaseApp.getPersistenceKey();
    }
}
