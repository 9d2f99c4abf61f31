package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder whose only property is modelInfo; share the single instance a.
 */
public final class d implements com.google.firebase.encoders.ObjectEncoder<Object> {

    public static final d a = new d();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.FieldDescriptor.of("modelInfo");
    }

    @Override
    public void encode(Object obj, com.google.firebase.encoders.ObjectEncoderContext context) {
        android.support.v4.media.c.A(obj);
        com.google.firebase.encoders.ObjectEncoderContext encoderContext = context;
        throw null;
    }
}
