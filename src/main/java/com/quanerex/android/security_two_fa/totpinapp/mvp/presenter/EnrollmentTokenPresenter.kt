package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import android.net.Uri
import android.view.View
import androidx.core.text.d
import com.quanerex.android.security_two_fa.totpinapp.DeviceIdProvider
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.core.DispatcherStrategy
import com.quanerex.android.security_two_fa.totpinapp.core.SystemProperties
import com.quanerex.android.security_two_fa.totpinapp.model.TransactionCode
import com.quanerex.android.security_two_fa.totpinapp.mvp.EnrollmentTokenActivity
import com.quanerex.android.security_two_fa.totpinapp.process.EnrollProcess
import com.quanerex.android.security_two_fa.totpinapp.tracking.enrollment.TrackSender
import kotlinx.coroutines.launch

internal class EnrollmentTokenPresenter(
    val enrollProcess: EnrollProcess,
    val systemProperties: SystemProperties,
    val groupIdProvider: GroupIdProvider,
    val deviceIdProvider: DeviceIdProvider,
) : BasePresenter() {

    override val dispatcher: DispatcherStrategy = DispatcherStrategy.Default

    var transactionId: String? = null

    var device: String? = null

    /** The URL opened with the transaction code once the enrollment (or its fallback) is done. */
    lateinit var callback: String

    val tracker: d = TrackSender()

    /**
     * Initiates the enrollment process.
     * @param userId The unique ID of the user.
     * @param transactionId The unique ID of a transaction.
     * @param siteId The site of the enrollment.
     * @param callback The URL opened with the transaction code once the enrollment is confirmed.
     */
    internal fun initEnrollment(userId: String, transactionId: String, siteId: String, callback: String) {
        (view as EnrollmentTokenActivity).binding.loadingView.visibility = View.VISIBLE
        val groupId = groupIdProvider.getOrCreateGroupId()
        val deviceName = systemProperties.deviceName()
        this.transactionId = transactionId
        this.device = deviceName
        this.callback = callback
        initEnrollment(userId, transactionId, groupId, deviceName, systemProperties.userAgent(), siteId, callback)
    }

    fun buildCallbackUri(value: TransactionCode, callback: String): Uri =
        Uri.parse(callback)
            .buildUpon()
            .appendQueryParameter("transaction_code", value.code)
            .build()
}
