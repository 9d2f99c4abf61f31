package com.quanerex.android.mlwebkit.pagenativeactions.api

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.MenuItem
import androidx.core.app.NotificationManagerCompat
import com.quanerex.notificationcenter.mvp.view.NotifCenterFragment

/**
 * Menu item click listeners, one class for several menus; [kind] says whose:
 * - 1: the notification center's preferences item ([owner] the NotifCenterFragment). With the
 *   app's notifications enabled it opens the notification settings screen; otherwise it opens the
 *   system settings of the app's notifications first, and the fragment opens the notification
 *   settings when it resumes with them enabled (openSettingsOnResume).
 */
class MenuClickListener(private val owner: Any, private val kind: Int) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            1 -> {
                val fragment = owner as NotifCenterFragment
                val context = fragment.requireContext()
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(NOTIFICATION_SETTINGS_DEEPLINK)))
                } else {
                    fragment.openSettingsOnResume = true
                    fragment.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    )
                }
                return true
            }
            else -> throw IllegalStateException("Unknown menu click listener: $kind")
        }
    }

    companion object {
        private const val NOTIFICATION_SETTINGS_DEEPLINK = "logistics://notification_settings"
    }
}
