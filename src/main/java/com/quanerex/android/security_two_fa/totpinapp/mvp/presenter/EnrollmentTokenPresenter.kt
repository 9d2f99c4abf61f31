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

    val tracker: d = TrackSender()

    /**
     * Initiates the enrollment process.
     * @param clientId The client ID.
     * @param transactionId The unique ID of a transaction.
     * @param userId The unique ID of the user.
     * @param device The user's device family.
     */
    internal fun initEnrollment(clientId: String, transactionId: String, userId: String, device: String) {
        (view as EnrollmentTokenActivity).binding.loadingView.visibility = View.VISIBLE
        val groupId = groupIdProvider.getOrCreateGroupId()
        val deviceName = systemProperties.deviceName
        val deviceId = systemProperties.deviceId
        this.transactionId = transactionId
        this.device = device
        launch {
            enrollProcess
                .enrollmentRequest(
                    clientId = clientId,
                    transactionId = transactionId,
                    groupId = groupId,
                    deviceName = deviceName,
                    deviceId = deviceId,
                    userId = userId,
                    device = device
                )
                .collect(EnrollmentTokenCollector(this@EnrollmentTokenPresenter, clientId))
        }
    }

    fun buildCallbackUri(value: TransactionCode, callback: String): Uri =
        Uri.parse(callback)
            .buildUpon()
            .appendQueryParameter("transaction_code", value.code)
            .build()
}
