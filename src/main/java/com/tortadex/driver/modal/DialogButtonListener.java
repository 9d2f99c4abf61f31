/*
 * Click listener for dialog buttons. Every index, including the secondary button's 1, takes the
 * default path: post the closed event, then dismiss.
 */
package com.tortadex.driver.modal;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
  public final int index;
  public final MeliDriverDialog dialog;

  public DialogButtonListener(MeliDriverDialog dialog, int index) {
    this.index = index;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    // default shares the case with DEFAULT_INDEX, so no index leaves the dialog open.
    switch (index) {
      default:
      case MeliDriverDialog.DEFAULT_INDEX:

        dialog.postDialogClosedEvent();
        dialog.dismiss();
        break;
    }
  }
}
