/*
 * A global-layout listener that runs one of several actions on a FrameLayout, chosen by caseId.
 * Cases 0 and 1 scroll a ScrollView target to the bottom. Any other value hands the target to
 * ShimmerFrameLayout's layout handler.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.single_input;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.quanerex.android.uicomponents.shimmer.ShimmerFrameLayout;

public final class GlobalLayoutAction implements ViewTreeObserver.OnGlobalLayoutListener {

    public final FrameLayout target;
    public final int caseId;

    public GlobalLayoutAction(@NonNull final FrameLayout target, final int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        // Each branch casts target, so it must be a ScrollView for cases 0 and 1 and a
        // ShimmerFrameLayout otherwise, or a ClassCastException is thrown.
        switch (caseId) {
            case 0:
                ((ScrollView) target).fullScroll(View.FOCUS_DOWN);
                break;
            case 1:
                ((ScrollView) target).fullScroll(View.FOCUS_DOWN);
                break;
            default:
                ShimmerFrameLayout.handleGlobalLayout((ShimmerFrameLayout) target);
                break;
        }
    }
}
