/*
 * Declares a paste callback that reports a boolean result, plus clear and dismiss notifications.
 */
package com.quanerex.android.andesui.textfield;

public interface ClipboardPasteCallbacks {
    boolean pasteFromClipboard();
    void onClear();
    void onDismiss();
}
