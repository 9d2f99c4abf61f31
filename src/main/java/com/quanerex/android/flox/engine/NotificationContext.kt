package com.quanerex.android.flox.engine

import java.io.Serializable

/** The notification, by name with its data, whose subscription made events run. */
class NotificationContext(val data: Map<String, Any?>) : Serializable
