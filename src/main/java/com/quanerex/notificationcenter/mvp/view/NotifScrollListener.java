package com.quanerex.notificationcenter.mvp.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The notification list's scroll listener: it asks the presenter for the next page once the list
 * is scrolled down to within {@link #visibleThreshold} rows of its end, unless the pagination of
 * {@link NotifCenterFragment#paginationListener} is locked; {@link #unlockPagination()} clears and {@link #lockPagination()}
 * sets that lock.
 */
public final class NotifScrollListener extends RecyclerView.OnScrollListener {

    public final NotifCenterFragment fragment;

    /** The list's layout manager; null for a listener that only locks and unlocks. */
    public final LinearLayoutManager layoutManager;

    /** How many rows before the end the next page is asked for. */
    public final int visibleThreshold;

    public NotifScrollListener(NotifCenterFragment fragment) {
        this(fragment, null, 0);
    }

    public NotifScrollListener(NotifCenterFragment fragment, LinearLayoutManager layoutManager, int visibleThreshold) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (layoutManager == null || dy <= 0 || fragment.getPaginationListener() == null
                || fragment.getPaginationListener().getRefreshLocked()) {
            return;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (lastVisible + visibleThreshold >= layoutManager.getItemCount() - 1) {
            fragment.getPresenter().loadNotifications();
        }
    }

    public final void unlockPagination() {
        fragment.getPaginationListener().setRefreshLocked(false);
    }

    public final void lockPagination() {
        fragment.getPaginationListener().setRefreshLocked(true);
    }
}
