/*
 * Renders a named resource into a view. File rendering goes through FloxUtils. A stream source is
 * buffered via MergedBase.e, loaded as an animation into a LottieAnimationView, set to loop
 * forever and played. The buffered source is closed on both the success and failure paths. Both
 * switch branches run the same steps, so the type value picks a branch without changing the
 * result.
 */
package com.quanerex.android.mobile_permissions.permissions.extensions;

import android.animation.ValueAnimator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.ml.modeldownloader.internal.MergedBase;
import com.quanerex.android.flox.engine.flox_models.FloxUtils;
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer;
import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback;

import java.io.File;

import okio.BufferedSource;
import okio.Source;

public final class LottieRenderer implements ResourceRenderer {

    /**
     * Chooses the renderSource branch: 1 selects the first case and any other value the default;
     * the shared instances use 1 and 0.
     */
    public final int type;
    public LottieRenderer(final int i) {
        this.type = i;
    }

    public static final LottieRenderer LOTTIE_ALTERNATE = new LottieRenderer(1);
    public static final LottieRenderer LOTTIE_DEFAULT = new LottieRenderer(0);


    @Override
    public void renderFile(String resourceName, View view, File file, ImageLoadCallback imageLoadCallback) {
            // File rendering is delegated in full to FloxUtils, so type has no effect here.
            FloxUtils.renderFile(this, resourceName, view, file, imageLoadCallback);
    }

    @Override
    public void renderSource(String resourceName, View view, Source source) {
        switch (type) {
            case 1:
            {
                // The view must be a LottieAnimationView; any other view type throws
                // ClassCastException before the source is buffered.
                LottieAnimationView lottieViewResource = (LottieAnimationView) view;
                BufferedSource bufferedSource = MergedBase.e(source);
                // The buffered source is closed afterwards, passing on any failure
                try {
                    // resourceName is passed as Lottie's cache key for the animation read from the
                    // stream.
                    lottieViewResource.setAnimation(bufferedSource.inputStream(), resourceName);
                    lottieViewResource.setRepeatCount(ValueAnimator.INFINITE);
                    lottieViewResource.playAnimation();
                } catch (Throwable e) {
                    try {
                        // Rethrows the original failure; closeFinally with that cause closes the
                        // source and attaches any close error to it as suppressed instead of
                        // replacing it.
                        throw e;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(bufferedSource, e);
                    }
                }
                kotlin.io.CloseableKt.closeFinally(bufferedSource, null);
                break;
            }
            default:
            {
                LottieAnimationView lottieViewResource = (LottieAnimationView) view;
                BufferedSource bufferedSource = MergedBase.e(source);
                try {
                    lottieViewResource.setAnimation(bufferedSource.inputStream(), resourceName);
                    lottieViewResource.setRepeatCount(ValueAnimator.INFINITE);
                    lottieViewResource.playAnimation();
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(bufferedSource, e);
                    }
                }
                kotlin.io.CloseableKt.closeFinally(bufferedSource, null);
                break;
            }
        }
    }
}
