package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder for the modelType and isSuccessful properties; share the single instance INSTANCE.
 */
public final class DeleteModelLogEventEncoder implements com.google.firebase.encoders.ObjectEncoder<Object> {

    public static final DeleteModelLogEventEncoder INSTANCE = new DeleteModelLogEventEncoder();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.FieldDescriptor.of("modelType");
        com.google.firebase.encoders.FieldDescriptor.of("isSuccessful");
    }

    @Override
    public void encode(Object obj, com.google.firebase.encoders.ObjectEncoderContext context) {
        java.util.Objects.requireNonNull(obj);
        com.google.firebase.encoders.ObjectEncoderContext encoderContext = context;
        throw null;
    }
}
