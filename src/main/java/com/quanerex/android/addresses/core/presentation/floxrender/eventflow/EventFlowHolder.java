/*
 * Keeps one shared holder instance and two static fields, the second built from the first.
 */
package com.quanerex.android.addresses.core.presentation.floxrender.eventflow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.r;
import kotlinx.coroutines.flow.w;

public final class EventFlowHolder {
    public static final EventFlowHolder instance = new EventFlowHolder();
    /**
     * Built with the arguments 0, 0 and BufferOverflow.SUSPEND.
     */
    public static final w mutableEvents = new w(0, 0, BufferOverflow.SUSPEND);
    public static final r sharedEvents = new r(mutableEvents);
}
