package com.quanerex.android.login

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.quanerex.android.commons.serialization.SerializationManager
import com.quanerex.android.login.api.data.ChallengeResponseResource

/**
 * Picks the screen that answers the challenge the login server sent and hands it the challenge
 * response as JSON under "response": an external challenge opens the external launcher, the
 * identification challenges (e-mail, nickname or phone) the identification screen, the password
 * challenges the password screen, the phone validation challenges the SMS code screen, and any other challenge the web view that shows its URL.
 */
class ChallengeIntentBuilder {

    fun buildIntent(wrapper: androidx.browser.customtabs.d): Intent {
        val response = wrapper.b_3 as ChallengeResponseResource
        val application = wrapper.d as Application
        val type = response.type.orEmpty().lowercase()
        val screen = when {
            response.challenges != null && response.hasExternalChallenge() -> LoginExternalLauncherActivity::class.java
            type.startsWith("email_or_nickname") -> LoginIdentificationActivity::class.java
            type.startsWith("enter_password") -> PasswordActivity::class.java
            type.startsWith("phone_validation") -> PhoneValidationActivity::class.java
            else -> GenericWebViewActivity::class.java
        }
        val intent = Intent(application, screen)
            .putExtra(AbstractChallengeActivity.STATE_RESPONSE_KEY, SerializationManager.getGson().toJson(response))
            .putExtra(LoginIdentificationActivity.REGISTRATION_SHOWN, LoginManager2.getInstance().registrationShown)
        // The external launcher opens the challenge's own deep link.
        if (screen == LoginExternalLauncherActivity::class.java) {
            intent.putExtra("deeplink", Uri.parse(response.externalChallengeDeepLink))
        }
        return intent
    }
}
