package com.quanerex.android.maps.dialog;

import android.view.View;

/**
 * OnClickListener for the search dialog buttons: 0 dismisses the dialog, any other action clears the search box.
 *
 */
public final class SearchDialogClickListener implements View.OnClickListener {

    public final int action;
    public final FullTextSearchDialog dialog;

    public SearchDialogClickListener(FullTextSearchDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Any action other than 0 clears. Setting null empties the box and fires the text watcher,
        // which hides the clear button.
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.searchBox.setText(null);
                break;
        }
    }
}
