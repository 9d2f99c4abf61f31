/*
 * Pairs an optional sound URI with optional audio attributes for a channel.
 */
package com.quanerex.android.notifications.channels

import android.media.AudioAttributes
import android.net.Uri

data class NotificationChannelSound (val sound: Uri?, val audioAttributes: AudioAttributes?)
