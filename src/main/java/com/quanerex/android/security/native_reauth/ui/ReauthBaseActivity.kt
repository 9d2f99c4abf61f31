package com.quanerex.android.security.native_reauth.ui

import android.app.Activity
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.login.LoginManager2
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security.native_reauth.ui.utils.ReauthUiCallback
import com.quanerex.android.security.native_reauth.ui.utils.TransactionEventListener

/**
 * Base of the reauth screens: runs the transactional login of a reauth transaction and hands its
 * end (success with the id token, or cancel) to [getReauthCallback].
 */
abstract class ReauthBaseActivity : AbstractActivity() {

    private var transactionalSubscriber: TransactionEventListener? = null

    abstract fun getReauthCallback(): ReauthUiCallback

    /**
     * Starts the login transaction [transactionId] and listens for its end.
     */
    fun launchLoginWithTransactionalId(transactionId: String) {
        unsubscribeTransactionalFinish()
        val subscriber = TransactionEventListener(getReauthCallback())
        transactionalSubscriber = subscriber
        EventDispatcher.subscribe(TRANSACTIONAL_FINISH, subscriber)
        val loginManager = LoginManager2.getInstance()
        loginManager.application = application
        loginManager.transactionalToken = transactionId
        loginManager.restartLogin()
    }

    fun unsubscribeTransactionalFinish() {
        transactionalSubscriber?.let { EventDispatcher.unsubscribe(TRANSACTIONAL_FINISH, it) }
        transactionalSubscriber = null
    }

    /**
     * The id-token status of a reauth end: "ok" when the login came back with a token, "empty"
     * when it came back without one, "cancelled" otherwise.
     */
    fun buildResultStatus(result: ReauthResult, resultCode: Int): String = when {
        resultCode != Activity.RESULT_OK -> "cancelled"
        result.reauthToken.isNullOrEmpty() -> "empty"
        else -> "ok"
    }

    override fun onDestroy() {
        unsubscribeTransactionalFinish()
        super.onDestroy()
    }

    companion object {
        const val TRANSACTIONAL_FINISH = "transactional_finish"
    }
}
