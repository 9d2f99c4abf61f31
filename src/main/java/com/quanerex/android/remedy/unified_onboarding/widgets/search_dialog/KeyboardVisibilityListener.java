/*
 * Global-layout callback that estimates whether the soft keyboard is open and writes the answer
 * into the dialog view model's keyboardVisible stream.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tortadex.driver.R;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SearchDialogFragment fragment;

    public final View rootView;

    public KeyboardVisibilityListener(final SearchDialogFragment fragment, final View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // The keyboard is taken as shown when the view is much shorter than its root view.
        final int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();

        // The threshold is a dimension resource converted to pixels, so it scales with screen
        // density, and a height gap equal to it or smaller counts as no keyboard.
        final int minKeyboardSize = fragment.getResources().getDimensionPixelSize(R.dimen.ui_9m);

        final boolean isKeyboardShown = heightDiff > minKeyboardSize;

        fragment.viewModel.keyboardVisible.setValue(isKeyboardShown);
    }
}
