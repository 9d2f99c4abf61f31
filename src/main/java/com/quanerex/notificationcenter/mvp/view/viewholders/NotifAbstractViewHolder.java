package com.quanerex.notificationcenter.mvp.view.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.notificationcenter.mvp.model.NotifDto;

/**
 * A row of the notification center list; it shows one notification.
 */
public abstract class NotifAbstractViewHolder extends RecyclerView.ViewHolder {

    public NotifAbstractViewHolder(@NonNull final View itemView) {
        super(itemView);
    }

    /**
     * The row's view, whose context the click handlers of the row use.
     */
    public static View getView(final NotifAbstractViewHolder holder) {
        return holder.itemView;
    }

    public abstract void bind(NotifDto notifDto);
}
