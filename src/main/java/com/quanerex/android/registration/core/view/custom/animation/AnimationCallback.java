package com.quanerex.android.registration.core.view.custom.animation;

/**
 * Interface that marks {@link android.content.Context}s which are notified at the end of the loading animation.
 */
public interface AnimationCallback {
}
