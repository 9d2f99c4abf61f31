package androidx.swiperefreshlayout.widget;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animator update listeners of several screens, merged into one class (R8 horizontal merging); the
 * selector picks the behaviour.
 * <ul>
 * <li>{@code KindAnimatorUpdateListener(BackgroundColorCallback, view, 3)}: the login loading background's colour tween:
 * each frame's colour becomes the view's background.</li>
 * </ul>
 * A selector without a branch throws, so a missing branch is never silently skipped.
 */
public final class KindAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object owner;
    public final Object target;
    public final int kind;

    public KindAnimatorUpdateListener(Object owner, Object target, int kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 3:
                ((View) target).setBackgroundColor((Integer) animation.getAnimatedValue());
                return;
            default:
                throw new IllegalStateException("No animator update branch for kind " + kind);
        }
    }
}
