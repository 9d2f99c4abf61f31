/*
 * Holds one JSON DataEncoder, built once when s is first loaded. It is configured with
 * ScannerBehaviourDelegate's shared instance and leaves fields with null values out of its output.
 */
package com.google.firebase.ml.modeldownloader.internal;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate;

public abstract class s {
    public static final DataEncoder a_2;

    static {
        JsonDataEncoderBuilder encoderConfig = new JsonDataEncoderBuilder();
        encoderConfig.configureWith(ScannerBehaviourDelegate.getInstance());
        encoderConfig.ignoreNullValues(true);
        a_2 = encoderConfig.build();
    }
}
