/*
 * Groups the views of a code-entry screen: a toolbar, a scroll view, title and subtitle texts, the
 * code input field, and two texts for resending the code by phone or via WhatsApp. Each field is
 * final and set once in the constructor, so the binding keeps the references it was handed and
 * never looks views up itself.
 */
package com.quanerex.android.authchallenges.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.quanerex.android.authchallenges.components.andes.ui.AndesCodeValidation;
import com.quanerex.android.uicomponents.toolbar.MeliToolbar;

public final class CodeValidationBinding implements androidx.viewbinding.ViewBinding {
    public final AndesCodeValidation codeInputTextField;
    public final ConstraintLayout codeValidationConstraintLayout;
    public final AppCompatTextView sendViaWhatsAppTextView;
    public final AppCompatTextView subtitleTextView;
    public final ConstraintLayout rootView;
    public final NestedScrollView codeValidationNestedScrollView;
    public final MeliToolbar pvCodeValidationToolbar;
    public final AppCompatTextView sendViaPhoneTextView;
    public final AppCompatTextView titleTextView;

    /**
     * Arguments are stored as given, with no null checks. The parameter order differs from the
     * field order, so follow the parameter list; swapping two text views of the same type still
     * compiles but wires the wrong view.
     */
    public CodeValidationBinding(ConstraintLayout rootView, AndesCodeValidation codeInputTextField, ConstraintLayout codeValidationConstraintLayout, NestedScrollView codeValidationNestedScrollView, MeliToolbar pvCodeValidationToolbar, AppCompatTextView sendViaPhoneTextView, AppCompatTextView sendViaWhatsAppTextView, AppCompatTextView subtitleTextView, AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.codeInputTextField = codeInputTextField;
        this.codeValidationConstraintLayout = codeValidationConstraintLayout;
        this.codeValidationNestedScrollView = codeValidationNestedScrollView;
        this.pvCodeValidationToolbar = pvCodeValidationToolbar;
        this.sendViaPhoneTextView = sendViaPhoneTextView;
        this.sendViaWhatsAppTextView = sendViaWhatsAppTextView;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    /**
     * The root is the first constructor argument; codeValidationConstraintLayout is a separate
     * reference.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
