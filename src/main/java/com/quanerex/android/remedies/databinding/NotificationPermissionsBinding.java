/*
 * Binding for a screen that embeds a notification-permissions layout from another module, next to
 * a container and a title text view. The constructor stores all four references, and getRoot
 * returns the root layout.
 */
package com.quanerex.android.remedies.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.textview.AndesTextView;
import com.quanerex.android.notifications_helpers.notifications_permissions.databinding.PermissionsLayoutBinding;

public final class NotificationPermissionsBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final RelativeLayout container;

    /**
     * Nested binding from the notifications-helpers module, so its own views are reached through
     * this object.
     */
    public final PermissionsLayoutBinding permissionsLayout;

    public final AndesTextView titleView;

    public NotificationPermissionsBinding(RelativeLayout rootView, RelativeLayout container, PermissionsLayoutBinding permissionsLayoutBinding, AndesTextView titleView) {
        this.rootView = rootView;
        this.container = container;
        this.permissionsLayout = permissionsLayoutBinding;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
