/*
 * Carries a silent, non-displayable request to remove a shown notification. shouldNotify accepts
 * it only when both groupId and newsId are present. doProcessDismiss then compares newsId,
 * ignoring case, with the news id the manager saved under this notification id. On a match it
 * dismisses the notification, deletes the saved id and returns true.
 */
package com.quanerex.android.notifications.types;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanerex.android.notifications.managers.DismissNotificationManager;

public class DismissNotification extends AbstractNotification {

    public DismissNotification() {
    }

    public DismissNotification(final Bundle extras) {
        super(extras);
    }

    /**
     * The lookup uses getNotificationId, which equals groupId whenever groupId is non-empty. A
     * missing or empty saved id, or a different one, returns false and changes nothing.
     */
    public boolean doProcessDismiss(final DismissNotificationManager manager) {
        final String notificationId = getNotificationId();
        final String savedNewNotificationNewsId = manager.getSavedNotificationNewsId(notificationId);
        if (!TextUtils.isEmpty(savedNewNotificationNewsId) && savedNewNotificationNewsId.equalsIgnoreCase(newsId)) {
            manager.dismissNotification(groupId);
            manager.deleteNotificationNewsId(groupId);
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "DismissNotification{" +
            "groupId='" + groupId + '\'' +
            '}';
    }

    @Override
    public void onNotificationOpen(final Context context) {
        // That is not a displayable notification.
    }

    @Override
    public boolean isSilent() {
        return true;
    }

    @Override
    public boolean shouldNotify(final Context context) {
        return !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(newsId);
    }

    public void setNewsId(final String newsId) {
        this.newsId = newsId;
    }
}
