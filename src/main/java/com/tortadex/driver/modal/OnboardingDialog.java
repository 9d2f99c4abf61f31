/*
 * Full-screen onboarding dialog that fills a title, subtitle, image and action label from an
 * OnboardingDTO in the arguments. The close and action buttons share one click listener. On small
 * displays the title's top spacing is reduced through a ConstraintSet. Resuming asks a ViewActions
 * host activity to refresh, and dismissing asks it to reset.
 */
package com.tortadex.driver.modal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.KindClickListener;

import com.tortadex.driver.R;
import com.tortadex.driver.model.step.OnboardingDTO;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.ViewActions;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;

public class OnboardingDialog extends DialogFragment {

  @Override
  public final void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // No frame, with the onboarding's own no-title modal style.
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.melidriver_no_title_modal);
  }

  @Nullable
  @Override
  public final View onCreateView(
      @NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {

    final View rootView = inflater.inflate(R.layout.melidriver_onboarding, container, false);

    final View closeButton = rootView.findViewById(R.id.melidriver_onboarding_close);
    final TextView title = (TextView) rootView.findViewById(R.id.melidriver_onboarding_title);
    final ImageView imageView = (ImageView) rootView.findViewById(R.id.melidriver_onboarding_image);
    final TextView subtitle = (TextView) rootView.findViewById(R.id.melidriver_onboarding_subtitle);
    final Button actionButton = (Button) rootView.findViewById(R.id.melidriver_onboarding_action);
    final OnboardingDTO onboarding = getArguments().getParcelable("onboarding_data");

    // Missing data is reported to crash tracking. The views then keep whatever the layout gives
    // them, and the dialog is still shown.
    if (onboarding == null) {
      CrashReporter.reportWithContext("ONBOARDING_NULL_DATA", "null data", new TrackableException("Couldn't show the onBoarding data"));
    } else {
      ViewUtils.setHtmlText(title, onboarding.getTitle());
      ViewUtils.setHtmlText(subtitle, onboarding.getSubtitle());
      ViewUtils.setText(actionButton, onboarding.getActionLabel());
      ViewUtils.setImageById(imageView, onboarding.getImageId());
    }

    final View.OnClickListener dismissListener = new KindClickListener(this, 7);

    closeButton.setOnClickListener(dismissListener);
    actionButton.setOnClickListener(dismissListener);

    // On small screens, reduce the spacing above the title
    final DisplayMetrics dm = getResources().getDisplayMetrics();
    // The product of pixel height and vertical dpi is compared with a fixed limit. For example,
    // 800 px times 240 dpi gives exactly 192000, which is not below the limit, so the spacing is
    // left as it is.
    if (dm.heightPixels * dm.ydpi < 192000f) {
      final ConstraintSet constraintSet = new ConstraintSet();
      // The layout's root view must be a ConstraintLayout for this cast and the ConstraintSet
      // clone to work.
      final ConstraintLayout layout = (ConstraintLayout) rootView;
      constraintSet.clone(layout);
      final int top = getResources().getDimensionPixelSize(R.dimen.melidriver_onboarding_content_spacing_small);
      constraintSet.setMargin(title.getId(), ConstraintSet.TOP, top);
      constraintSet.applyTo(layout);

    }

    return rootView;
  }

  @Override
  public final void onDismiss(final DialogInterface dialog) {
    super.onDismiss(dialog);
    final FragmentActivity activity = getActivity();
    // Only hosts that implement ViewActions are told to reset, and any other activity is left
    // alone.
    if (activity instanceof ViewActions) {
      ((ViewActions)activity).reset();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    final FragmentActivity activity = getActivity();
    // Runs on every resume, including the first show, so the host refreshes each time the dialog
    // comes back to the front.
    if (activity instanceof ViewActions) {
      ((ViewActions)activity).refresh();
    }
  }
}
