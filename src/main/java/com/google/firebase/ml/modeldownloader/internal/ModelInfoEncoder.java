package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder for a model's name, hash and modelType properties; share the single instance INSTANCE.
 */
public final class ModelInfoEncoder implements com.google.firebase.encoders.ObjectEncoder<Object> {

    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.FieldDescriptor.of("name");
        com.google.firebase.encoders.FieldDescriptor.of("hash");
        com.google.firebase.encoders.FieldDescriptor.of("modelType");
    }

    @Override
    public void encode(Object obj, com.google.firebase.encoders.ObjectEncoderContext context) {
        java.util.Objects.requireNonNull(obj);
        com.google.firebase.encoders.ObjectEncoderContext encoderContext = context;
        throw null;
    }
}
