/*
 * Supplies the view to fade and receives the callback when the fade finishes.
 */
package com.quanerex.android.mlwebkit.landing.animations;

import android.view.View;

public interface FadeInTarget {
    View getAnimationView();
    void onFadeReady();
}
