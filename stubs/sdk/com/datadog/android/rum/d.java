// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the listener told when a RUM session starts. A monitoring service:
// the project's listeners keep the session they are given.
package com.datadog.android.rum;

public interface d {
    /** A session started; [isDiscarded] when it is not kept (sampled out). */
    void b(String sessionId, boolean isDiscarded);
}
