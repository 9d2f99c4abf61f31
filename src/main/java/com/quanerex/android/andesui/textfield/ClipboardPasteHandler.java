/*
 * Pastes the text of the system clipboard's first item into a code text field, at a cursor
 * position fixed when the handler is built. The context, the clipboard service, the primary clip
 * and its item are each checked for null, and any missing piece quietly skips the paste. Clear and
 * dismiss do nothing.
 */
package com.quanerex.android.andesui.textfield;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardPasteHandler implements ClipboardPasteCallbacks {

    public final AndesTextfieldCode textField;
    /**
     * This is the insertion index handed to pasteText, captured once at construction, so it does
     * not follow later cursor moves.
     */
    public final int cursorPosition;

    public ClipboardPasteHandler(AndesTextfieldCode textField, int cursorPosition) {
        this.textField = textField;
        this.cursorPosition = cursorPosition;
    }

    @Override
    public final void onClear() {
        // no-action
    }

    @Override
    public final boolean pasteFromClipboard() {
        Context context = textField.getContext();
        Object clipboardManager = context == null ? null : context.getSystemService(Context.CLIPBOARD_SERVICE);

        // The service object is cast only after an instanceof check, so an unexpected type falls
        // back to null.
        ClipboardManager clipboard = clipboardManager instanceof ClipboardManager
                ? (ClipboardManager) clipboardManager
                : null;

        CharSequence pasteData = null;

        if (clipboard != null) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null) {
                // Only the first item is read, so any further items in a clip are ignored.
                ClipData.Item item = clipData.getItemAt(0);
                pasteData = item != null ? item.getText() : null;
            }
        }

        if (pasteData != null) {
            // String.valueOf calls toString, so only the plain characters reach the field and any
            // styling spans on the clip text are dropped.
            textField.pasteText(String.valueOf(pasteData), cursorPosition);
        }

        // Returns true whether or not anything was pasted, so the caller can't tell an empty
        // clipboard apart from a successful paste.
        return true;
    }

    @Override
    public final void onDismiss() {
        // no-action
    }
}
