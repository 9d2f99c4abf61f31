/*
 * Blank host activity for a resolution step. On creation it announces itself on the default
 * EventBus. When a result comes back, it passes the result to its SmartLockHandler if one was set,
 * then finishes with RESULT_OK.
 */
package com.quanerex.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tortadex.driver.R;
import com.quanerex.android.login.activities.AbstractTrackedLoginActivity;

public class SmartLockResolutionRequiredActivity extends AbstractTrackedLoginActivity {

    public final de.greenrobot.event.EventBus eventBus = de.greenrobot.event.EventBus.getDefault();

    public SmartLockHandler smartLockHandler;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no handler set, the activity stays open and posts the same event again, so whatever
        // handles that event gets another chance.
        if (smartLockHandler == null) {
            eventBus.post(new ResolutionRequiredActivityCallbackEvent(this));
        } else {
            smartLockHandler.onActivityResult(requestCode, resultCode, data);
            setResult(Activity.RESULT_OK);
            finish();
            overridePendingTransition(R.anim.login_activity_fade_in, R.anim.login_activity_slide_out_left);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_smart_lock_resolution_required);
        // Zero animation resources make the blank screen appear without a transition.
        overridePendingTransition(0, 0);
        eventBus.post(new ResolutionRequiredActivityCallbackEvent(this));
    }
}
