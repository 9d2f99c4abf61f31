/*
 * One shared set of flags that the lifecycle callback, the stop observer and ValidationFlow read
 * and write.
 */
package com.quanerex.android.security.security_preferences;

public final class SessionState {
    public static SessionState instance = new SessionState();
    public boolean skipNextStart;
    public boolean flowActive;
    /**
     * Starts true, so the first qualifying activity start after process launch counts as a return
     * from background.
     */
    public boolean inBackground = true;
}
