/*
 * Builds, keeps and shows a non-cancelable AlertDialog whose layout, texts, theme, key listener
 * and button listeners are chosen by an int variant. build calls createView, wraps the view with
 * buildDialog, stores the result in dialog and then wires the listeners. show only shows what
 * build stored, so build must run first. build reaches createView through a virtual call, so a
 * subclass can change the content; BackQuitDialog also replaces build. Variant 0 and the default
 * share one alert layout and theme, while variant 1 uses the full-screen layout with its own
 * theme.
 */
package com.quanerex.android.webkitlms.lms.web.presentation.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.tortadex.driver.R;
import com.quanerex.android.adjust.core.manager.ComponentsHelper;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.ViewClickListener;
import com.quanerex.android.webkitlms.lms.web.di.LmsModule;

/**
 * LMS alert dialog; its content and buttons depend on the variant.
 */

public class LmsDialog {
    /**
     * Fixed at construction. 0 selects the extra back-quit texts and buttons, 1 the full-screen
     * no-internet layout, and any other value the quit texts. The same value drives build, show and
     * createView.
     */
    public final int variant;

    /**
     * Null until build builds it. show does nothing while it is still null.
     */
    public AlertDialog dialog;

    /**
     * The value is not checked: anything other than 0 or 1 takes the default branches, as
     * BackQuitDialog's 2 does.
     */
    public LmsDialog(final int variant) {
        this.variant = variant;
    }

    /**
     * Shows the dialog, if it was built.
     */
    public final void show() {
        // Every variant shows the dialog the same way. If build has not built a dialog yet, the call
        // does nothing and reports nothing.
        switch (this.variant) {
            case 0:
                AlertDialog shownDialog = this.dialog;
                if (shownDialog == null) {
                    return;
                }
                shownDialog.show();
                return;
            case 1:
                AlertDialog shownDialog2 = this.dialog;
                if (shownDialog2 == null) {
                    return;
                }
                shownDialog2.show();
                return;
            default:
                AlertDialog shownDialog3 = this.dialog;
                if (shownDialog3 == null) {
                    return;
                }
                shownDialog3.show();
                return;
        }
    }

    /**
     * Builds the dialog and binds its buttons.
     */
    public void build(final Activity activity) {
        switch (this.variant) {
            // Variant 0 uses the alert theme and DialogKeyListener.backQuitExtra. activate is
            // bound to this dialog with code 1, and activate_cancel to the activity with code 0.
            case 0:
                View view = this.createView(activity);
                AlertDialog dialog = this.buildDialog(activity, R.style.Base_Theme_AppCompat_Light_Dialog_Alert, view);
                // The field is set before the flags and listeners, so if a later step returns
                // early, show still has a dialog to show.
                this.dialog = dialog;
                if (dialog != null) {
                    dialog.setCanceledOnTouchOutside(false);
                }
                AlertDialog dialog2 = this.dialog;
                if (dialog2 != null) {
                    // Turning cancelable off stops the back key from dismissing the dialog by
                    // itself; the key listener set next receives those keys.
                    dialog2.setCancelable(false);
                }
                AlertDialog dialog3 = this.dialog;
                if (dialog3 != null) {
                    dialog3.setOnKeyListener(DialogKeyListener.backQuitExtra);
                }
                // A null view or a missing button only skips that binding; the dialog is already
                // built and stored.
                if (view != null) {
                    AndesButton andesButton = (AndesButton) view.findViewById(com.tortadex.driver.R.id.activate);
                    if (andesButton != null) {
                        andesButton.setOnClickListener(new ViewClickListener(this, 1));
                    }
                }
                if (view == null) {
                    return;
                }
                AndesButton andesButton2 = (AndesButton) view.findViewById(com.tortadex.driver.R.id.activate_cancel);
                if (andesButton2 == null) {
                    return;
                }
                andesButton2.setOnClickListener(new DialogButtonListener(activity, 0));
                return;
            // Variant 1 gives the full-screen layout its own theme and DialogKeyListener.error,
            // and binds only the full_screen_activate button, with code 2.
            case 1:
                View view2 = this.createView(activity);
                AlertDialog dialog4 = this.buildDialog(activity, com.tortadex.driver.R.style.webkit_lms_lms_dialog_theme, view2);
                this.dialog = dialog4;
                if (dialog4 != null) {
                    dialog4.setCanceledOnTouchOutside(false);
                }
                AlertDialog dialog5 = this.dialog;
                if (dialog5 != null) {
                    dialog5.setCancelable(false);
                }
                AlertDialog dialog6 = this.dialog;
                if (dialog6 != null) {
                    dialog6.setOnKeyListener(DialogKeyListener.error);
                }
                // A null view or a missing button returns early and leaves the built dialog with
                // no button listener.
                if (view2 == null) {
                    return;
                }
                AndesButton andesButton3 = (AndesButton) view2.findViewById(com.tortadex.driver.R.id.full_screen_activate);
                if (andesButton3 == null) {
                    return;
                }
                andesButton3.setOnClickListener(new DialogButtonListener(activity, 2));
                return;
            // The default branch uses the same alert theme as variant 0, with
            // DialogKeyListener.quit and code 3 for both buttons.
            default:
                View view3 = this.createView(activity);
                AlertDialog dialog7 = this.buildDialog(activity, R.style.Base_Theme_AppCompat_Light_Dialog_Alert, view3);
                this.dialog = dialog7;
                if (dialog7 != null) {
                    dialog7.setCanceledOnTouchOutside(false);
                }
                AlertDialog dialog8 = this.dialog;
                if (dialog8 != null) {
                    dialog8.setCancelable(false);
                }
                AlertDialog dialog9 = this.dialog;
                if (dialog9 != null) {
                    dialog9.setOnKeyListener(DialogKeyListener.quit);
                }
                // There are no null checks here, so the layout must contain activate and
                // activate_cancel; if either is missing, this line or the next throws.
                AndesButton andesButton4 = (AndesButton) view3.findViewById(com.tortadex.driver.R.id.activate);
                andesButton4.setOnClickListener(new ViewClickListener(this, 3));
                AndesButton andesButton5 = (AndesButton) view3.findViewById(com.tortadex.driver.R.id.activate_cancel);
                andesButton5.setOnClickListener(new DialogButtonListener(activity, 3));
                return;
        }
    }

    /**
     * An alert dialog of the given theme around the given view, not yet shown.
     */
    public final AlertDialog buildDialog(final Activity activity, final int theme, final View view) {
        // The Builder applies the given theme, setView attaches the unparented view, and create
        // returns the dialog without showing it.
        return new AlertDialog.Builder(activity, theme).setView(view).create();
    }

    /**
     * Each branch inflates a layout with no parent and fills in its texts. Body strings go through
     * HtmlCompat.fromHtml in legacy mode, so any markup in them is rendered.
     */
    public View createView(final Activity activity) {
        switch (this.variant) {
            case 0:
                LmsModule module = LmsModule.instance;
                ComponentsHelper helper = LmsModule.adjustManager;
                // Title and button labels use the context returned by adjustManager, while the
                // body string is read from the application context.
                Context context = helper.wrapContextWithLocale(activity);
                LayoutInflater inflater = activity.getLayoutInflater();
                View view = inflater.inflate(com.tortadex.driver.R.layout.webkit_lms_lms_alert_dialog, null);
                TextView textView = (TextView) view.findViewById(com.tortadex.driver.R.id.bodyContent);
                // Variant 0 differs from BackQuitDialog only in this body string, the extra text;
                // the title and button labels are the same.
                CharSequence mLMessage = HtmlCompat.fromHtml(activity.getApplicationContext().getString(com.tortadex.driver.R.string.webkit_lms_lms_back_salir_message_extra_text), HtmlCompat.FROM_HTML_MODE_LEGACY);
                textView.setText(mLMessage);
                ((TextView) view.findViewById(R.id.title)).setText(context.getString(com.tortadex.driver.R.string.webkit_lms_lms_back_salir_message_title));
                ((AndesButton) view.findViewById(com.tortadex.driver.R.id.activate_cancel)).setText(context.getString(com.tortadex.driver.R.string.webkit_lms_lms_back_Salir_message_action_cancel));
                ((AndesButton) view.findViewById(com.tortadex.driver.R.id.activate)).setText(context.getString(com.tortadex.driver.R.string.webkit_lms_lms_back_salir_message_action_go));
                return view;
            // Variant 1 sets only a title and a body; its single button keeps whatever label the
            // layout gives it.
            case 1:
                LmsModule module2 = LmsModule.instance;
                ComponentsHelper helper2 = LmsModule.adjustManager;
                Context context2 = helper2.wrapContextWithLocale(activity);
                LayoutInflater inflater2 = activity.getLayoutInflater();
                View view2 = inflater2.inflate(com.tortadex.driver.R.layout.webkit_lms_lms_full_screen_alert_dialog, null);
                TextView textView2 = (TextView) view2.findViewById(com.tortadex.driver.R.id.full_screen_body_content);
                CharSequence mLMessage2 = HtmlCompat.fromHtml(activity.getApplicationContext().getString(com.tortadex.driver.R.string.webkit_lms_lms_no_internet_body), HtmlCompat.FROM_HTML_MODE_LEGACY);
                textView2.setText(mLMessage2);
                ((TextView) view2.findViewById(com.tortadex.driver.R.id.full_screen_title)).setText(context2.getString(com.tortadex.driver.R.string.webkit_lms_lms_no_internet_title));
                return view2;
            // The default variant sets only the title and body; both buttons keep their labels
            // from the layout.
            default:
                LmsModule module3 = LmsModule.instance;
                ComponentsHelper helper3 = LmsModule.adjustManager;
                Context context3 = helper3.wrapContextWithLocale(activity);
                LayoutInflater inflater3 = activity.getLayoutInflater();
                View view3 = inflater3.inflate(com.tortadex.driver.R.layout.webkit_lms_lms_alert_dialog, null);
                TextView textView3 = (TextView) view3.findViewById(com.tortadex.driver.R.id.bodyContent);
                // The second string is wrapped in bold tags. With the texts Leave? and Courses,
                // the HTML is Leave? <b>Courses</b>. The first part comes from the wrapped context
                // and the second from the application context.
                String builder = context3.getString(com.tortadex.driver.R.string.webkit_lms_lmsSalir_message_text) +
                        " <b>" +
                        activity.getApplicationContext().getString(com.tortadex.driver.R.string.webkit_lms_lmsSalir_message_my_learning) +
                        "</b>";
                CharSequence mLMessage3 = HtmlCompat.fromHtml(builder, HtmlCompat.FROM_HTML_MODE_LEGACY);
                textView3.setText(mLMessage3);
                ((TextView) view3.findViewById(R.id.title)).setText(context3.getString(com.tortadex.driver.R.string.webkit_lms_lmsSalir_message_title));
                return view3;
        }
    }
}
