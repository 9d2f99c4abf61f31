package com.quanerex.android.biometrics.sdk.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipes of a track, each the list of its touch points.
 */
public class GestureData extends ArrayList<List<Float[]>> {

    private static final long serialVersionUID = 1L;
}
