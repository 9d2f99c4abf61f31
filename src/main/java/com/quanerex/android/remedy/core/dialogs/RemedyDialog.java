/*
 * Shows a pop-up dialog with an optional title, HTML description, icon and up to two buttons,
 * filled from fragment arguments and a parcelled pop-up. Explicit string arguments override the
 * pop-up's values, while button labels come only from the pop-up. Clicks go through
 * RemedyDialogClickListener to the static primary and secondary listeners, which every instance
 * shares, so they must be set before a press and apply to all dialogs.
 */
package com.quanerex.android.remedy.core.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.remedy.dtos.Action;
import com.quanerex.android.remedy.dtos.PopUp;
import com.quanerex.android.ui.widgets.MeliDialog;

public class RemedyDialog extends MeliDialog {
    /**
     * Static, so one listener serves every open dialog; a null listener makes the matching button
     * do nothing.
     */
    public static RemedyDialogListener primaryListener;
    public static RemedyDialogListener secondaryListener;

    @Override
    public final int getContentLayoutId() {
        return R.layout.remedy_activity_dialog;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // Gives the window a background from the dialog color resource in place of the default
        // one.
        onCreateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.remedy_dialog_background)));
        return onCreateDialog;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        String description;
        super.onViewCreated(view, bundle);
        // Color 0 is fully transparent, letting the window background show through the container.
        view.findViewById(R.id.ui_melidialog_container).setBackgroundColor(0);
        ((ImageView) view.findViewById(R.id.ui_melidialog_close_button)).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.ui_meli_white)));
        // Null when no pop-up was passed; then only the string arguments fill the dialog.
        PopUp popUp = (PopUp) getArguments().getParcelable("popup");
        AndesButton andesButton = (AndesButton) this.getView().findViewById(R.id.remedy_dialog_primary_button);
        // Listeners are attached before any content check, so both buttons are wired even when no
        // pop-up was passed.
        andesButton.setOnClickListener(new RemedyDialogClickListener(this, 0));
        AndesButton andesButton2 = (AndesButton) this.getView().findViewById(R.id.remedy_dialog_secondary_button);
        andesButton2.setOnClickListener(new RemedyDialogClickListener(this, 1));
        // Explicit arguments take precedence over the pop-up's own values.
        String title = this.getArguments().getString("title") == null ? (popUp == null ? null : popUp.getTitle()) : this.getArguments().getString("title");
        if (title != null) {
            this.getView().findViewById(R.id.remedy_dialog_title).setVisibility(View.VISIBLE);
            ((TextView) this.getView().findViewById(R.id.remedy_dialog_title)).setText(title);
        }
        // Same precedence as the title: the argument wins, e.g. argument "Hi" and pop-up "Bye"
        // shows "Hi".
        if (this.getArguments().getString("description") == null) {
            description = popUp == null ? null : popUp.getDescription();
        } else {
            description = this.getArguments().getString("description");
        }
        if (description != null) {
            this.getView().findViewById(R.id.remedy_dialog_description).setVisibility(View.VISIBLE);
            TextView textView = (TextView) this.getView().findViewById(R.id.remedy_dialog_description);
            // API 24 and later use the overload that takes flags. Older
            // versions only have the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
            } else {
                textView.setText(Html.fromHtml(description));
            }
            int descriptionColor = this.getArguments().getInt("description_color");
            // getInt returns 0 for a missing key, so 0 means keep the layout's color; a fully
            // transparent color can't be requested.
            if (descriptionColor != 0) {
                ((TextView) this.getView().findViewById(R.id.remedy_dialog_description)).setTextColor(descriptionColor);
            }
        }
        String icon = this.getArguments().getString("icon") == null ? (popUp == null ? null : popUp.getIcon()) : this.getArguments().getString("icon");
        if (icon != null) {
            this.getView().findViewById(R.id.remedy_dialog_icon).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) this.getView().findViewById(R.id.remedy_dialog_icon);
            Context context = this.getContext();
            // Builds the drawable name from the icon key, e.g. "lock" resolves to
            // remedy_ic_lock_dynamic in this app's package.
            int iconId = context.getResources().getIdentifier("remedy_ic_" + icon + "_dynamic", "drawable", context.getPackageName());
            imageView.setImageResource(iconId);
        }
        // Buttons depend on the pop-up alone, so without one they stay as the layout declares.
        if (popUp == null) return;
        Action action = popUp.getPrimaryButton();
        if (action != null) {
            andesButton.setVisibility(View.VISIBLE);
            andesButton.setText(action.getLabel());
        }
        if ((action = popUp.getSecondaryButton()) != null) {
            andesButton2.setVisibility(View.VISIBLE);
            andesButton2.setText(action.getLabel());
        }
    }
}
