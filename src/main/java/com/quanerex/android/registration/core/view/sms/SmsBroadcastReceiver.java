package com.quanerex.android.registration.core.view.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.quanerex.android.commons.data.dispatcher.Dispatcher;

/**
 * Receives the SMS the SMS Retriever read for a registration step and hands it on as a
 * "sms_receiver_finish" event: its "message" on success, none when the retrieval failed or
 * timed out. The step's SMS handler (EngineEventListener) takes the event.
 */
public final class SmsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        final Bundle extras = intent.getExtras();
        final Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        final Bundle event = new Bundle();
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            event.putString("message", extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        }
        Dispatcher.dispatch("sms_receiver_finish", event);
    }
}
