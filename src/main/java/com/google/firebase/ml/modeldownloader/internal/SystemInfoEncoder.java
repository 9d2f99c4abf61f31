package com.google.firebase.ml.modeldownloader.internal;

/**
 * Encoder for app and project identity: appId, appVersion, apiKey, firebaseProjectId and
 * mlSdkVersion. Share the single instance INSTANCE.
 */
public final class SystemInfoEncoder implements com.google.firebase.encoders.ObjectEncoder<Object> {

    public static final SystemInfoEncoder INSTANCE = new SystemInfoEncoder();

    // Field descriptors of the encoded properties.
    static {
        com.google.firebase.encoders.FieldDescriptor.of("appId");
        com.google.firebase.encoders.FieldDescriptor.of("appVersion");
        com.google.firebase.encoders.FieldDescriptor.of("apiKey");
        com.google.firebase.encoders.FieldDescriptor.of("firebaseProjectId");
        com.google.firebase.encoders.FieldDescriptor.of("mlSdkVersion");
    }

    @Override
    public void encode(Object obj, com.google.firebase.encoders.ObjectEncoderContext context) {
        java.util.Objects.requireNonNull(obj);
        com.google.firebase.encoders.ObjectEncoderContext encoderContext = context;
        throw null;
    }
}
