/*
 * A result with neither value nor error: mask 3 sets both bits, so both arguments become null.
 */
package com.quanerex.android.authchallenges.phonevalidation.data;

public final class PVEmptyResult extends PVResult {
    public PVEmptyResult() {
        super(null, null, 3);
    }
}
