/*
 * Opens the app lock screen when an activity starts after the app went to the background. Only
 * onActivityStarted acts: it gates on c.Y(), a cached d.f flag and d.h.k(), then reads
 * SessionState. There, skipNextStart suppresses one start, and inBackground opens the lock screen;
 * SecurityActivityObserver sets inBackground on stop, and it is also true at process start.
 */
package com.quanerex.android.security.security_preferences;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.d;

import com.facebook.imagepipeline.nativecode.c;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.security.security_preferences.util.IntentUtils;

import java.util.Objects;

public class SecurityActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (c.Y()) {
            d status = d.h;
            status.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            // The cached value is refreshed at most every 10 seconds
            if (d.f == null || currentTimeMillis - d.g > 10000) {
                d.f = status.q();
                d.g = currentTimeMillis;
            }
            if (d.f && d.h.k()) {
                // Example: after process launch inBackground is true and skipNextStart is false,
                // so the first AbstractActivity start that passes both checks opens the lock
                // screen.
                SessionState sessionState = SessionState.instance;
                // A pending skip swallows exactly this one start and is cleared, so the next start
                // is checked normally.
                if (sessionState.skipNextStart) {
                    sessionState.skipNextStart = false;
                    return;
                }
                // Starts of activities that are not AbstractActivity subclasses leave the session
                // state untouched and open nothing.
                if (!(activity instanceof AbstractActivity)) {
                    return;
                }
                // Coming back from background: open the app lock screen
                if (sessionState.inBackground) {
                    d currentStatus = d.h;
                    currentStatus.getClass();
                    System.currentTimeMillis();
                    String userKey = currentStatus.h();
                    if (userKey != null) {
                        PreferenceStore.instance.getLong2("user.lastMillis.background.{0}", userKey);
                    }
                    String lockUserKey = currentStatus.h();
                    PreferenceStore.instance.getLockWindowMillis(lockUserKey);
                    d.h.c_2 = ValidationMethod.NONE.toString();
                    Objects.requireNonNull(com.facebook.cache.common.d.instance);
                    // The lock screen is reached by this URI on the intent from
                    // IntentUtils.getSafeIntent, started from the activity that is starting.
                    Uri parse = Uri.parse("security-ui://app-lock-screenlock");
                    // An existing lock screen is brought forward instead of stacked. 5954 is the
                    // request code returned to onActivityResult.
                    activity.startActivityForResult(IntentUtils.getSafeIntent(activity).setData(parse).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), 5954);
                }
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
