package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder for download outcome properties: error code, both statuses, rough and exact durations in
 * milliseconds, and options. Share the single instance INSTANCE.
 */
public final class ModelDownloadLogEventEncoder implements com.google.firebase.encoders.ObjectEncoder<Object> {

    public static final ModelDownloadLogEventEncoder INSTANCE = new ModelDownloadLogEventEncoder();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.FieldDescriptor.of("errorCode");
        com.google.firebase.encoders.FieldDescriptor.of("downloadStatus");
        com.google.firebase.encoders.FieldDescriptor.of("downloadFailureStatus");
        com.google.firebase.encoders.FieldDescriptor.of("roughDownloadDurationMs");
        com.google.firebase.encoders.FieldDescriptor.of("exactDownloadDurationMs");
        com.google.firebase.encoders.FieldDescriptor.of("options");
    }

    @Override
    public void encode(Object obj, com.google.firebase.encoders.ObjectEncoderContext context) {
        java.util.Objects.requireNonNull(obj);
        com.google.firebase.encoders.ObjectEncoderContext encoderContext = context;
        throw null;
    }
}
