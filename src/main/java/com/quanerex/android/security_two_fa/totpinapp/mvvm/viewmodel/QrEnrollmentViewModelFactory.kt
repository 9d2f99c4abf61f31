/*
 * Supplies QrEnrollmentViewModel to ViewModelProvider, passing on the three dependencies it was
 * built with.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.core.SystemProperties
import com.quanerex.android.security_two_fa.totpinapp.process.EnrollProcess

class QrEnrollmentViewModelFactory internal constructor(
    private val enrollProcess: EnrollProcess,
    private val groupIdProvider: GroupIdProvider,
    private val systemProperties: SystemProperties
) : ViewModelProvider.Factory {
    /**
     * create ignores modelClass and always builds a QrEnrollmentViewModel, so the result matches T
     * only when modelClass is QrEnrollmentViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        QrEnrollmentViewModel(enrollProcess, groupIdProvider, systemProperties) as T
}
