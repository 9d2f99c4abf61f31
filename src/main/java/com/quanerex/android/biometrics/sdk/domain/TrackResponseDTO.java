package com.quanerex.android.biometrics.sdk.domain;

import java.io.Serializable;

/**
 * The answer to a sent track; the SDK reads nothing from it.
 */
public class TrackResponseDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
