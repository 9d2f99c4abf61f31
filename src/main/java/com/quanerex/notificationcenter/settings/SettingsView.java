/*
 * Empty settings view contract adding nothing beyond ViewContract's members.
 */
package com.quanerex.notificationcenter.settings;

import com.quanerex.android.uicomponents.mvp.ViewContract;

public interface SettingsView extends ViewContract {

}
