/*
 * A frameless base dialog fragment that inflates a shared shell: title, close button, optional
 * secondary exit button and content container. Overridable hooks fill it: title, secondary text
 * and listener, close listener and content layout id. Content that cannot scroll on its own is
 * wrapped in a ScrollView. As a PaddingHost it picks the bottom padding dimension by keyboard
 * state and by whether a secondary exit exists. The root's global layout listener receives this
 * dialog for that purpose. On fresh creation it fades and slides in. dismiss fades and slides it
 * out, then defers the real dismissal by 350 ms, and the dismissed flag turns repeat calls into
 * no-ops.
 */
package com.quanerex.android.ui.widgets;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.KindClickListener;
import com.quanerex.android.ui.LayoutReadyListener;
import com.quanerex.android.ui.PaddingHost;
import com.tortadex.android.components.ui.modal.ModalAnimationListener;
import com.tortadex.driver.R;

/**
 * Base Dialog
 */
public abstract class MeliDialog extends DialogFragment implements PaddingHost {

    /**
     * Assigned in onCreateView. dismiss tests it for null to tell whether a view was ever created.
     */
    public View root;
    public View dialogContainer;
    public ViewGroup contentContainer;
    public View titleContainer;

    /**
     * Only looked up when hasSecondaryExit is true; otherwise it stays null.
     */
    public Button secondaryExitButton;
    public View closeButton;

    /**
     * Set on the first dismiss call so later calls return at once during the exit animation.
     */
    public boolean dismissed;

    /**
     * The default hooks return null. The title is then hidden, no secondary exit shows, and the
     * close listener passed on is null.
     */
    public String getTitle() {
        return null;
    }

    public String getSecondaryExitText() {
        return null;
    }

    public View.OnClickListener getSecondaryClickListener() {
        return null;
    }

    public View.OnClickListener getCloseClickListener() {
        return null;
    }

    public abstract int getContentLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MeliDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.ui_layout_melidialog, container, false);
        contentContainer = root.findViewById(R.id.ui_melidialog_content_container);
        titleContainer = root.findViewById(R.id.ui_melidialog_title_container);
        dialogContainer = root.findViewById(R.id.ui_melidialog_dialog_container);

        // Animations run only on fresh creation. When the view is rebuilt from saved state,
        // nothing is made transparent and it appears at once.
        final boolean animate = savedInstanceState == null;

        //Header Title
        final String title = getTitle();
        // isEmpty treats both null and "" as empty, so either hides the whole title container.
        if (TextUtils.isEmpty(title)) {
            titleContainer.setVisibility(View.GONE);
        } else {
            final TextView header = titleContainer.findViewById(R.id.ui_melidialog_title);
            header.setText(title);
            titleContainer.setVisibility(View.VISIBLE);
        }

        //close button
        closeButton = root.findViewById(R.id.ui_melidialog_close_button);
        final View touchContainer = root.findViewById(R.id.ui_melidialog_container);
        final View roundedContainer = root.findViewById(R.id.ui_melidialog_rounded_container);
        final View.OnClickListener listener = getCloseClickListener();
        // The same close listener, possibly null, goes to the touch listener on the outer
        // container and to the close button.
        touchContainer.setOnTouchListener(new MeliTouchListener(this, roundedContainer, listener));
        closeButton.setOnClickListener(new KindClickListener(this, listener, 11));

        if (animate) {
            // The button starts transparent when animating, and this method does not restore its
            // alpha.
            closeButton.setAlpha(0.0f);
        }

        //dialog key events
        final Dialog dialog = getDialog();
        // getDialog can be null, so key handling is only wired when a dialog exists.
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogKeyListener(this, 1));
        }

        //Secondary exit buttons
        if (hasSecondaryExit()) {
            secondaryExitButton = root.findViewById(R.id.ui_melidialog_secondary_exit_button);
            secondaryExitButton.setText(getSecondaryExitText());
            secondaryExitButton.setOnClickListener(new MeliClickListener(this));
            secondaryExitButton.setVisibility(View.VISIBLE);
            if (animate) {
                secondaryExitButton.setAlpha(0.0f);
            }
            // Sets the larger bottom padding immediately, before the layout listener applies
            // padding.
            setDialogPadding(R.dimen.ui_dialog_bottom_padding_with_secondary_exit);
        }

        //Content Container
        TextUtils.isEmpty(null);
        final int layoutId = getContentLayoutId();
        // A layout id of 0 or less adds no content.
        if (layoutId > 0) {
            final View content = LayoutInflater.from(getContext())
                .inflate(layoutId, contentContainer, false);
            ViewGroup parent = contentContainer;
            // Content is wrapped in a ScrollView unless it is already a ScrollView, a NestedScrollView or an
            // AbsListView.
            if (needsToBeScrolled(content)) {
                final ScrollView scrollView = new ScrollView(parent.getContext());
                // The overscroll effect shows only when the content is taller than the view, and
                // the scroll view gets no background of its own. It fills the width, wraps the
                // content height, and then becomes the parent for the content.
                scrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
                scrollView.setBackgroundDrawable(null);
                parent.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                parent = scrollView;
            }
            parent.addView(content);
        }

        // Apply initial padding
        root.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(root, this));

        // Fades the root in over 350 ms while the container slides up from the y-translation
        // offset to 0 over 250 ms.
        if (animate) {
            root.setAlpha(0.0f);
            ViewCompat.animate(root).alpha(1.0f).setDuration(350L).start();
            final Animation anim = new TranslateAnimation(0.0f, 0.0f,
                getResources().getDimensionPixelSize(R.dimen.ui_dialog_y_translation), 0.0f);
            anim.setDuration(250);
            anim.setAnimationListener(
                new ModalAnimationListener(this, 3));
            dialogContainer.startAnimation(anim);
        }
        return root;
    }

    /**
     * For example, a LinearLayout returns true and gets wrapped. A ListView returns false because
     * it is an AbsListView.
     */
    private boolean needsToBeScrolled(final View view) {
        return !(view instanceof ScrollView ||
            view instanceof NestedScrollView ||
            view instanceof AbsListView);
    }

    /**
     * Padding without the keyboard: the taller bottom value when a secondary exit is shown,
     * otherwise the normal vertical padding.
     */
    @Override
    public final void applyPadding() {
        if (hasSecondaryExit()) {
            setDialogPadding(R.dimen.ui_dialog_bottom_padding_with_secondary_exit);
        } else {
            setDialogPadding(R.dimen.ui_dialog_vertical_padding);
        }
    }

    /**
     * Applies the bottom padding of the dialog used while the keyboard is shown.
     */
    @Override
    public final void applyPaddingWithKeyboard() {
        if (hasSecondaryExit()) {
            setDialogPadding(R.dimen.ui_dialog_bottom_padding_with_keyboard_and_secondary_exit);
        } else {
            setDialogPadding(R.dimen.ui_dialog_bottom_padding_with_keyboard);
        }
    }

    /**
     * Returns whether the secondary exit CTA is set or not.
     *
     * @return true if the secondary action is set. The secondary action consists on the text to
     * show and the listener to pay attention to the action.
     */
    public final boolean hasSecondaryExit() {
        // Both the text and the listener are needed. An empty string, or a null listener, makes
        // this false.
        return !TextUtils.isEmpty(getSecondaryExitText())
            && getSecondaryClickListener() != null;
    }

    /**
     * Set the padding to the dialog.
     *
     * @param bottomPadding the dimension resource of the bottom padding to be applied
     */
    private void setDialogPadding(final int bottomPadding) {
        // The top padding always uses the vertical dimension and both sides share one value. Only
        // the bottom changes with the resource passed in.
        final Resources r = getResources();
        final int horizontalPadding = r.getDimensionPixelSize(R.dimen.ui_dialog_side_padding);
        final int verticalPadding = r.getDimensionPixelSize(R.dimen.ui_dialog_vertical_padding);
        final int finalBottomPadding = r.getDimensionPixelSize(bottomPadding);

        dialogContainer.setPadding(horizontalPadding, verticalPadding, horizontalPadding,
            finalBottomPadding);
    }

    /**
     * Three paths. With no root view it dismisses at once. With a visible root it animates out and
     * schedules the real dismissal. With a root that is not visible it dismisses at once.
     */
    @Override
    public void dismiss() {
        if (dismissed) {
            return;
        }

        dismissed = true;
        boolean animated = false;
        if (root != null) {
            if (this.isVisible() && root != null) {
                animated = true;
                // Fade and slide mirror the entry animation, moving from 0 down to the
                // y-translation offset.
                ViewCompat.animate(root).alpha(0.0f).setDuration(350L).start();
                final Animation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                    getResources().getDimensionPixelSize(R.dimen.ui_dialog_y_translation));
                anim.setDuration(250);
                dialogContainer.startAnimation(anim);
            }

            if (animated) {
                // The 350 ms delay matches the fade duration, so removal follows the end of the
                // fade.
                root.postDelayed(new com.google.firebase.perf.metrics.KindRunnable(this, 17), 350);
                return;
            }
        }

        super.dismiss();
    }

    /**
     * Static access to DialogFragment's dismissAllowingStateLoss. It skips the dismissed flag and
     * the exit animation, and works even after state has been saved.
     */
    public static void dismissSuper(final MeliDialog dialog) {
        dialog.superDismissAllowingStateLoss();
    }

    private void superDismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Final; dismisses allowing state loss before the fragment is destroyed, so the dialog is not
     * left showing.
     */
    @Override
    public final void onDestroy() {
        super.dismissAllowingStateLoss();
        super.onDestroy();
    }

    @Override
    public String toString() {
        // actionButton is printed as a fixed null because this class has no such field.
        return "MeliDialog{" +
            "root=" + this.root +
            ", dialogContainer=" + this.dialogContainer +
            ", contentContainer=" + this.contentContainer +
            ", titleContainer=" + this.titleContainer +
            ", secondaryExitButton=" + this.secondaryExitButton +
            ", closeButton=" + this.closeButton +
            ", actionButton=" + null +
            ", dismissed=" + this.dismissed +
            '}';
    }
}
