/*
 * LmsDialog subclass for the back-quit prompt. It replaces createView and build with the same
 * steps as base variant 0, but with a different body text, key listener and button codes. It keeps
 * the base show, which shows the dialog once build has stored it.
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
 * Backquit dialog.
 */

public final class BackQuitDialog extends LmsDialog {
    @Override
    public final View createView(final Activity activity) {
        LmsModule module = LmsModule.instance;
        ComponentsHelper helper = LmsModule.adjustManager;
        // Title and button labels come from the context wrapped by adjustManager, while the HTML
        // body string is read from the application context.
        Context context = helper.wrapContextWithLocale(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent; the view is attached to the dialog later, through
        // buildDialog's setView.
        View view = inflater.inflate(com.tortadex.driver.R.layout.webkit_lms_lms_alert_dialog, null);
        TextView textView = (TextView) view.findViewById(com.tortadex.driver.R.id.bodyContent);
        CharSequence mLMessage = HtmlCompat.fromHtml(activity.getApplicationContext().getString(com.tortadex.driver.R.string.webkit_lms_lms_back_salir_message_text), HtmlCompat.FROM_HTML_MODE_LEGACY);
        textView.setText(mLMessage);
        ((TextView) view.findViewById(R.id.title)).setText(context.getString(com.tortadex.driver.R.string.webkit_lms_lms_back_salir_message_title));
        ((AndesButton) view.findViewById(com.tortadex.driver.R.id.activate_cancel)).setText(context.getString(com.tortadex.driver.R.string.webkit_lms_lms_back_Salir_message_action_cancel));
        ((AndesButton) view.findViewById(com.tortadex.driver.R.id.activate)).setText(context.getString(com.tortadex.driver.R.string.webkit_lms_lms_back_salir_message_action_go));
        return view;
    }

    @Override
    public final void build(final Activity activity) {
        View view = this.createView(activity);
        // The dialog must be built and stored here; if this step were skipped, show would do
        // nothing.
        AlertDialog dialog = this.buildDialog(activity, R.style.Base_Theme_AppCompat_Light_Dialog_Alert, view);
        this.dialog = dialog;
        if (dialog != null) {
            // With touch-outside and cancel both turned off, key presses are left to
            // DialogKeyListener.backQuit.
            dialog.setCanceledOnTouchOutside(false);
        }
        AlertDialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.setCancelable(false);
        }
        AlertDialog dialog3 = this.dialog;
        if (dialog3 != null) {
            dialog3.setOnKeyListener(DialogKeyListener.backQuit);
        }
        // Unlike the base variant 0 branch, neither the view nor the buttons are null-checked, so
        // the layout must contain both activate and activate_cancel.
        AndesButton andesButton = (AndesButton) view.findViewById(com.tortadex.driver.R.id.activate);
        // activate gets code 2 bound to this dialog and activate_cancel gets code 1 bound to the
        // activity, whereas base variant 0 uses codes 1 and 0.
        andesButton.setOnClickListener(new ViewClickListener(this, 2));
        AndesButton andesButton2 = (AndesButton) view.findViewById(com.tortadex.driver.R.id.activate_cancel);
        andesButton2.setOnClickListener(new DialogButtonListener(activity, 1));
    }

    /**
     * Variant 2 makes the base class take its default branches. show still uses the shared show
     * logic, while build and createView are replaced here.
     */
    public BackQuitDialog() {
        super(2);
    }
}
