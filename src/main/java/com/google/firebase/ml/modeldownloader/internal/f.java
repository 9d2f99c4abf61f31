package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder for app and project identity: appId, appVersion, apiKey, firebaseProjectId and
 * mlSdkVersion. Share the single instance a.
 */
public final class f implements com.google.firebase.encoders.c {

    public static final f a = new f();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.b.b("appId");
        com.google.firebase.encoders.b.b("appVersion");
        com.google.firebase.encoders.b.b("apiKey");
        com.google.firebase.encoders.b.b("firebaseProjectId");
        com.google.firebase.encoders.b.b("mlSdkVersion");
    }

    @Override
    public void encode(Object obj, Object context) {
        android.support.v4.media.c.A(obj);
        com.google.firebase.encoders.d encoderContext = (com.google.firebase.encoders.d) context;
        throw null;
    }
}
