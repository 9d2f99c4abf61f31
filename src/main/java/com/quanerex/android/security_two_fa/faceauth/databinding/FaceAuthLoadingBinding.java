/*
 * View binding for a layout with a ConstraintLayout root and an indeterminate progress indicator.
 * bind looks up the indicator by id and throws a NullPointerException naming that id when it is
 * missing. getLoadingView returns the same indicator as the progressIndicator field.
 */
package com.quanerex.android.security_two_fa.faceauth.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortadex.driver.R;

import com.quanerex.android.andesui.progress.AndesProgressIndicatorIndeterminate;

public final class FaceAuthLoadingBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final AndesProgressIndicatorIndeterminate progressIndicator;

  public FaceAuthLoadingBinding(
      final ConstraintLayout rootView,
      final AndesProgressIndicatorIndeterminate progressIndicator) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /** The progress indicator, under the name the screens read it by. */
  public final AndesProgressIndicatorIndeterminate getLoadingView() {
    return progressIndicator;
  }

  /**
   * Binds an inflated security_two_fa_faceauth_facetec_start_activity; a missing view throws.
   */
  public static FaceAuthLoadingBinding bind(final View root) {
    // findViewById returns null when no view with this id is in the tree.
    final AndesProgressIndicatorIndeterminate progressIndicator = root.findViewById(R.id.faceAuthLoadingView);
    if (progressIndicator == null) {
      // The message uses the full resource name of the id, so the missing view can be found in the
      // layout.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.faceAuthLoadingView));
    }
    // The cast throws a ClassCastException if the given root is not a ConstraintLayout.
    return new FaceAuthLoadingBinding((ConstraintLayout) root, progressIndicator);
  }
}
