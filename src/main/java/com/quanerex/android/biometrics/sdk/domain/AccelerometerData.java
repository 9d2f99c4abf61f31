package com.quanerex.android.biometrics.sdk.domain;

import java.util.ArrayList;

/**
 * The accelerometer samples of a track, each [elapsed ms, x, y, z].
 */
public class AccelerometerData extends ArrayList<Float[]> {

    private static final long serialVersionUID = 1L;
}
