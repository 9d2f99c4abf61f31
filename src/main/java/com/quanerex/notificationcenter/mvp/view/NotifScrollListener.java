package com.quanerex.notificationcenter.mvp.view;

import androidx.recyclerview.widget.r;

/**
 * Locks and unlocks the pagination of {@link NotifCenterFragment#paginationListener}.
 */
public final class NotifScrollListener extends r {

    /**
     * Holds no state of its own; o() clears and p() sets the fragment's pagination lock.
     */
    public final NotifCenterFragment fragment;

    public NotifScrollListener(NotifCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void o() {
        fragment.paginationListener.refreshLocked = false;
    }

    @Override
    public final void p() {
        fragment.paginationListener.refreshLocked = true;
    }
}
