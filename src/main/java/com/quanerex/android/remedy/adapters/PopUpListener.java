package com.quanerex.android.remedy.adapters;

import com.quanerex.android.remedy.dtos.PopUp;

/**
 * Pop up interface listener for remedies.
 *
 */
public interface PopUpListener {

    /**
     * Callback for when a popup is shown.
     *
     * @param popUp the PopUp that was shown.
     * @see PopUp
     */
    void onPopUpShown(PopUp popUp);

    /**
     * Callback for when a PopUp link is clicked.
     *
     * @param url the url to open.
     */
    void onLinkClicked(String url);
}
