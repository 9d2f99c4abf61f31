package com.quanerex.android.security_two_fa.faceauth.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate;

/**
 * Binding for the face auth loading layout. Both views are final and set once in the constructor.
 */
public final class FaceAuthLoadingBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final AndesProgressIndicatorIndeterminate progressIndicator;

  public FaceAuthLoadingBinding(
      final ConstraintLayout rootView,
      final AndesProgressIndicatorIndeterminate progressIndicator) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
  }

  /**
   * Returns the outer ConstraintLayout, never the progress indicator.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

}
