/*
 * Single static instance holding one public, mutable result field that any caller can read or
 * replace.
 */
package com.quanerex.android.remedy.unified_onboarding.core.pending_result;

import com.google.zxing.common.MergedScrollChangeListener;

public final class PendingResultHolder {

    public static final PendingResultHolder INSTANCE = new PendingResultHolder();

    public MergedScrollChangeListener result;
}
