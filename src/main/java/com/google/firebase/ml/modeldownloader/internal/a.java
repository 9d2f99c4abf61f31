package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder for the modelType and isSuccessful properties; share the single instance a.
 */
public final class a implements com.google.firebase.encoders.c {

    public static final a a = new a();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.b.b("modelType");
        com.google.firebase.encoders.b.b("isSuccessful");
    }

    @Override
    public void encode(Object obj, Object context) {
        android.support.v4.media.c.A(obj);
        com.google.firebase.encoders.d encoderContext = (com.google.firebase.encoders.d) context;
        throw null;
    }
}
