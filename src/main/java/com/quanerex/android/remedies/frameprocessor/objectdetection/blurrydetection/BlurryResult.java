/*
 * Mutable holder for a blur check: a flag and a numeric score, which are false and 0 until a
 * caller writes them. toString prints both, for example BlurryResult(isBlurry=true,
 * blurryValue=42).
 */
package com.quanerex.android.remedies.frameprocessor.objectdetection.blurrydetection;

public final class BlurryResult {
    public long blurryValue;
    public boolean isBlurry;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("BlurryResult(isBlurry=");
        builder.append(this.isBlurry);
        builder.append(", blurryValue=");
        builder.append(this.blurryValue);
        builder.append(')');
        return builder.toString();
    }
}
