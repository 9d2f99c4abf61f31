/*
 * Enrollment screen that takes user, transaction, client, site and callback values from saved
 * state or from the query parameters of the launching URI. It keeps these values when the activity
 * is recreated and asks the presenter to start enrollment each time the activity starts. When it
 * is created, it also sends one tracking event built from those ids and the presenter's group id.
 * super.onCreate builds the presenter, so every use of the presenter must come after that call.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp

import android.os.Bundle
import com.quanerex.android.security_two_fa.totpinapp.databinding.SecurityTwoFaTotpinappActivityEnrollmentTokenBinding
import com.quanerex.android.security_two_fa.totpinapp.mvp.presenter.EnrollmentTokenPresenter
import com.quanerex.android.security_two_fa.totpinapp.mvp.presenter.PresenterBuilder
import com.quanerex.android.security_two_fa.totpinapp.mvp.view.EnrollmentTokenView
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.EnrollmentTransparentTrack
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.TrackSender

internal class EnrollmentTokenActivity : OtpBaseActivity<EnrollmentTokenView, EnrollmentTokenPresenter>(),
    EnrollmentTokenView {

    internal val binding: SecurityTwoFaTotpinappActivityEnrollmentTokenBinding by lazy {
        SecurityTwoFaTotpinappActivityEnrollmentTokenBinding.inflate(layoutInflater)
    }

    internal lateinit var userId: String
    internal lateinit var transactionId: String
    internal lateinit var clientId: String
    private lateinit var siteId: String
    private lateinit var callback: String

    override fun beforeContentView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // A saved value takes priority over the URI. If there is no saved value, a missing data
        // URI or parameter throws, for every value here except clientId.
        userId = savedInstanceState?.getString(USER_ID_KEY)
            ?: intent.data!!.getQueryParameter(USER_ID_KEY)!!
        transactionId = savedInstanceState?.getString(TRANSACTION_ID_KEY)
            ?: intent.data!!.getQueryParameter(TRANSACTION_ID_KEY)!!
        // Only clientId is optional. If there is no saved value, URI or parameter, it falls back
        // to "login".
        clientId = savedInstanceState?.getString(CLIENT_ID_KEY)
            ?: intent?.data?.getQueryParameter(CLIENT_ID_KEY) ?: "login"
        siteId = savedInstanceState?.getString(SITE_ID_KEY)
            ?: intent.data!!.getQueryParameter(SITE_ID_KEY)!!
        callback = savedInstanceState?.getString(CALLBACK_KEY)
            ?: intent.data!!.getQueryParameter(CALLBACK_KEY)!!

        val presenter = getPresenter()
        // This runs on every creation, including recreation, so the event is sent again each time.
        val track = EnrollmentTransparentTrack(transactionId, presenter.groupIdProvider.getOrCreateGroupId(), clientId, userId)
        (presenter.tracker.track(track) as TrackSender).send()
    }

    /**
     * Storing all five values lets a recreated activity read them back without depending on the
     * intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(USER_ID_KEY, userId)
        outState.putString(TRANSACTION_ID_KEY, transactionId)
        outState.putString(CLIENT_ID_KEY, clientId)
        outState.putString(SITE_ID_KEY, siteId)
        outState.putString(CALLBACK_KEY, callback)
        super.onSaveInstanceState(outState)
    }

    /**
     * This is called on every start, and the base onStop cancels the presenter's running work. So
     * enrollment starts again each time the activity returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        getPresenter().initEnrollment(
            userId = userId,
            transactionId = transactionId,
            siteId = siteId,
            callback = callback
        )
    }

    override fun createPresenter() =
        PresenterBuilder.enrollmentToken(this)

    companion object {
        private const val USER_ID_KEY = "user_id"
        private const val TRANSACTION_ID_KEY = "transaction_id"
        private const val CLIENT_ID_KEY = "client_id"
        private const val SITE_ID_KEY = "site_id"
        private const val CALLBACK_KEY = "callback"
    }
}
