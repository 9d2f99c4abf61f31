/*
 * Applies a show or hide decision to an action layout when run; both action layouts post it with
 * zero delay so the visibility change happens on their message queue.
 */
package com.tortadex.driver.view.components.action;

import android.view.View;
import android.widget.LinearLayout;

public final class ComponentVisibilityRunnable implements Runnable {
  public final boolean visible;
  public final LinearLayout layout;
  // 0 for ActionComponentLayout, anything else for FloatingActionComponentLayout
  public final int kind;


  public ComponentVisibilityRunnable(LinearLayout layout, boolean visibility, int kind) {
    this.kind = kind;
    this.layout = layout;
    this.visible = visibility;
  }

    @Override
    public void run() {
        switch (kind)
        {
            // Kind 0 requires the layout to be an ActionComponentLayout and any other kind a
            // FloatingActionComponentLayout; a mismatch makes the cast throw ClassCastException.
            case 0:
                final ActionComponentLayout actionComponentLayout = (ActionComponentLayout) layout;
                if (visible) {
                    actionComponentLayout.setVisibility(View.VISIBLE);
                } else {
                    // Hiding uses GONE, so the layout also gives up its space in the parent.
                    actionComponentLayout.setVisibility(View.GONE);
                }
                break;
            default:
                final FloatingActionComponentLayout floatingActionComponentLayout = (FloatingActionComponentLayout) layout;
                if (visible) {
                    floatingActionComponentLayout.setVisibility(View.VISIBLE);
                } else {
                    floatingActionComponentLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
