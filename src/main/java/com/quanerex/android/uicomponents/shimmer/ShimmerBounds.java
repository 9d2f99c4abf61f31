/*
 * Mutable rectangle of four int edges; setBounds overwrites all of them at once with no ordering
 * check.
 */
package com.quanerex.android.uicomponents.shimmer;

public final class ShimmerBounds {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public final void setBounds(final int left, final int top, final int right, final int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
