package com.quanerex.android.security_two_fa.faceauth.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with two final ConstraintLayouts. getRoot always returns the outer one, never
 * innerLayout.
 */
public final class FaceAuthRootBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final ConstraintLayout innerLayout;

  public FaceAuthRootBinding(final ConstraintLayout rootView, final ConstraintLayout innerLayout) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
