/*
 * A view binding shared by two form layouts whose slots hold different widget classes, so each
 * field is typed to a common supertype and layoutType records which constructor filled it. Both
 * constructors assign every field, keeping the @NonNull contract for either layout. getRoot always
 * returns the outer NestedScrollView whichever layout is bound.
 */
package com.quanerex.android.login.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.andesui.textfield.AndesTextfield;
import com.quanerex.android.login.component.progressbar.MeliCircleProgressBar;
import com.quanerex.android.login_components.LoginCardItems;
import com.quanerex.android.ui.widgets.MeliSpinner;
import com.quanerex.android.ui.widgets.MeliTag;

/**
 * Binding shared by two layouts; {@link #layoutType} tells which one is bound.
 */
public final class LoginFormBinding implements ViewBinding {
    /**
     * 0 for the layout with button-based progress and footer card items, 1 for the layout with the
     * circle progress bar and tag.
     */
    public final int layoutType;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final AndesTextfield textField;

    /**
     * Holds an AndesButton in layout 0 and a MeliCircleProgressBar in layout 1; code that needs
     * the progress-bar methods must check for layoutType 1 before casting.
     */
    @NonNull
    public final ViewGroup progressContainer;

    @NonNull
    public final NestedScrollView contentScrollView;

    @NonNull
    public final AndesButton submitButton;

    @NonNull
    public final MeliSpinner spinner;

    @NonNull
    public final TextView messageText;

    /**
     * An AndesButton in layout 0 and a MeliTag in layout 1, hence the plain View type.
     */
    @NonNull
    public final View extraButton;

    @NonNull
    public final View footerView;

    /**
     * Argument order differs from the other constructor, and several parameters share a type (two
     * AndesButtons, two NestedScrollViews), so swapped arguments still compile but bind the wrong
     * views.
     */
    public LoginFormBinding(@NonNull NestedScrollView scrollView,
            @NonNull AndesButton submitButton,
            @NonNull AndesButton progressContainer,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull LoginCardItems footerView,
            @NonNull AndesButton extraButton,
            @NonNull MeliSpinner spinner,
            @NonNull NestedScrollView contentScrollView,
            @NonNull AndesTextfield textField,
            @NonNull TextView messageText) {
        this.layoutType = 0;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.progressContainer = progressContainer;
        this.constraintLayout = constraintLayout;
        this.footerView = footerView;
        this.extraButton = extraButton;
        this.spinner = spinner;
        this.contentScrollView = contentScrollView;
        this.textField = textField;
        this.messageText = messageText;
    }

    /**
     * Layout 1 constructor: progressContainer is a MeliCircleProgressBar, extraButton a MeliTag
     * and footerView a TextView.
     */
    public LoginFormBinding(@NonNull NestedScrollView scrollView,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull AndesTextfield textField,
            @NonNull MeliCircleProgressBar progressContainer,
            @NonNull NestedScrollView contentScrollView, @NonNull AndesButton submitButton,
            @NonNull MeliSpinner spinner, @NonNull TextView messageText,
            @NonNull MeliTag extraButton, @NonNull TextView footerView) {
        this.layoutType = 1;
        this.scrollView = scrollView;
        this.constraintLayout = constraintLayout;
        this.textField = textField;
        this.progressContainer = progressContainer;
        this.contentScrollView = contentScrollView;
        this.submitButton = submitButton;
        this.spinner = spinner;
        this.messageText = messageText;
        this.extraButton = extraButton;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Both branches return the outer scrollView, not contentScrollView.
        switch (layoutType) {
            case 0:
                return getRootScrollView();
            default:
                return getRootScrollView();
        }
    }

    @NonNull
    public NestedScrollView getRootScrollView() {
        switch (layoutType) {
            case 0:
                return scrollView;
            default:
                return scrollView;
        }
    }
}
