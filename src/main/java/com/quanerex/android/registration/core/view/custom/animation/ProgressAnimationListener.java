/*
 * Drives the loading animation as a chain of steps: one listener instance per step number, all
 * sharing one LoadingAnimationDelegate. When step 1 ends, it turns the progress bar into a colored
 * circle with a new animator, and that animator's end runs step 0. Step 0 fades in the icon under
 * a step-2 listener, and step 2 posts a runnable to the reveal view. Any other step notifies the
 * callback when its animator ends. Each step detaches itself from its animator first, so a
 * restarted animator does not run it again.
 */
package com.quanerex.android.registration.core.view.custom.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;
import com.quanerex.android.registration.core.view.RegistrationScreen;

/**
 * Listener used to configure and execute the chained steps of the loading animation.
 */
public final class ProgressAnimationListener
    extends AnimatorListenerAdapter
{

    public final LoadingAnimationDelegate delegate;
    /**
     * Selects the branch in both callbacks: 0, 1 and 2 each have their own end branch, every other
     * value ends the sequence, and only 3 does extra work on start.
     */
    public final int step;

    public ProgressAnimationListener(LoadingAnimationDelegate loadingAnimationDelegate, int step)
    {
        super();
        this.step = step;
        delegate = loadingAnimationDelegate;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        switch (step)
        {
        case 0:
            animator.removeAllListeners();
            if (delegate.isShortAnimation)
            {
                // The callback is cast to RegistrationScreen, so any other AnimationCallback
                // implementation makes this throw ClassCastException.
                AnimationCallback listener = delegate.listener;
                if (listener != null)
                {
                    ((RegistrationScreen) listener).onLoadingAnimationFinished();
                }
            } else
            {
                delegate.progressBar.setVisibility(View.INVISIBLE);
                delegate.icon.setVisibility(View.VISIBLE);
                delegate.circle.setVisibility(View.VISIBLE);
                // The icon starts fully transparent so the animation that follows fades it in
                // while scaling it to full size.
                delegate.icon.setAlpha(0.0F);
                delegate.icon.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F)
                        .setInterpolator(new DecelerateInterpolator(2.0F))
                        .setDuration(delegate.context.getResources()
                                .getInteger(R.integer.registration_progress_default_animation_time))
                        .setListener(new ProgressAnimationListener(delegate, 2)).start();
            }
            return;
        case 1:
            // Only this listener is detached, so any other listeners stay on the animator.
            animator.removeListener(this);
            if (delegate.isShortAnimation)
            {
                // Runs step 0 directly with this same animator instead of starting the morph; step
                // 0 then removes all of this animator's listeners.
                delegate.resultAnimFinishListener.onAnimationEnd(animator);
            } else
            {
                int headerColor = ContextCompat.getColor(delegate.context, R.color.registration_congrats_header_color);
                delegate.circle.setColorFilter(headerColor);
                delegate.icon.setImageResource(R.drawable.registration_check_icon);
                int duration = delegate.context.getResources()
                        .getInteger(R.integer.registration_progress_default_animation_time);
                // Sizes are read before the morph changes them. The end state uses height as the
                // width and half the height as the radius, which makes a circle: a 300 by 48 bar
                // ends as a 48 by 48 circle with radius 24.
                int width = delegate.progressBar.getWidth();
                int height = delegate.progressBar.getHeight();
                int cornerRadius = delegate.context.getResources()
                        .getDimensionPixelOffset(R.dimen.registration_loading_button_corners_radius);
                int halfHeight = height / 2;
                int pressedColor = ContextCompat.getColor(delegate.context, R.color.ui_components_primary_color_pressed);
                GradientDrawable pressedDrawable = new GradientDrawable();
                pressedDrawable.setColor(pressedColor);
                float radius = cornerRadius;
                pressedDrawable.setCornerRadius(radius);
                GradientDrawable headerDrawable = new GradientDrawable();
                headerDrawable.setColor(headerColor);
                headerDrawable.setCornerRadius(radius);
                // Fades from the pressed color to the header color over the morph's duration; both
                // layers get the radius that the update listener changes.
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
                    pressedDrawable, headerDrawable
                });
                delegate.progressBar.setProgressDrawable(transitionDrawable);
                transitionDrawable.startTransition(duration);
                // The context must be an Activity here, or the cast throws. Painting the status
                // bar color requires the system-bar-backgrounds flag.
                Window window = ((Activity) delegate.context).getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(headerColor);
                // Shrinks the button into a circle while rounding its corners
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                valueAnimator.addUpdateListener(new CornerRadiusUpdateListener(delegate, pressedDrawable, headerDrawable,
                        cornerRadius, halfHeight, width, height));
                valueAnimator.addListener(delegate.resultAnimFinishListener);
                valueAnimator.setInterpolator(new DecelerateInterpolator(2.0F));
                valueAnimator.setDuration(duration).start();
                delegate.text.setVisibility(View.GONE);
            }
            return;
        case 2:
            animator.removeAllListeners();
            // post queues the runnable on the reveal view's thread, so it runs after this callback
            // returns.
            delegate.reveal.post(new com.google.firebase.perf.metrics.KindRunnable(delegate, 16));
            return;
        default:
            // Reached for every step other than 0, 1 and 2; cancelBackButton is reset only after
            // the callback has been notified.
            animator.removeAllListeners();
            AnimationCallback listener = delegate.listener;
            if (listener != null)
            {
                ((RegistrationScreen) listener).onLoadingAnimationFinished();
            }
            delegate.cancelBackButton = false;
            return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        switch (step)
        {
        default:
            super.onAnimationStart(animator);
            return;

        // Step 3 swaps the circle and icon for the reveal view and fades its background between
        // two success colors over the animator's own duration, so both end together.
        case 3:
            delegate.circle.setVisibility(View.GONE);
            delegate.icon.setVisibility(View.GONE);
            delegate.reveal.setVisibility(View.VISIBLE);
            int i = ContextCompat.getColor(delegate.context, R.color.success_background);
            int j = ContextCompat.getColor(delegate.context, R.color.ui_components_success_color);
            TransitionDrawable transitiondrawable = new TransitionDrawable(new Drawable[] {
                new ColorDrawable(i), new ColorDrawable(j)
            });
            delegate.reveal.setBackgroundDrawable(transitiondrawable);
            transitiondrawable.startTransition((int) animator.getDuration());
            return;
        }
    }
}
