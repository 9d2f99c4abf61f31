package com.quanerex.android.remedies.frameprocessor.objectdetection.blurrydetection;

import android.support.v4.media.c;

/**
 * Fields are public and mutable, and stay false and 0 until assigned.
 */
public final class BlurryResult {
    public long blurryValue;
    public boolean isBlurry;

    @Override
    public String toString() {
        StringBuilder builder = c.u("BlurryResult(isBlurry=");
        builder.append(this.isBlurry);
        builder.append(", blurryValue=");
        builder.append(this.blurryValue);
        builder.append(')');
        return builder.toString();
    }
}
