/*
 * Routes a click to the code-validation activity's WhatsApp or phone-call resend, chosen by the
 * type fixed at construction; any type other than SEND_VIA_WHATSAPP falls back to the phone call.
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.activity

import android.view.View

class PVCodeValidationClickListener(
    private val activity: PVCodeValidationActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            SEND_VIA_WHATSAPP -> activity.sendCodeViaWhatsApp()
            SEND_VIA_PHONECALL -> activity.sendCodeViaPhoneCall()
            else -> activity.sendCodeViaPhoneCall()
        }
    }

    companion object {
        const val SEND_VIA_WHATSAPP = 0

        const val SEND_VIA_PHONECALL = 1
    }
}
