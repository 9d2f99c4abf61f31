package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import android.content.Context
import com.quanerex.android.security_two_fa.totpinapp.DeviceIdProvider
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.core.StringResourcesManager
import com.quanerex.android.security_two_fa.totpinapp.core.SystemProperties
import com.quanerex.android.security_two_fa.totpinapp.process.EnrollProcess
import com.quanerex.android.security_two_fa.totpinapp.process.ValidationProcess

/**
 * Each function constructs a new presenter from the given context on every call, and this object
 * keeps no state between calls. Every presenter gets its group id provider from
 * GroupIdProvider.newInstance, and those that need string resources or system properties get new
 * instances built from the same context.
 */
object PresenterBuilder {

    /**
     * [EnrollmentTokenPresenter]
     */
    internal fun enrollmentToken(context: Context) =
        EnrollmentTokenPresenter(
            enrollProcess = EnrollProcess.newInstance(context),
            systemProperties = SystemProperties(context),
            groupIdProvider = GroupIdProvider.newInstance(context),
            deviceIdProvider = DeviceIdProvider(context)
        )

    /**
     * [QrConformityPresenter]
     */
    internal fun conformity(context: Context) = QrConformityPresenter(
        validationProcess = ValidationProcess.newInstance(context),
        groupIdProvider = GroupIdProvider.newInstance(context)
    )

    /**
     * [StringConformityPresenter]
     */
    internal fun cancel(context: Context) =
        StringConformityPresenter(
            stringResources = StringResourcesManager(context),
            groupIdProvider = GroupIdProvider.newInstance(context)
        )

    /**
     * [QrErrorPresenter]
     */
    internal fun error(context: Context) =
        QrErrorPresenter(
            enrollProcess = EnrollProcess.newInstance(context),
            systemProperties = SystemProperties(context),
            stringResources = StringResourcesManager(context),
            groupIdProvider = GroupIdProvider.newInstance(context)
        )
}
