package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder whose only property is modelInfo; share the single instance INSTANCE.
 */
public final class ModelOptionsEncoder implements com.google.firebase.encoders.ObjectEncoder<Object> {

    public static final ModelOptionsEncoder INSTANCE = new ModelOptionsEncoder();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.FieldDescriptor.of("modelInfo");
    }

    @Override
    public void encode(Object obj, com.google.firebase.encoders.ObjectEncoderContext context) {
        java.util.Objects.requireNonNull(obj);
        com.google.firebase.encoders.ObjectEncoderContext encoderContext = context;
        throw null;
    }
}
