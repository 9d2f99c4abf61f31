package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.quanerex.android.scanner.base.internal.ui.ActionableChipView;

/**
 * Animation listeners of several modules, merged into one class; each constructor form is one role.
 * <ul>
 * <li>{@code TorchRevealListener(chip, visible)}: the circular reveal of a scanner chip's torch button. Once a hide
 * ends the torch is left invisible; at the end of either reveal the chip takes torch clicks
 * again.</li>
 * </ul>
 */
public final class TorchRevealListener extends AnimatorListenerAdapter {

    public final Object target;
    public final boolean visible;

    public TorchRevealListener(final ActionableChipView chip, final boolean visible) {
        this.target = chip;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        final ActionableChipView chip = (ActionableChipView) target;
        if (!visible && chip.torchView != null) {
            chip.torchView.setVisibility(View.INVISIBLE);
        }
        chip.animating = false;
    }
}
