/*
 * Closed event posted for a MeliDriverDialog. It reads the tag and key from the dialog each time
 * it is asked rather than copying them at construction.
 */
package com.tortadex.driver.modal;

public final class DialogClosedEventAdapter implements MeliDriverDialog.OnDialogClosedEvent {
  public final MeliDriverDialog dialog;

  public DialogClosedEventAdapter(MeliDriverDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final String getDialogTag() {
    return dialog.getTag();
  }

  @Override
  public final String getDialogKey() {
    return dialog.dialogKey;
  }
}
