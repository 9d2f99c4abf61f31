package com.google.firebase.ml.modeldownloader.internal;

import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate;

public abstract class s {
    public static final ErrorSnackbar a_2;

    static {
        com.google.firebase.encoders.json.e encoderConfig = new com.google.firebase.encoders.json.e();
        ScannerBehaviourDelegate.wallClock.configure(encoderConfig);
        encoderConfig.d = true;
        a_2 = new ErrorSnackbar(encoderConfig);
    }
}
