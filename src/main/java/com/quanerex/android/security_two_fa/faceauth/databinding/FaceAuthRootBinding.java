/*
 * View binding for a layout with a ConstraintLayout root that holds an inner ConstraintLayout.
 * bind finds the inner layout by id, throws a NullPointerException naming the id when it is
 * absent, and casts the root.
 */
package com.quanerex.android.security_two_fa.faceauth.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;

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

  /** The inner layout, under the name the error screen reads it by. */
  public final ConstraintLayout getFaceAuthErrorContainer() {
    return innerLayout;
  }

  /**
   * Binds an inflated security_two_fa_faceauth_validation_error; a missing view throws.
   */
  public static FaceAuthRootBinding bind(final View root) {
    // Null here means the id is not in the given view's tree.
    final ConstraintLayout innerLayout = root.findViewById(R.id.faceAuthErrorContainer);
    if (innerLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.faceAuthErrorContainer));
    }
    // A root that is not a ConstraintLayout makes this cast throw a ClassCastException.
    return new FaceAuthRootBinding((ConstraintLayout) root, innerLayout);
  }
}
