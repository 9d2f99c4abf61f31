package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder for eventName, systemInfo and the download or delete log event properties; share the
 * single instance a.
 */
public final class b implements com.google.firebase.encoders.c {

    public static final b a = new b();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.b.b("eventName");
        com.google.firebase.encoders.b.b("systemInfo");
        com.google.firebase.encoders.b.b("modelDownloadLogEvent");
        com.google.firebase.encoders.b.b("deleteModelLogEvent");
    }

    @Override
    public void encode(Object obj, Object context) {
        android.support.v4.media.c.A(obj);
        com.google.firebase.encoders.d encoderContext = (com.google.firebase.encoders.d) context;
        throw null;
    }
}
