/*
 * A dialog telling the user the document cannot be shown because no reader is available, offering
 * a secondary button labelled to go to the Play Store. Title, message and button text come from
 * string resources, placed into the standard PDF viewer dialog layout. Dismissing it also finishes
 * the activity stored as dismissListener.
 */
package com.quanerex.android.pdfviewer.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.preference.KindClickListener;

import com.tortadex.driver.R;
import com.quanerex.android.ui.widgets.MeliDialog;

public class PlayStoreRedirectionDialog extends MeliDialog {

    /**
     * When set, it must be a PDFViewerViewActivity, since dismiss casts it to one.
     */
    public PlayStoreDialogListener dismissListener;

    @Override
    public final void dismiss() {
        // The dialog is closed first, then the hosting activity is finished.
        super.dismiss();

        PlayStoreDialogListener listener = this.dismissListener;
        // With no listener set, dismiss only closes the dialog and the activity stays open.
        if (listener != null) {
            ((PDFViewerViewActivity) listener).finish();
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The message view belongs to the layout returned by getContentLayoutId.
        TextView messageView = (TextView) view.findViewById(R.id.ui_components_pdf_viewer__standard_dialog_message_view);

        // The layout's message is replaced with the reader-not-available text.
        messageView.setText(R.string.ui_components_pdf_viewer_reader_not_available);
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.ui_components_pdf_viewer_standard_dialog;
    }


    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        return new KindClickListener(this, 13);
    }

    @Override
    public final String getSecondaryExitText() {

        String text = this.getString(R.string.ui_components_pdf_viewer_go_to_playstore);

        return text;
    }

    @Override
    public final String getTitle() {

        String title = this.getString(R.string.ui_components_pdf_viewer_cannot_show_document);

        return title;
    }
}
