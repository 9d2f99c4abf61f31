/*
 * View contract for the notification center, adding no methods beyond ViewContract.
 */
package com.quanerex.notificationcenter.mvp;

import com.quanerex.android.uicomponents.mvp.ViewContract;

public interface NotificationCenterView extends ViewContract {
}
