package com.quanerex.android.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * After each layout of a dialog's root, tells its host whether the keyboard covers part of the
 * screen (more than 15% of the root view's height hidden), and so which padding to apply. The
 * host is told again only when that changes.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View root;
    private final PaddingHost host;
    private Boolean keyboardShown;

    public LayoutReadyListener(final View root, final PaddingHost host) {
        this.root = root;
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        final Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        final int screenHeight = root.getRootView().getHeight();
        final boolean shown = screenHeight > 0 && screenHeight - visible.bottom > screenHeight * 0.15;
        if (keyboardShown != null && keyboardShown == shown) {
            return;
        }
        keyboardShown = shown;
        if (shown) {
            host.applyPaddingWithKeyboard();
        } else {
            host.applyPadding();
        }
    }
}
