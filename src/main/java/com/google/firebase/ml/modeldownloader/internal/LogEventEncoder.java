package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder for eventName, systemInfo and the download or delete log event properties; share the
 * single instance INSTANCE.
 */
public final class LogEventEncoder implements com.google.firebase.encoders.ObjectEncoder<Object> {

    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.FieldDescriptor.of("eventName");
        com.google.firebase.encoders.FieldDescriptor.of("systemInfo");
        com.google.firebase.encoders.FieldDescriptor.of("modelDownloadLogEvent");
        com.google.firebase.encoders.FieldDescriptor.of("deleteModelLogEvent");
    }

    @Override
    public void encode(Object obj, com.google.firebase.encoders.ObjectEncoderContext context) {
        java.util.Objects.requireNonNull(obj);
        com.google.firebase.encoders.ObjectEncoderContext encoderContext = context;
        throw null;
    }
}
