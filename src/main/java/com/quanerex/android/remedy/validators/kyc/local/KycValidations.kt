/*
 * Picks a local validator by input type, and checks a birth date against a required age. The date
 * is read as ddMMyyyy after non-digit characters are stripped. The age is counted in whole years
 * as of now and must be at most, or at least, the required age. Both age checks share one
 * computation and differ only in the comparison they pass in.
 */
package com.quanerex.android.remedy.validators.kyc.local

import com.google.firebase.ml.modeldownloader.internal.MergedKycValidator
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.adjust.core.manager.ComponentsHelper
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object KycValidations {

    /**
     * subclasses of LocalKycValidator
     */
    fun getValidator(inputType: String): LocalKycValidator {
        // Matching ignores case; any type not listed, including an empty one, falls to the else
        // branch.
        return when (inputType.lowercase(Locale.getDefault())) {
            "cuil-cuit" -> ComponentsHelper()
            "cpf" -> RemediesViewUtils()
            "cnpj" -> com.google.firebase.perf.logging.b()
            "nit" -> io.reactivex.internal.operators.observable.b()
            "rut" -> retrofit2.a()
            "date" -> MergedKycValidator()
            else -> ScannerBehaviourDelegate()
        }
    }

    internal fun isMaxAgeValid(input: String, requiredAge: Int): Boolean {
        return isAgeValid(input, requiredAge) { x: Int, y: Int -> x <= y }
    }

    internal fun isMinAgeValid(input: String, requiredAge: Int): Boolean {
        return isAgeValid(input, requiredAge) { x: Int, y: Int -> x >= y }
    }

    private fun isAgeValid(input: String, requiredAge: Int, compare: (Int, Int) -> Boolean): Boolean {
        val dateString = input.replace("[^\\d]".toRegex(), "")
        val sdf = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
        // Strict parsing rejects dates such as 31022000 instead of rolling them into March; a
        // failed parse leaves date null and the check returns false.
        sdf.isLenient = false
        var date: Date? = null
        try {
            date = sdf.parse(dateString)
        } catch (ignored: ParseException) {
        }

        val isValidDate = date != null
        if (!isValidDate) {
            return false
        }

        val cal1 = Calendar.getInstance()
        cal1.timeInMillis = date!!.time
        val now = System.currentTimeMillis()
        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = now

        val yearsBetween = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)
        val monthsBetween = cal2.get(Calendar.MONTH) + 1 - (cal1.get(Calendar.MONTH) + 1)
        val daysBetween = cal2.get(Calendar.DAY_OF_MONTH) - cal1.get(Calendar.DAY_OF_MONTH)
        // A year is subtracted when this year's birthday has not come yet. For example, born 15
        // June 2000 and checked on 10 June 2024: months differ by 0, days by -5, so the age is 24
        // - 1 = 23.
        val age = if (monthsBetween < 0 || (monthsBetween == 0 && daysBetween < 0)) {
            yearsBetween - 1
        } else {
            yearsBetween
        }

        return compare(age, requiredAge)
    }
}
