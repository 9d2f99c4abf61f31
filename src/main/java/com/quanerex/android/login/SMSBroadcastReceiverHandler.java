/*
 * Receiver for SMS Retriever results: registerBroadcast starts retrieval, and a successful
 * retrieval broadcast is then scanned for a six-digit code. That code is posted as a sticky event
 * on the default EventBus, so a subscriber that registers later still receives the latest code.
 */
package com.quanerex.android.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SMSBroadcastReceiverHandler extends BroadcastReceiver {

    public static SMSBroadcastReceiverHandler instance;

    public void registerBroadcast(Context context) {
        SmsRetriever.getClient(context).startSmsRetriever();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions, a missing status or a status other than success are ignored, and nothing
        // is posted.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            BaseBundle extras = intent.getExtras();
            Status smsRetrieverStatus = null;
            if (extras != null) {
                smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            }

            if (smsRetrieverStatus != null && smsRetrieverStatus.getStatusCode() == CommonStatusCodes.SUCCESS) {
                String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (message != null) {
                    // Takes the first run of six digits: a longer run such as 1234567 gives
                    // 123456, and a message with no six-digit run posts nothing.
                    final Pattern pattern = Pattern.compile("([0-9]{6})");
                    final Matcher matcher = pattern.matcher(message);
                    if (matcher.find()) {
                        String otp = matcher.group(0);
                        de.greenrobot.event.EventBus.getDefault().postSticky(new SMSRetrieverEvent(otp));
                    }
                }
            }
        }
    }

    /**
     * A non-static inner class, so each event holds a reference to the receiver that created it.
     */
    public final class SMSRetrieverEvent {
        public final String code;

        public SMSRetrieverEvent(final String code) {
            this.code = code;
        }
    }
}
