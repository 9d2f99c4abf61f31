package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder for a model's name, hash and modelType properties; share the single instance a.
 */
public final class e implements com.google.firebase.encoders.c {

    public static final e a = new e();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.b.b("name");
        com.google.firebase.encoders.b.b("hash");
        com.google.firebase.encoders.b.b("modelType");
    }

    @Override
    public void encode(Object obj, Object context) {
        android.support.v4.media.c.A(obj);
        com.google.firebase.encoders.d encoderContext = (com.google.firebase.encoders.d) context;
        throw null;
    }
}
