/*
 * Animates the login screen's coordinator layout background between two colour resources when the
 * MergedBase hooks run: d0 fades from the semi-transparent colour to the transparent one, and u
 * fades back the other way. The activity is held only weakly, so a callback that outlives its
 * screen does nothing rather than keeping the screen alive.
 */
package com.quanerex.android.login.loading;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.firebase.ml.modeldownloader.internal.MergedBase;
import com.tortadex.driver.R;
import com.quanerex.android.login.LoginDeepLinkActivity;
import com.quanerex.android.login.ApplicationProvider;

import java.lang.ref.WeakReference;

public final class BackgroundColorCallback extends MergedBase {
    /**
     * Cleared once the provider is garbage-collected; both overrides check for null before using
     * it.
     */
    public final WeakReference<ApplicationProvider> activityRef;

    public BackgroundColorCallback(ApplicationProvider loginLoadingActivity) {
        this.activityRef = new WeakReference<>(loginLoadingActivity);
    }

    /**
     * ArgbEvaluator blends each channel separately, alpha included, so semi-transparent to
     * transparent fades smoothly over 250 ms; the update listener built with this, the view and 3
     * receives each frame.
     */
    public final void animateBackground(View view, int i, int i2) {
        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(i), Integer.valueOf(i2));
        ofObject.setDuration(250L);
        ofObject.addUpdateListener(new androidx.swiperefreshlayout.widget.KindAnimatorUpdateListener(this, view, 3));
        ofObject.start();
    }

    @Override // com.google.firebase.ml.modeldownloader.internal.MergedBase
    public final void d0(View view) {
        super.d0(view);
        ApplicationProvider loginLoadingActivity = this.activityRef.get();
        if (loginLoadingActivity != null) {
            // The provider must be a LoginDeepLinkActivity, or this cast throws
            // ClassCastException.
            CoordinatorLayout layout = ((LoginDeepLinkActivity) loginLoadingActivity).getCoordinatorLayout();
            int transparentColor = ContextCompat.getColor(loginLoadingActivity.getApplicationContext(), R.color.login_background_transparent);
            animateBackground(layout, ContextCompat.getColor(loginLoadingActivity.getApplicationContext(), R.color.login_background_semi_transparent), transparentColor);
        }
    }

    @Override // com.google.firebase.ml.modeldownloader.internal.MergedBase
    public final void u(View view, boolean z) {
        super.u(view, z);
        ApplicationProvider loginLoadingActivity = this.activityRef.get();
        if (loginLoadingActivity != null) {
            animateBackground(((LoginDeepLinkActivity) loginLoadingActivity).getCoordinatorLayout(), ContextCompat.getColor(loginLoadingActivity.getApplicationContext(), R.color.login_background_transparent), ContextCompat.getColor(loginLoadingActivity.getApplicationContext(), R.color.login_background_semi_transparent));
        }
    }
}
