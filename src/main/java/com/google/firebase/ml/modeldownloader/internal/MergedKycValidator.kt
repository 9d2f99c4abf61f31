package com.google.firebase.ml.modeldownloader.internal

import com.quanerex.android.notifications_helpers.notifications_permissions.utils.NotificationsPermissionsTracker
import com.quanerex.android.remedy.validators.kyc.local.LocalKycValidator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Holders of several modules merged into one class (R8 horizontal merging).
 * <ul>
 * <li>[permissionsTracker]: the tracker of the notifications permission prompts (native, modal and
 * banner).</li>
 * <li>`MergedKycValidator()`: the instance that DragHelperCallback keeps, EnrollmentManager's
 * dispatcher provider and HubLandingActivity's login flow hold; they only keep it.</li>
 * <li>`MergedKycValidator()` as [LocalKycValidator]: the KYC "date" input validator ([validate]).</li>
 * </ul>
 */
class MergedKycValidator : LocalKycValidator {

    /**
     * A KYC date is valid when its digits, separators dropped, form a real ddMMyyyy day
     * (the same pattern KycValidations reads birth dates with); 31022000 is not.
     */
    override fun validate(value: String): Boolean {
        val digits = value.replace("[^\\d]".toRegex(), "")
        if (digits.length != 8) return false
        val format = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
        format.isLenient = false
        return try {
            format.parse(digits) != null
        } catch (ignored: ParseException) {
            false
        }
    }

    companion object {
        @JvmField
        val permissionsTracker = NotificationsPermissionsTracker()
    }
}
