/*
 * Fades a view fully in on d0 and partly out on u; both methods ignore a null view.
 */
package com.quanerex.android.login.loading;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.firebase.ml.modeldownloader.internal.MergedBase;

public final class ViewFadeCallback extends MergedBase {
    @Override // com.google.firebase.ml.modeldownloader.internal.MergedBase
    public final void d0(View view) {
        super.d0(view);
        if (view != null) {
            com.google.firebase.MergedHelpers.setShown(view, true);
            view.animate().alpha(1.0f).setDuration(300L).start();
        }
    }

    @Override // com.google.firebase.ml.modeldownloader.internal.MergedBase
    public final void u(View view, boolean z) {
        super.u(view, z);
        if (view != null) {
            // The view fades only to 0.3, so it stays faintly visible; when z is false no duration
            // is set, and the animator's current duration applies.
            ViewPropertyAnimator animate = view.animate().alpha(0.3f);
            if (z) {
                animate.setDuration(300L);
            }
            animate.start();
        }
    }
}
