package com.quanerex.android.addresses.core.framework.flox.events.data

import java.io.Serializable

/** Data of "programmatic_event": code of the app run as a flox event; it is not sent or kept. */
class ProgrammaticEventData(@Transient val runnable: Runnable?) : Serializable
