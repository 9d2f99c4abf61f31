package com.quanerex.android.login;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.EventDispatcher;
import com.quanerex.android.login.event.LoginFinishEvent;
import com.quanerex.android.login.event.TransactionalFinishEvent;

/**
 * Posted to the main thread by {@link LoginManager2} when a login or transactional flow ends:
 * publishes the finish on the event bus ({@link LoginFinishEvent}, or
 * {@link TransactionalFinishEvent} for a transactional flow) and on the dispatcher's
 * "login_finish" or "transactional_finish" topic, with the event type and, when the flow ended
 * with a grant code, the code and its authorization information.
 */
public final class DispatchTask implements Runnable {

    public final LoginManager2 loginManager;
    public final String eventType;
    /** The grant code (first) and its AuthorizationInformation (second), or null. */
    public final retrofit2.adapter.rxjava2.f result;
    public final boolean transactional;

    public DispatchTask(final LoginManager2 loginManager, final String eventType,
                        final retrofit2.adapter.rxjava2.f result, final boolean transactional) {
        this.loginManager = loginManager;
        this.eventType = eventType;
        this.result = result;
        this.transactional = transactional;
    }

    @Override
    public void run() {
        final String grantCode = result == null ? null : (String) result.first;
        final AuthorizationInformation info = result == null ? null : (AuthorizationInformation) result.second;
        final Bundle bundle = new Bundle();
        bundle.putCharSequence("event_type", eventType);
        if (grantCode != null) {
            bundle.putString("grant_code", grantCode);
        }
        if (info != null) {
            bundle.putString("authorization_type", info.getType());
            bundle.putString("authorization_token", info.getToken());
        }
        if (transactional) {
            de.greenrobot.event.EventBus.getDefault().post("transactional_success".equals(eventType)
                ? new TransactionalFinishEvent(grantCode, eventType, info) : new TransactionalFinishEvent());
        } else {
            de.greenrobot.event.EventBus.getDefault().post(new LoginFinishEvent(eventType));
        }
        EventDispatcher.dispatch(transactional ? "transactional_finish" : "login_finish", bundle);
    }
}
