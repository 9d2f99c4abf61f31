package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder for download outcome properties: error code, both statuses, rough and exact durations in
 * milliseconds, and options. Share the single instance a.
 */
public final class c implements com.google.firebase.encoders.c {

    public static final c a = new c();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.b.b("errorCode");
        com.google.firebase.encoders.b.b("downloadStatus");
        com.google.firebase.encoders.b.b("downloadFailureStatus");
        com.google.firebase.encoders.b.b("roughDownloadDurationMs");
        com.google.firebase.encoders.b.b("exactDownloadDurationMs");
        com.google.firebase.encoders.b.b("options");
    }

    @Override
    public void encode(Object obj, Object context) {
        android.support.v4.media.c.A(obj);
        com.google.firebase.encoders.d encoderContext = (com.google.firebase.encoders.d) context;
        throw null;
    }
}
