/*
 * Holds the views that make up the login screen so other code can reach them through one object.
 * The constructor sets nine of the fields, and progressContainer, headerView and footerView are
 * assigned directly on the object. animateTranslationY moves seven of these views vertically
 * together, for example to follow the on-screen keyboard.
 */
package com.quanerex.android.login;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.andesui.textfield.AndesTextfield;
import com.quanerex.android.ui.widgets.MeliSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the views used to build the layout of the
 * login screen.
 */

public final class LoginViewComponents {

    public NestedScrollView scrollView;

    public AndesButton continueButton;

    public AndesButton backButton;

    public AndesButton secondaryButton;

    public AndesTextfield inputField;

    public ViewGroup container;

    public TextView titleText;

    public TextView subtitleText;

    public View progressContainer;

    public MeliSpinner loadingSpinner;

    public View headerView;

    public View footerView;

    public LoginViewComponents(NestedScrollView scrollVew,
                               AndesButton continueButton,
                               AndesButton backButton,
                               AndesButton secondaryButton,
                               AndesTextfield inputField,
                               ViewGroup container,
                               TextView titleText,
                               TextView subtitleText,
                               MeliSpinner loadingSpinner) {
        this.scrollView = scrollVew;
        this.continueButton = continueButton;
        this.backButton = backButton;
        this.secondaryButton = secondaryButton;
        this.inputField = inputField;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.loadingSpinner = loadingSpinner;
    }

    /**
     * keyboardHeight is the target translationY in pixels, not an offset: each view animates from
     * its current translation to this value. For example, -300 lifts all seven views by 300 px,
     * and a later call with 0 returns them to their layout positions.
     */
    public final void animateTranslationY(int keyboardHeight) {
        List<View> elementsToTranslate = new ArrayList<View>() {
        };
        elementsToTranslate.add(continueButton);
        elementsToTranslate.add(backButton);
        elementsToTranslate.add(titleText);
        elementsToTranslate.add(subtitleText);
        elementsToTranslate.add(inputField);
        elementsToTranslate.add(secondaryButton);
        // footerView is not set by the constructor, so it must be assigned before this method
        // runs.
        elementsToTranslate.add(footerView);

        for (View view : elementsToTranslate) {
            final String PROPERTY = "translationY";
            // Each view gets its own 250 ms animator, all started in the same loop, so the views
            // move together.
            ObjectAnimator.ofFloat(view, PROPERTY, keyboardHeight).setDuration(250).start();
        }
    }
}
