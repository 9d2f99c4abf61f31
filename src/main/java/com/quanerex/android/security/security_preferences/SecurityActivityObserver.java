/*
 * On the observed lifecycle's ON_STOP, marks the session as backgrounded and stores the time under
 * user.lastMillis.background.<key>. It does neither while a validation flow is active or while the
 * session is already backgrounded.
 */
package com.quanerex.android.security.security_preferences;

import androidx.browser.customtabs.d;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class SecurityActivityObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopEvent() {
        SessionState sessionState = SessionState.instance;
        // Returning while already backgrounded keeps the first stop's timestamp. Returning during
        // an active flow leaves inBackground false, so later starts do not open the lock screen
        // because of this stop.
        if (sessionState.flowActive || sessionState.inBackground) {
            return;
        }
        sessionState.inBackground = true;
        sessionState.skipNextStart = false;
        String userKey = d.h.h();
        if (userKey != null) {
            PreferenceStore.instance.putLong("user.lastMillis.background.{0}", userKey, System.currentTimeMillis());
        }
    }
}
