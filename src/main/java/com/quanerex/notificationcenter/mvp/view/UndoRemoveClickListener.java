/*
 * Undoes the removal of one notification. A click puts it back at its old position in both the
 * adapter's list and the presenter's displayed list. It also sets a shared flag so the code that
 * created the listener can see that the undo happened.
 */
package com.quanerex.notificationcenter.mvp.view;

import android.view.View;

import com.quanerex.android.uicomponents.mvp.MvpAbstractFragment;
import com.quanerex.notificationcenter.mvp.model.NotifDto;
import com.quanerex.notificationcenter.mvp.presenter.NotificationCenterPresenter;
import com.quanerex.notificationcenter.mvp.presenter.NotificationCenterPresenter.NotifStatus;
import com.quanerex.notificationcenter.mvp.view.recyclerview.RecyclerViewNotifAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UndoRemoveClickListener implements View.OnClickListener {
    
    public final NotifCenterFragment fragment;
    public final NotifDto notif;
    public final int position;
    /**
     * Shared with the code that made this listener; it stays false if the adapter is gone at click
     * time.
     */
    public final AtomicBoolean undone;

    public UndoRemoveClickListener(final NotifCenterFragment fragment, final NotifDto notif, final int position, final AtomicBoolean undone) {
        this.fragment = fragment;
        this.notif = notif;
        this.position = position;
        this.undone = undone;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.getNotifAdapter() != null) {
            undone.set(true);
            RecyclerViewNotifAdapter adapter = fragment.getNotifAdapter();
            // The position must still be within the list's size, or add throws.
            adapter.notifs.add(position, notif);
            adapter.notifyItemInserted(position);
            ((NotificationCenterPresenter) ((MvpAbstractFragment) fragment).getPresenter()).getDisplayedNotifs().add(position, notif);
            // A count of one means the list was empty before the undo, so the list view and the
            // displaying status come back.
            if (fragment.getNotifAdapter().getItemCount() == 1) {
                fragment.showRecyclerView();
                NotificationCenterPresenter presenter = (NotificationCenterPresenter) ((MvpAbstractFragment) fragment).getPresenter();
                presenter.setStatus(NotificationCenterPresenter.NotifStatus.DISPLAYING);
            }
        }
    }
}
