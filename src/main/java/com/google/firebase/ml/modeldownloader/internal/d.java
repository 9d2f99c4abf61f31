package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder whose only property is modelInfo; share the single instance a.
 */
public final class d implements com.google.firebase.encoders.c {

    public static final d a = new d();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.b.b("modelInfo");
    }

    @Override
    public void encode(Object obj, Object context) {
        android.support.v4.media.c.A(obj);
        com.google.firebase.encoders.d encoderContext = (com.google.firebase.encoders.d) context;
        throw null;
    }
}
