/*
 * Receives the SMS Retriever broadcast, takes the first 4- or 6-digit code from the message text
 * and posts it as a sticky SMSRetrieverEvent on the default EventBus. registerBroadcast starts the
 * retriever through the Play services client. The broadcast is acted on only when both its action
 * and its status match.
 */
package com.quanerex.android.authchallenges.phonevalidation.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import de.greenrobot.event.EventBus
import java.util.regex.Pattern

class SMSBroadcastReceiverHandler : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && SMS_RETRIEVED == intent.action) {
            val bundle = intent.extras
            // A missing bundle or status gives a null status code, which matches no branch, so the
            // broadcast is ignored.
            val status = bundle?.get(SmsRetriever.EXTRA_STATUS) as Status?
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val codeRegex = intent.extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    if (codeRegex != null) {
                        val smsCode = Pattern.compile(SMS_TOKEN_PHONE_VALIDATION).matcher(codeRegex)
                        // find searches anywhere in the text, not the whole message, so in "code
                        // 12345" the optional two-digit group fails and "1234" is returned.
                        if (smsCode.find()) {
                            smsCode.group(0)?.let {
                                // Sticky posting keeps the latest event, so a subscriber that
                                // registers after the SMS arrives still receives it.
                                EventBus.getDefault().postSticky(SMSRetrieverEvent(it))
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        internal const val SMS_TOKEN_PHONE_VALIDATION = "([0-9]{4}([0-9]{2})?)"
        const val SMS_RETRIEVED = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    }

    internal fun registerBroadcast(context: Context) {
        val smsRetrieverClient: SmsRetrieverClient = SmsRetriever.getClient(context)
        smsRetrieverClient.startSmsRetriever()
    }
}
